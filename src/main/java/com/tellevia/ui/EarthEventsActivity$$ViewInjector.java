/*
 * Injects the events screen's list, its pull-to-refresh layout and the back and music controls
 * into an activity. Both controls get a debounced click listener that calls the activity's single
 * onClick. reset nulls all four fields.
 */
package com.tellevia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.widget.PullRefreshLayout;

import net.beeway.report.R;

public class EarthEventsActivity$$ViewInjector<T extends com.tellevia.ui.EarthEventsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
        target.verticalRecyclerview = finder.castView(view, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // back and music are kept as plain View, so no cast is done. onClick tells their taps
        // apart by view id.
        target.back = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
            });
        view = finder.findRequiredView(source, R.id.music, "field 'music' and method 'onClick'");
        target.music = view;
        // This listener instance is separate from the back one, but both pass the tapped view to
        // the same target method.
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
     * After reset, these four fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.verticalRecyclerview = null;
        target.swipeRefreshLayout = null;
        target.back = null;
        target.music = null;
    }
}
