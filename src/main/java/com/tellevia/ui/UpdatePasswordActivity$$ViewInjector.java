/*
 * Binds UpdatePasswordActivity's three password inputs by id through the ButterKnife Finder, which
 * throws if an id is missing from the layout. It routes clicks on the confirm button to onClick
 * through a DebouncingOnClickListener, so rapid repeat taps are dropped.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class UpdatePasswordActivity$$ViewInjector<T extends UpdatePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldpass, "field 'oldpass'");
    target.oldpass = finder.castView(view, R.id.oldpass, "field 'oldpass'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etRePwd, "field 'etRePwd'");
    target.etRePwd = finder.castView(view, R.id.etRePwd, "field 'etRePwd'");
    // The confirm button gets only a listener, so reset has no field for it to clear.
    view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the three input fields; the button's listener is left on the view.
   */
  @Override public void reset(T target) {
    target.oldpass = null;
    target.etPwd = null;
    target.etRePwd = null;
  }
}
