/*
 * Picks one of two local asset pages by the intent's "type" extra and shows it under a matching
 * header title; back closes the screen.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tellevia.global.BaseActivity;

import net.beeway.report.R;

/**
 * Shows the user agreement (extra "type" "xieyi") or the privacy policy ("yinsi"), both pages in
 * the app's assets.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView wvContent = (WebView) findViewById(R.id.wvContent);
        // Calling equals on the literal copes with a missing extra, which is null. That case, like
        // any value other than "yinsi", falls to the agreement.
        if ("yinsi".equals(getIntent().getStringExtra("type"))) {
            setTitle("隐私政策");
            wvContent.loadUrl("file:///android_asset/yinsi.html");
        } else {
            setTitle("用户协议");
            wvContent.loadUrl("file:///android_asset/xieyi.html");
        }
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
