/*
 * Binds the events list and its pull-to-refresh wrapper to CountryEventsActivity's fields by id
 * and clears both in reset(). A missing or mistyped view fails at injection, and the error names
 * the field.
 */
package com.tellevia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;

import net.beeway.report.R;

public class CountryEventsActivity$$ViewInjector<T extends CountryEventsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
        target.verticalRecyclerview= finder.castView(view, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout= finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Only the references are dropped; the views keep any listeners the activity set on them.
     */
    @Override public void reset(T target) {
        target.verticalRecyclerview= null;
        target.swipeRefreshLayout = null;
    }
}
