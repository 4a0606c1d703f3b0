/*
 * Gives every screen a toast helper, a preferences helper and the session, and fills in the shared
 * header. Subclasses must call super.onCreate before showMessage or loginTimeout, because tt and
 * spt are built there. The header setters need setContentView to have loaded a layout that holds
 * the header ids first, or findViewById yields null.
 */
package com.tellevia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellevia.ui.LoginActivity;
import com.tellevia.util.Session;
import com.tellevia.util.SharedPreferencesTool;
import com.tellevia.util.ToastTool;

import net.beeway.report.R;

/**
 * Base of every screen: toasts, stored preferences, the session and the shared header
 * (layout_header: ivback, header_title, header_distance, right_icon_gif).
 */
public class BaseActivity extends Activity {
    protected ToastTool tt;
    protected SharedPreferencesTool spt;
    /**
     * Taken when the object is constructed, before onCreate, so it is already set when the field
     * initialisers of subclasses run.
     */
    protected Session session = Session.getSession();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tt = new ToastTool(this);
        spt = new SharedPreferencesTool(this);
    }

    /**
     * Sets the header's title; call it after setContentView.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
    }

    /**
     * Sets the listener of the header's back icon; call it after setContentView.
     */
    public void setLeft(View.OnClickListener listener) {
        findViewById(R.id.ivback).setOnClickListener(listener);
    }

    /**
     * Shows a distance text (e.g. "距离：1.53km") in the header's distance field.
     */
    public void setJuLis(String distance) {
        ((TextView) findViewById(R.id.header_distance)).setText(distance);
    }

    public void showMessage(String msg) {
        tt.showMessage(msg);
    }

    /**
     * Clears the stored and in-memory token and phone, opens Login and closes this screen.
     */
    public void loginTimeout() {
        // Both the stored copies and the Config copies of token and phone are cleared, so neither
        // source still holds them once Login opens.
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen, so Back from Login does not return to it.
        finish();
    }
}
