/*
 * Binds the country-info screen's list and level text onto an activity's fields and routes taps on
 * the level text to the activity's onClick. reset clears both fields again.
 */
package com.tellevia.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class CountryInfoActivity$$ViewInjector<T extends com.tellevia.ui.CountryInfoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks this id, so a
        // missing view shows up at injection rather than as a later null.
        view = finder.findRequiredView(source, R.id.lvInfos, "field 'lvInfos'");
        target.lvInfos = finder.castView(view, R.id.lvInfos, "field 'lvInfos'");
        view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel' and method 'onClick'");
        target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // processed.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
            });
    }

    @Override public void reset(T target) {
        target.lvInfos = null;
        target.tvLevel = null;
    }
}
