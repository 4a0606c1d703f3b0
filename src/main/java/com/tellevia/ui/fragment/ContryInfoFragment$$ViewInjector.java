/*
 * Binds ContryInfoFragment's views for ButterKnife. inject finds seven required views in the
 * inflated layout, casts each to the type of its target field and stores it. These are the
 * category ListView, a RecyclerView, the level text and icon, the name text, the guoqi image and
 * the ViewPager gallery. A missing view or a wrong type stops injection with an error that names
 * the field. Only guoqi gets a click handler: a debouncing listener that forwards taps to the
 * fragment's onClick.
 */
package com.tellevia.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.beeway.report.R;

public class ContryInfoFragment$$ViewInjector<T extends ContryInfoFragment> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lvInfos, "field 'lvInfos'");
        target.lvInfos = finder.castView(view, R.id.lvInfos, "field 'lvInfos'");
        // The field verticalRecyclerview is bound to the view with id recyclerview_hor. The names
        // differ, so search by id when renaming either one.
        view = finder.findRequiredView(source, R.id.recyclerview_hor, "field 'verticalRecyclerview'");
        target.verticalRecyclerview = finder.castView(view, R.id.recyclerview_hor, "field 'verticalRecyclerview'");
        view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.iconLevel, "field 'iconLevel'");
        target.iconLevel = finder.castView(view, R.id.iconLevel, "field 'iconLevel'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        // The description names both the field and the onClick method because this one view feeds
        // both.
        view = finder.findRequiredView(source, R.id.guoqi, "field 'guoqi' and method 'onClick'");
        target.guoqi = finder.castView(view, R.id.guoqi, "field 'guoqi'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.gallery, "field 'galleryView'");
        target.galleryView = finder.castView(view, R.id.gallery, "field 'galleryView'");
    }

    /**
     * Must null every field that inject sets, so none keeps a view after reset.
     */
    public void reset(T target) {
        target.lvInfos = null;
        target.verticalRecyclerview = null;
        target.tvLevel = null;
        target.iconLevel = null;
        target.name = null;
        target.guoqi = null;
        target.galleryView = null;
    }
}
