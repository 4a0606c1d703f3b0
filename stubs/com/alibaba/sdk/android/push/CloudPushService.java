// Stand-in for Alibaba push SDK's com.alibaba.sdk.android.push.CloudPushService: gives this device's push
// id, a random id made on first use and kept in the shared preferences "push" (key "deviceId"), so it is
// the same on the next start.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private final Context context;

    CloudPushService(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }
}
