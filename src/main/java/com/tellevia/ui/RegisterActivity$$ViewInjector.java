/*
 * Binds the views of RegisterActivity's layout to its fields and routes their taps to its single
 * onClick method. inject looks up each id in source with findRequiredView, casts the view to the
 * type of the matching field on target and stores it there. For ids with a click binding, it
 * attaches a listener that forwards the tapped view to target.onClick, where the activity switches
 * on the view id. The lookups can only succeed once the activity's layout has been set, and reset
 * later drops the field references.
 */
package com.tellevia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevia.widget.CountDownButton;
import com.tellevia.widget.InviteNumInputView;

import net.beeway.report.R;

public class RegisterActivity$$ViewInjector<T extends com.tellevia.ui.RegisterActivity> implements ButterKnife.Injector<T>
{
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception whose message uses the description string when the
        // id is absent from source, so a layout missing any of these ids stops injection here
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.etInvitationPin, "field 'etInvitationPin'");
        // castView checks the found view against the field's declared type (InviteNumInputView
        // here), so a layout element of another class fails at this point with a described error.
        target.etInvitationPin = finder.castView(view, R.id.etInvitationPin, "field 'etInvitationPin'");

        view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.etUsername, "field 'etUsername'");

        view = finder.findRequiredView(source, R.id.etTelehone, "field 'etTelehone'");
        target.etTelehone = finder.castView(view, R.id.etTelehone, "field 'etTelehone'");

        view = finder.findRequiredView(source, R.id.etPin, "field 'etPin'");
        target.etPin = finder.castView(view, R.id.etPin, "field 'etPin'");

        // The description names both the field and onClick because this one view serves both
        // bindings; the text only appears in the error message.
        view = finder.findRequiredView(source, R.id.tvPinSend, "field 'tvPinSend' and method 'onClick'");
        target.tvPinSend = finder.castView(view, R.id.tvPinSend, "field 'tvPinSend'");
        // Each listener extends DebouncingOnClickListener, so repeat taps in quick succession are
        // dropped; for example, a fast double tap on the send-code button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                // Every listener in this method calls the same target.onClick with the tapped
                // view, so adding a clickable id also means adding a case for it in the activity's
                // switch.
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");

        view = finder.findRequiredView(source, R.id.etRePwd, "field 'etRePwd'");
        target.etRePwd = finder.castView(view, R.id.etRePwd, "field 'etRePwd'");

        view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.input_clear, "field 'input_clear' and method 'onClick'");
        target.input_clear = finder.castView(view, R.id.input_clear, "field 'input_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onClick'");
        target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.input_yan, "field 'input_yan' and method 'onClick'");
        target.input_yan = finder.castView(view, R.id.input_yan, "field 'input_yan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.input_yan2, "field 'input_yan2' and method 'onClick'");
        target.input_yan2 = finder.castView(view, R.id.input_yan2, "field 'input_yan2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        // tvCheck, xieyi_content and yinsi_content are bound only for clicks, so their views are
        // looked up but stored in no field, and reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tvCheck, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.xieyi_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.yinsi_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references set in inject are cleared; the click listeners attached there stay
     * on the views.
     */
    @Override public void reset(T target) {
        target.etInvitationPin = null;
        target.etUsername = null;
        target.etTelehone = null;
        target.etPin = null;
        target.tvPinSend = null;
        target.etPwd = null;
        target.etRePwd = null;
        target.tvRegister = null;
        target.input_clear = null;
        target.xieyi = null;
        target.input_yan = null;
        target.input_yan2 = null;
    }
}
