/*
 * Binds the three views of a CountryInfoAdapter row onto its Holder, failing through
 * findRequiredView if any id is missing from the row; reset nulls the same fields.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.beeway.report.R;

/**
 * Binds tvTitle, icon and arrowRight from the row view.
 */
public class CountryInfoAdapter$Holder$$ViewInjector<T extends CountryInfoAdapter.Holder> implements ButterKnife.Injector<T> {
  /**
   * Lookups follow the Holder's fields, and each passes the field name for the error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.arrowRight, "field 'arrowRight'");
    target.arrowRight = finder.castView(view, R.id.arrowRight, "field 'arrowRight'");
  }

  /**
   * Clears the references so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.icon = null;
    target.arrowRight = null;
  }
}
