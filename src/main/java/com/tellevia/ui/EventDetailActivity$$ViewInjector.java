/*
 * Binds EventDetailActivity's view fields to the views with matching ids in the given source, and
 * clears them again. inject looks up each id with findRequiredView, which fails with the quoted
 * field description when the id is absent, then casts the view to the field's declared type. reset
 * nulls the same eight fields, so the activity stops holding the views.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;

import net.beeway.report.R;

public class EventDetailActivity$$ViewInjector<T extends com.tellevia.ui.EventDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * For an activity injected with ButterKnife.inject(this), the source searched here is the
     * activity itself.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.inforTitle, "field 'inforTitle'");
        target.inforTitle = finder.castView(view, R.id.inforTitle, "field 'inforTitle'");
        view = finder.findRequiredView(source, R.id.ImageLevel, "field 'ImageLevel'");
        target.ImageLevel = finder.castView(view, R.id.ImageLevel, "field 'ImageLevel'");
        view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.category, "field 'category'");
        target.category = finder.castView(view, R.id.category, "field 'category'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.desc, "field 'desc'");
        // lineView is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
        target.lineView = view;
    }

    @Override public void reset(T target) {
        target.inforTitle = null;
        target.ImageLevel = null;
        target.tvLevel = null;
        target.time = null;
        target.category = null;
        target.address = null;
        target.desc = null;
        target.lineView = null;
    }
}
