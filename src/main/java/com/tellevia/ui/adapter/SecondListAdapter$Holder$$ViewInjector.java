/*
 * Binds the two text views of a SecondListAdapter row holder by resource id when the holder is
 * built, and clears them again on reset.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.beeway.report.R;

// Generated code from Butter Knife. Do not modify!
public class SecondListAdapter$Holder$$ViewInjector<T extends SecondListAdapter.Holder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so injection fails with the quoted field name if the inflated row
   * lacks either id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secondTitle, "field 'secondTitle'");
    target.secondTitle = finder.castView(view, R.id.secondTitle, "field 'secondTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override public void reset(T target) {
    target.secondTitle = null;
    target.tvContent = null;
  }
}
