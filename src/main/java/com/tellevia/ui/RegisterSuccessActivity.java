/*
 * Shows a registration success screen whose header back icon and tvBack button both just close it.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.view.View;

import com.tellevia.global.BaseActivity;

import net.beeway.report.R;

/**
 * Shown after a registration: says it succeeded; the header's back icon and the button close it.
 */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        setTitle("注册成功");
        // One listener serves both controls, so they always behave the same way.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        setLeft(back);
        findViewById(R.id.tvBack).setOnClickListener(back);
    }
}
