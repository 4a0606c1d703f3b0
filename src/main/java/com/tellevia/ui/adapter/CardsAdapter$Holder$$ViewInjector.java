/*
 * Wires a CardsAdapter.Holder to its row: inject looks up each required child view by id in
 * source, casts it to the field's type and stores it on the holder, and reset sets all seven
 * fields back to null. The Holder constructor's ButterKnife.inject call resolves to this class,
 * which writes the Holder's fields directly by name.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.beeway.report.R;

public class CardsAdapter$Holder$$ViewInjector<T extends CardsAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.index, "field 'index'");
    target.index = finder.castView(view, R.id.index, "field 'index'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    // lineView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.cover = null;
    target.index = null;
    target.title = null;
    target.time = null;
    target.address = null;
    target.tag = null;
    target.lineView = null;
  }
}
