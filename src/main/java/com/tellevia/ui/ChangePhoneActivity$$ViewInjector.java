/*
 * Binds the change-phone screen's views to the activity's fields and sends taps on four of them to
 * its single onClick handler. inject() looks up each id in the source, casts the view to the
 * field's declared type and stores it on the target. reset() later clears the same fields. Each
 * description string names the field or method that needs the view, and the lookup or cast puts it
 * in its error when a view is missing or has the wrong type.
 */
package com.tellevia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevia.widget.CountDownButton;
import com.tellevia.widget.InviteNumInputView;

import net.beeway.report.R;

/**
 * Bound to ChangePhoneActivity or a subclass, so it can write the activity's package-private
 * fields directly from the same package.
 */
public class ChangePhoneActivity$$ViewInjector<T extends ChangePhoneActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so every id used here must exist in the
        // inflated layout before injection runs.
        view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onClick'");
        target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
        // DebouncingOnClickListener lets only one tap of a quick double tap through, so one
        // intended press runs onClick once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    // All four click targets share target.onClick, which tells them apart by view
                    // id.
                    target.onClick(p0);
                }
            });
        // From here down, views that are only fields need just a lookup and a cast, with no
        // listener attached.
        view = finder.findRequiredView(source, R.id.oldPhone, "field 'oldPhone'");
        target.oldPhone = finder.castView(view, R.id.oldPhone, "field 'oldPhone'");
        view = finder.findRequiredView(source, R.id.oldPhone2, "field 'oldPhone2'");
        target.oldPhone2 = finder.castView(view, R.id.oldPhone2, "field 'oldPhone2'");
        view = finder.findRequiredView(source, R.id.layout_1, "field 'layout_1'");
        target.layout_1 = finder.castView(view, R.id.layout_1, "field 'layout_1'");
        view = finder.findRequiredView(source, R.id.layout_2, "field 'layout_2'");
        target.layout_2 = finder.castView(view, R.id.layout_2, "field 'layout_2'");
        view = finder.findRequiredView(source, R.id.layout_3, "field 'layout_3'");
        target.layout_3 = finder.castView(view, R.id.layout_3, "field 'layout_3'");
        view = finder.findRequiredView(source, R.id.layout_10, "field 'layout_10'");
        target.layout_10 = finder.castView(view, R.id.layout_10, "field 'layout_10'");
        view = finder.findRequiredView(source, R.id.tvoldPhone, "field 'tvoldPhone'");
        target.tvoldPhone = finder.castView(view, R.id.tvoldPhone, "field 'tvoldPhone'");
        view = finder.findRequiredView(source, R.id.etoldInvitationPin, "field 'etoldInvitationPin'");
        target.etoldInvitationPin = finder.castView(view, R.id.etoldInvitationPin, "field 'etoldInvitationPin'");
        view = finder.findRequiredView(source, R.id.etTelehone, "field 'etTelehone'");
        target.etTelehone = finder.castView(view, R.id.etTelehone, "field 'etTelehone'");
        // The layout id is etInvitationPin but the field it fills is etPin, and the description
        // names the field.
        view = finder.findRequiredView(source, R.id.etInvitationPin, "field 'etPin'");
        target.etPin = finder.castView(view, R.id.etInvitationPin, "field 'etPin'");
        // tvPinSend is both a field and a click target; the activity's onClick decides when a
        // resend is allowed.
        view = finder.findRequiredView(source, R.id.tvPinSend, "field 'tvPinSend' and method 'onClick'");
        target.tvPinSend = finder.castView(view, R.id.tvPinSend, "field 'tvPinSend'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rlPhone, "field 'rlPhone'");
        target.rlPhone = finder.castView(view, R.id.rlPhone, "field 'rlPhone'");
        view = finder.findRequiredView(source, R.id.rlCode, "field 'rlCode'");
        target.rlCode = finder.castView(view, R.id.rlCode, "field 'rlCode'");
        view = finder.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onClick'");
        target.tvCheck = finder.castView(view, R.id.tvCheck, "field 'tvCheck'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tvPinInfo, "field 'tvPinInfo'");
        target.tvPinInfo = finder.castView(view, R.id.tvPinInfo, "field 'tvPinInfo'");
        // tvoldCheck gets a click route but no field, so reset() has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tvoldCheck, "method 'onClick'");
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
     * Drops only the view references that inject() stored; the click listeners set on the views
     * themselves stay attached.
     */
    @Override public void reset(T target) {
        target.tvChange = null;
        target.oldPhone = null;
        target.oldPhone2 = null;
        target.layout_1 = null;
        target.layout_2 = null;
        target.layout_3 = null;
        target.layout_10 = null;
        target.tvoldPhone = null;
        target.etoldInvitationPin = null;
        target.etTelehone = null;
        target.etPin = null;
        target.tvPinSend = null;
        target.rlPhone = null;
        target.rlCode = null;
        target.tvCheck = null;
        target.tvPinInfo = null;
    }
}
