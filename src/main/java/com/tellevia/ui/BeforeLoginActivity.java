/*
 * Keeps the live instance in a static field, so finishLogin can close it without holding a
 * reference.
 */
package com.tellevia.ui;

import android.os.Bundle;

import com.tellevia.global.BaseActivity;

/**
 * The screen before login. LoginActivity closes it through finishLogin() after a login.
 */
public class BeforeLoginActivity extends BaseActivity {
    private static BeforeLoginActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still points to this instance, so destroying an older
        // instance does not lose a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the screen is not open.
     */
    public static void finishLogin() {
        if (activity != null) {
            activity.finish();
        }
    }
}
