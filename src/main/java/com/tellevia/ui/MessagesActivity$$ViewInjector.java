/*
 * Looks up lvInfos in the source, casting it to the field's type and failing if it is absent;
 * reset clears that field again.
 */
package com.tellevia.ui;

import android.view.View;

import butterknife.ButterKnife;

import net.beeway.report.R;

public class MessagesActivity$$ViewInjector<T extends MessagesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvInfos, "field 'lvInfos'");
    target.lvInfos = finder.castView(view, R.id.lvInfos, "field 'lvInfos'");
  }

  @Override public void reset(T target) {
    target.lvInfos = null;
  }
}
