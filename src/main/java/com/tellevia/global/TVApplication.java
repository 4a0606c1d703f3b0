/*
 * Runs once per process before any screen, storing the Android version, device model and screen
 * size and density in the session, then initialising the push SDK.
 */
package com.tellevia.global;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushServiceFactory;
import com.tellevia.util.Session;

/**
 * Fills the session with the system and display values the screens read, and starts push.
 */
public class TVApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Session session = Session.getSession();
        session.put("SYSTEM_VERSION_NAME", Build.VERSION.RELEASE);
        session.put("MODEL", Build.MODEL);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        session.put("screen_width", dm.widthPixels);
        session.put("screen_height", dm.heightPixels);
        // Width and height are in pixels; density is the dp-to-pixel factor, so 2.0 means 1 dp is
        // 2 px.
        session.put("screen_density", dm.density);
        PushServiceFactory.init(this);
    }

    /**
     * Meant for use after PushServiceFactory.init has run in onCreate.
     */
    public static CloudPushService getPushService() {
        return PushServiceFactory.getCloudPushService();
    }
}
