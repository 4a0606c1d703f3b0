/*
 * Binds BrowserFragment's views for ButterKnife. inject looks up the pull-to-refresh web view and
 * the openDialog button in the inflated layout and assigns them to the fragment's package-private
 * fields. Taps on the button reach the fragment's onClick through a debouncing listener. reset
 * nulls both fields so the fragment no longer holds the views.
 */
package com.tellevia.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevia.widget.webview.PtrWebViewWithProgressBar;

import net.beeway.report.R;

public class BrowserFragment$$ViewInjector<T extends BrowserFragment> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptrWebView, "field 'ptrWebView'");
        target.ptrWebView = finder.castView(view, R.id.ptrWebView, "field 'ptrWebView'");
        // The lookup is required, so a layout without openDialog fails here. Only this view gets a
        // click listener.
        view = finder.findRequiredView(source, R.id.openDialog, "field 'openDialog' and method 'onClick'");
        target.openDialog = finder.castView(view, R.id.openDialog, "field 'openDialog'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    public void reset(T target) {
        target.ptrWebView = null;
        target.openDialog = null;
    }
}
