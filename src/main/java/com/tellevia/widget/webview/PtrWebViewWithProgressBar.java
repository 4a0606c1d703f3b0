/*
 * Hosts a WebView and a thin progress bar in one FrameLayout, and routes the page's link clicks
 * and bridge calls to a single OnDispatchListener. Setters choose link handling, pull-to-refresh,
 * the activity whose UI thread is used, and the listener; the other methods pass straight through
 * to the WebView. setCurrentActivity has to be called before the page uses the bridge, and after
 * destroy the view must not be used.
 */
package com.tellevia.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a progress bar along its top. The page can call hideBottomMenu(),
 * showBottomMenu() and updateApkAction() on the JavaScript object "android"; they are passed to
 * the OnDispatchListener on the UI thread. With setCanPullToRefresh(true), dragging down while
 * the page is at its top reloads it.
 */
public class PtrWebViewWithProgressBar extends FrameLayout {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * true by default, so links load inside this WebView until setHandleBySelf(false) is called.
     */
    private boolean handleBySelf = true;
    private boolean canPullToRefresh;
    private Activity currentActivity;
    private OnDispatchListener onDispatchListener;
    private int pageFinishedNum;
    private float downY;
    private boolean downAtTop;

    public PtrWebViewWithProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // The WebView is added first, so the progress bar added after it is drawn on top.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 3 dp tall, truncated, so a density of 2.625 gives 7 px.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), Gravity.TOP));

        // JavaScript must be enabled for the page to reach the bridge registered next under the
        // name android.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Unless the view handles links itself, the listener may take them; a listener
                // returning false lets the page load here.
                if (!handleBySelf && onDispatchListener != null) {
                    return onDispatchListener.onDispatch(Uri.parse(url));
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Counts every finished load, reloads included, and nothing in this class resets
                // it.
                pageFinishedNum++;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next load reports its progress.
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public void setHandleBySelf(boolean handleBySelf) {
        this.handleBySelf = handleBySelf;
    }

    public void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }

    /**
     * The activity whose UI thread runs the page's calls to the listener.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setOnDispatchListener(OnDispatchListener onDispatchListener) {
        this.onDispatchListener = onDispatchListener;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        webView.destroy();
    }

    /**
     * How many pages have finished loading so far.
     */
    public int getPageFinishedNum() {
        return pageFinishedNum;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canPullToRefresh) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                // Only a drag that starts with the page scrolled to its very top can trigger a
                // refresh.
                downAtTop = webView.getScrollY() == 0;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downAtTop
                    && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                // The release must be more than 80 dp below the touch-down, which is 160 px at
                // density 2. So a down at y 100 followed by an up at y 300 reloads the page.
                webView.reload();
            }
        }
        // The event is always passed on, so the page scrolls and receives touches as usual whether
        // or not it refreshes.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnDispatchListener {
        /**
         * A link the page wants to open; true when the listener handled it.
         */
        boolean onDispatch(Uri uri);

        void hideBottomMenu();

        void showBottomMenu();

        void updateApkAction();
    }

    /**
     * The methods the page calls. WebView calls them on its own thread.
     */
    public class Bridge {
        @JavascriptInterface
        public void hideBottomMenu() {
            // Listener code touches views, so the call is moved to the activity's UI thread. The
            // listener is read when the runnable runs, so a listener removed in the meantime is
            // skipped.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onDispatchListener != null) {
                        onDispatchListener.hideBottomMenu();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showBottomMenu() {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onDispatchListener != null) {
                        onDispatchListener.showBottomMenu();
                    }
                }
            });
        }

        @JavascriptInterface
        public void updateApkAction() {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onDispatchListener != null) {
                        onDispatchListener.updateApkAction();
                    }
                }
            });
        }
    }
}
