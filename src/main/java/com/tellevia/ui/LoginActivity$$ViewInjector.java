/*
 * Binds LoginActivity's views and click handling: inject looks up each required view in the source
 * by id, casts it to the field's declared type and stores it on the target, then routes clicks on
 * seven views to the target's single onClick method. The quoted descriptions only label errors.
 * reset nulls the twelve view fields again; the forget view has no field, so it only gets a
 * listener and reset does not touch it.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the description text if the id is absent from the source, and
   * castView fails the same way if the view is not the field's type, so the layout must contain
   * every id listed here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to whatever it holds
    // at that moment, before it is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.etUsername, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.etTelehone, "field 'etTelehone'");
    target.etTelehone = finder.castView(view, R.id.etTelehone, "field 'etTelehone'");
    view = finder.findRequiredView(source, R.id.etPin, "field 'etPin'");
    target.etPin = finder.castView(view, R.id.etPin, "field 'etPin'");
    view = finder.findRequiredView(source, R.id.tvPinSend, "field 'tvPinSend' and method 'onClick'");
    target.tvPinSend = finder.castView(view, R.id.tvPinSend, "field 'tvPinSend'");
    // DebouncingOnClickListener ignores a click that follows too closely after an earlier one; the
    // clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShift, "field 'tvShift' and method 'onClick'");
    target.tvShift = finder.castView(view, R.id.tvShift, "field 'tvShift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llLoginByPhone, "field 'llLoginByPhone'");
    target.llLoginByPhone = finder.castView(view, R.id.llLoginByPhone, "field 'llLoginByPhone'");
    view = finder.findRequiredView(source, R.id.llLoginByUser, "field 'llLoginByUser'");
    target.llLoginByUser = finder.castView(view, R.id.llLoginByUser, "field 'llLoginByUser'");
    view = finder.findRequiredView(source, R.id.input_clear, "field 'input_clear' and method 'onClick'");
    target.input_clear = finder.castView(view, R.id.input_clear, "field 'input_clear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear2, "field 'clear2' and method 'onClick'");
    target.clear2 = finder.castView(view, R.id.clear2, "field 'clear2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // forget is looked up only to get a listener; no field receives it.
    view = finder.findRequiredView(source, R.id.forget, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the view references only; the click listeners set in inject stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.etUsername = null;
    target.etTelehone = null;
    target.etPin = null;
    target.tvPinSend = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvLogout = null;
    target.tvShift = null;
    target.llLoginByPhone = null;
    target.llLoginByUser = null;
    target.input_clear = null;
    target.clear2 = null;
  }
}
