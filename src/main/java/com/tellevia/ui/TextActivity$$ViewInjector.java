/*
 * Binds TextActivity's message text view and web view by id through the ButterKnife Finder, which
 * throws if either id is missing from the layout; reset clears both fields.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;

import net.beeway.report.R;

public class TextActivity$$ViewInjector<T extends TextActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.wvMsg, "field 'wvMsg'");
    target.wvMsg = finder.castView(view, R.id.wvMsg, "field 'wvMsg'");
  }

  @Override public void reset(T target) {
    target.tvMsg = null;
    target.wvMsg = null;
  }
}
