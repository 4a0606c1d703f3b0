/*
 * Binds the title, date and time text views of a UserVideoAdapter row holder by resource id, and
 * nulls them again on reset.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.beeway.report.R;

// Generated code from Butter Knife. Do not modify!
public class UserVideoAdapter$Holder$$ViewInjector<T extends UserVideoAdapter.Holder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a row layout missing any of the three ids makes injection fail
   * with that field's name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTime = null;
  }
}
