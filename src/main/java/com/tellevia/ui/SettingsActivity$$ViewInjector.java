/*
 * Binds the settings layout's three displayed views to SettingsActivity's fields. Taps on
 * layout_xhc, layout_changepsd, layout_bindphone, tvLogout and layout_about go to its onClick,
 * which switches on the view id. findRequiredView throws, quoting the description text, if an id
 * is missing from source, so inject must run after the layout is set.
 */
package com.tellevia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class SettingsActivity$$ViewInjector<T extends com.tellevia.ui.SettingsActivity> implements ButterKnife.Injector<T>
{
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_xhc, "field 'layout_xhc' and method 'onClick'");
        target.layout_xhc = finder.castView(view, R.id.layout_xhc, "field 'layout_xhc'");
        // The debouncing listener drops repeat taps in quick succession, so a fast double tap on a
        // row or on tvLogout reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");

        view = finder.findRequiredView(source, R.id.loveCountry, "field 'loveCountry'");
        target.loveCountry = finder.castView(view, R.id.loveCountry, "field 'loveCountry'");

        // These rows are bound only for clicks, so no field holds them and reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.layout_changepsd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layout_bindphone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layout_about, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the three fields are nulled; the listeners attached in inject remain on the views.
     */
    @Override public void reset(T target) {
        target.layout_xhc = null;
        target.phone = null;
        target.loveCountry = null;
    }
}
