/*
 * Connects ForgetPassWordActivity's fields to the views with matching ids and routes clicks on six
 * views to the activity's single onClick method. Each id is looked up with findRequiredView and
 * cast to the field's type. Clickable views get a DebouncingOnClickListener, which suppresses a
 * second click that arrives before the first one has been handled, and which then passes the
 * clicked view to target.onClick, where its id decides the action. reset nulls the ten fields.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class ForgetPassWordActivity$$ViewInjector<T extends com.tellevia.ui.ForgetPassWordActivity> implements ButterKnife.Injector<T> {
    /**
     * finder and target are final because the anonymous listeners below capture target.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.etUsername, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.etTelehone, "field 'etTelehone'");
        target.etTelehone = finder.castView(view, R.id.etTelehone, "field 'etTelehone'");
        view = finder.findRequiredView(source, R.id.etPin, "field 'etPin'");
        target.etPin = finder.castView(view, R.id.etPin, "field 'etPin'");
        // The description names both the field and the method, so an error for a missing tvPinSend
        // covers both uses.
        view = finder.findRequiredView(source, R.id.tvPinSend, "field 'tvPinSend' and method 'onClick'");
        target.tvPinSend = finder.castView(view, R.id.tvPinSend, "field 'tvPinSend'");
        // The listener is set on the view that was found, so target.onClick receives that view and
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.etRePwd, "field 'etRePwd'");
        target.etRePwd = finder.castView(view, R.id.etRePwd, "field 'etRePwd'");
        view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.input_clear, "field 'input_clear' and method 'onClick'");
        target.input_clear = finder.castView(view, R.id.input_clear, "field 'input_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.input_yan, "field 'input_yan' and method 'onClick'");
        target.input_yan = finder.castView(view, R.id.input_yan, "field 'input_yan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.input_yan2, "field 'input_yan2' and method 'onClick'");
        target.input_yan2 = finder.castView(view, R.id.input_yan2, "field 'input_yan2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // tvCheck has no field in the activity; only its click is wired.
        view = finder.findRequiredView(source, R.id.tvCheck, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only fields are cleared; listeners set in inject stay attached to the views.
     */
    @Override public void reset(T target) {
        target.etUsername = null;
        target.etTelehone = null;
        target.etPin = null;
        target.tvPinSend = null;
        target.etPwd = null;
        target.etRePwd = null;
        target.tvRegister = null;
        target.input_clear = null;
        target.input_yan = null;
        target.input_yan2 = null;
    }
}
