/*
 * Connects the fragment's list and pull-to-refresh fields to their views. inject looks each one up
 * by id in source and casts it into target. reset nulls both fields again.
 */
package com.tellevia.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;

import net.beeway.report.R;

public class WarningFragment$$ViewInjector<T extends WarningFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
    target.verticalRecyclerview = finder.castView(view, R.id.recyclerview_vertical, "field 'verticalRecyclerview'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.verticalRecyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
