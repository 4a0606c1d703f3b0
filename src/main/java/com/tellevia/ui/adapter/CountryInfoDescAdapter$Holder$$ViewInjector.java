/*
 * Binds the seventeen views of a CountryInfoDescAdapter row onto its Holder. inject looks up each
 * id in source with findRequiredView, which fails with a message naming the field if the row lacks
 * it, then casts the view to the field's declared type; reset nulls every field again. The fields
 * cover a category block with a nested list, a title-and-content block, three phone slots with
 * their texts, and a jiari block.
 */
package com.tellevia.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellevia.widget.NoScrollListView;

import net.beeway.report.R;

public class CountryInfoDescAdapter$Holder$$ViewInjector<T extends CountryInfoDescAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firstTitle, "field 'firstTitle'");
    target.firstTitle = finder.castView(view, R.id.firstTitle, "field 'firstTitle'");
    view = finder.findRequiredView(source, R.id.firstlayout, "field 'firstlayout'");
    // firstlayout is a plain View, so it is assigned without castView.
    target.firstlayout = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is cast to NoScrollListView, the nested list the adapter fills for category items.
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.secondTitle, "field 'secondTitle'");
    target.secondTitle = finder.castView(view, R.id.secondTitle, "field 'secondTitle'");
    // The layout id second_line maps to the camel-case field secondLine, and the message uses the
    // field name.
    view = finder.findRequiredView(source, R.id.second_line, "field 'secondLine'");
    target.secondLine = view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // The phone block: its layout and three clickable slots, each paired with a TextView for its
    // number.
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    view = finder.findRequiredView(source, R.id.phone1, "field 'phone1'");
    target.phone1 = finder.castView(view, R.id.phone1, "field 'phone1'");
    view = finder.findRequiredView(source, R.id.phonetext1, "field 'phonetext1'");
    target.phonetext1 = finder.castView(view, R.id.phonetext1, "field 'phonetext1'");
    view = finder.findRequiredView(source, R.id.phone2, "field 'phone2'");
    target.phone2 = finder.castView(view, R.id.phone2, "field 'phone2'");
    view = finder.findRequiredView(source, R.id.phonetext2, "field 'phonetext2'");
    target.phonetext2 = finder.castView(view, R.id.phonetext2, "field 'phonetext2'");
    view = finder.findRequiredView(source, R.id.phone3, "field 'phone3'");
    target.phone3 = finder.castView(view, R.id.phone3, "field 'phone3'");
    view = finder.findRequiredView(source, R.id.phonetext3, "field 'phonetext3'");
    target.phonetext3 = finder.castView(view, R.id.phonetext3, "field 'phonetext3'");
    // The jiari block, shown in place of the others when the adapter's isJaiRi flag is set and the
    // item has no category.
    view = finder.findRequiredView(source, R.id.layout_jiari, "field 'layout_jiari'");
    target.layout_jiari = finder.castView(view, R.id.layout_jiari, "field 'layout_jiari'");
    view = finder.findRequiredView(source, R.id.jiariTitle, "field 'jiariTitle'");
    target.jiariTitle = finder.castView(view, R.id.jiariTitle, "field 'jiariTitle'");
    view = finder.findRequiredView(source, R.id.jiariContent, "field 'jiariContent'");
    target.jiariContent = finder.castView(view, R.id.jiariContent, "field 'jiariContent'");
    view = finder.findRequiredView(source, R.id.secondlayout, "field 'secondlayout'");
    target.secondlayout = finder.castView(view, R.id.secondlayout, "field 'secondlayout'");
  }

  /**
   * Nulls all seventeen fields in the same order they were bound.
   */
  @Override public void reset(T target) {
    target.firstTitle = null;
    target.firstlayout = null;
    target.container = null;
    target.secondTitle = null;
    target.secondLine = null;
    target.tvContent = null;
    target.layout_phone = null;
    target.phone1 = null;
    target.phonetext1 = null;
    target.phone2 = null;
    target.phonetext2 = null;
    target.phone3 = null;
    target.phonetext3 = null;
    target.layout_jiari = null;
    target.jiariTitle = null;
    target.jiariContent = null;
    target.secondlayout = null;
  }
}
