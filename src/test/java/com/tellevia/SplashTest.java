/*
 * Checks the launcher screen, which shows the push device id and copies it to the clipboard when
 * tapped. Its links open the login screen, the about text with the title "关于", and the home
 * screen. Its llLogin block is hidden with no token and shown once a token is stored.
 */
package com.tellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.tellevia.global.Config;
import com.tellevia.ui.LoginActivity;
import com.tellevia.ui.MainActivity;
import com.tellevia.ui.SplashActivity;
import com.tellevia.ui.TextActivity;

import net.beeway.report.R;

import org.junit.Test;

public class SplashTest extends Harness {
    @Test
    public void launcherShowsDeviceIdCopiesItAndOpensScreens() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(((TextView) splash.findViewById(R.id.tvDeviceId)).getText().toString().contains(Config.DeviceID));
        assertFalse(shown(splash, R.id.llLogin));
        click(splash, R.id.tvDeviceId);
        ClipboardManager cm = (ClipboardManager) splash.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Config.DeviceID, cm.getText().toString());
        click(splash, R.id.tvLogin);
        // shadowOf(...).getNextStartedActivity() takes each intent off the queue, so every click
        // is checked against its own intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        click(splash, R.id.tvAbout);
        assertEquals("关于", shadowOf(splash).getNextStartedActivity().getStringExtra("title"));
        click(splash, R.id.gotoHome);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        storeToken();
        // A fresh splash screen is needed, because the first one was created before storeToken.
        assertTrue(shown(start(SplashActivity.class), R.id.llLogin));
    }
}
