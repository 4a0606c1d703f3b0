// Stand-in for Alibaba push SDK's com.alibaba.sdk.android.push.AndroidPopupActivity: the screen a tapped
// push notification opens. onCreate reads the notification from the intent extras "title" (String),
// "summary" (String) and "extraMap" (a Serializable Map<String, String>, e.g. a HashMap) and passes them
// to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                (Map<String, String>) intent.getSerializableExtra("extraMap"));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
