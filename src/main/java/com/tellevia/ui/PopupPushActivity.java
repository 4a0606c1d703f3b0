/*
 * Screen opened from a push notification. When the notice is opened, it recomputes Config's system
 * version and device id and reloads the stored access token. If a token is found, it forwards to
 * MainActivity; otherwise it stays on this screen.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.tellevia.global.Config;
import com.tellevia.global.TVApplication;
import com.tellevia.util.Session;
import com.tellevia.util.SharedPreferencesTool;

import java.util.Map;

import net.beeway.report.R;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poppush);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.d(TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extMap);
        // A fresh preferences tool reads the token that login saved under "AccessToken".
        SharedPreferencesTool spt = new SharedPreferencesTool(this);

        /** 获取当前手机的版本号; */
        String version = (String) Session.getSession().get("SYSTEM_VERSION_NAME");
        StringBuilder builder = new StringBuilder();
        // Same major-version rule as LoginActivity: "10.0" has its first dot at index 2 and
        // becomes "android10".
        if (!TextUtils.isEmpty(version) && version.length() > 0 && version.indexOf(".") > 0) {
            builder.append("android").append(version.substring(0, version.indexOf(".")));
        } else {
            builder.append("android").append(version);
        }
        Config.SYSTEM_VERSION = builder.toString();
        Config.DeviceID = TVApplication.getPushService().getDeviceId();


        Config.Token = spt.getString("AccessToken", null);
        // With no stored token, nothing is started and this activity stays open.
        if (Config.Token != null) {
            Intent mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
            finish();
        }
    }
}
