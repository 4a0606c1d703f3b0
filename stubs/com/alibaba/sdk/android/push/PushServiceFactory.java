// Stand-in for Alibaba push SDK's PushServiceFactory: init(Context) makes the one CloudPushService,
// getCloudPushService() returns it (null before init).
package com.alibaba.sdk.android.push;

import android.content.Context;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService(context);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
