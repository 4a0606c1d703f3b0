/*
 * Binds the title text and icon image of a VideoCategoryAdapter row holder by resource id, and
 * clears both on reset.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.beeway.report.R;

// Generated code from Butter Knife. Do not modify!
public class VideoCategoryAdapter$Holder$$ViewInjector<T extends VideoCategoryAdapter.Holder> implements ButterKnife.Injector<T> {
  /**
   * Both ids are required. castView casts to the holder field's type, so ivIcon must be an image
   * view in the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivIcon = null;
  }
}
