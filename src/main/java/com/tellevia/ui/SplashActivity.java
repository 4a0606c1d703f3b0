/*
 * Entry screen that fills global Config values (system version label, push device id, stored
 * access token), shows the device id, and sends clicks on its views to other activities. The
 * splash animation is built and then hidden at once. The login panel is shown only while a token
 * is held, and this is checked again on each resume. The skip runnable polls four load flags
 * through the shared handler, and once all are true it saves the loaded version and records the
 * day of start. showMessage cancels any pending poll.
 */
package com.tellevia.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.global.TVApplication;
import com.tellevia.ui.bean.Version;
import com.tellevia.ui.bean.VideoHandler;
import com.tellevia.util.ILog;
import com.tellevia.util.Session;
import com.tellevia.util.StringHandler;
import com.tellevia.widget.SplashView;

import net.beeway.report.R;

public class SplashActivity extends BaseActivity {
    Version version;

    VideoHandler vh;

    @InjectView(R.id.splash)
    SplashView splash;
    @InjectView(R.id.tvDeviceId)
    TextView tvDeviceId;
    @InjectView(R.id.tvRegister)
    TextView tvRegister;
    @InjectView(R.id.tvLogin)
    TextView tvLogin;
    @InjectView(R.id.llLogin)
    LinearLayout llLogin;
    @InjectView(R.id.gotoHome)
    TextView gotoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);
        // The two images are added to the splash view even though it is hidden on the next step.
        splash.addElement(R.mipmap.z_splash01, 0, 0, 1.0f, null);
        splash.addElement(R.mipmap.z_splash02, 0, 0.35f, 1.0f, null);

        //简单的业务定义去掉启动画面
        splash.setVisibility(View.GONE);

        // startTime feeds both the elapsed-time log and the day number stored by skip.
        startTime = System.currentTimeMillis();
        // Only loadVersion is reset here; the other three flags keep their true defaults, so skip
        // waits for this flag alone.
        loadVersion = false;
        vh = new VideoHandler(this);

        // The session must already hold SYSTEM_VERSION_NAME as a String, since its indexOf is
        // called right away.
        String versionName = (String) Session.getSession().get("SYSTEM_VERSION_NAME");
        // Keeps only the major part, as LoginActivity does: "2.3.1" gives "android2", and a name
        // without a dot, such as "15", is used whole.
        Config.SYSTEM_VERSION = "android" + (versionName.indexOf(".") > 0 ? versionName.substring(0, versionName.indexOf(".")) : versionName);
        Config.DeviceID = TVApplication.getPushService().getDeviceId();
        // Null when no token has been stored, which counts as empty in the visibility check below.
        Config.Token = spt.getString("AccessToken", null);
        tvDeviceId.setText("这是欢迎界面，待修改\ndeviceId:\n" + Config.DeviceID + "\n点击复制");
        if (StringHandler.isEmpty(Config.Token))
            llLogin.setVisibility(View.GONE);
        else
            llLogin.setVisibility(View.VISIBLE);
        // The left title button closes this screen.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate check, so a token set while another screen was in front shows or
        // hides the login panel on return.
        if (StringHandler.isEmpty(Config.Token))
            llLogin.setVisibility(View.GONE);
        else
            llLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Base delay in milliseconds; skip repolls every delay / 20 = 100 ms.
     */
    int delay = 2000;
    /**
     * Created with the activity, so it posts to the thread that built it, normally the main
     * thread.
     */
    Handler handler = new Handler();

    long startTime;
    boolean loadVersion = true;
    boolean loadCategoryList = true;
    boolean loadRecommends = true;
    boolean loadVideoList = true;


    /**
     * Polls until every load flag is true, then runs its final steps once and stops reposting
     * itself.
     */
    Runnable skip = new Runnable() {
        @Override
        public void run() {
            if (loadVersion && loadCategoryList &&
                    loadRecommends && loadVideoList) {
                // The version is saved only if both the handler and a loaded version exist.
                if (vh != null && version != null)
                    vh.saveVersion(version);
                // Integer division gives whole days since the epoch in UTC, e.g. 1,700,000,000,000
                // ms / 86,400,000 = 19675.
                spt.putLong("updateTime", startTime / DateUtils.DAY_IN_MILLIS);
                ILog.e("test", "total time : " + (System.currentTimeMillis() - startTime));
            } else handler.postDelayed(skip, delay / 20);
        }
    };

    /**
     * One handler for all listed ids; tvCountry is bound here but has no case below.
     */
    @OnClick({R.id.tvLogin, R.id.tvRegister, R.id.tvDeviceId, R.id.tvChangePhone, R.id.tvContent,
            R.id.tvSetCountry, R.id.tvSetLocation, R.id.tvSet, R.id.tvAbout, R.id.gotoHome, R.id.tvCountry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                Intent int_login = new Intent(this, LoginActivity.class);
                startActivity(int_login);
                break;
            case R.id.tvRegister:
                Intent int_register = new Intent(this, RegisterActivity.class);
                startActivity(int_register);
                break;
            case R.id.tvDeviceId:
                onClickCopy(Config.DeviceID);
                break;
            case R.id.tvChangePhone:
                Intent int_cp = new Intent(this, ChangePhoneActivity.class);
                startActivity(int_cp);
                break;
            case R.id.tvContent:
                Intent int_msg = new Intent(this, MessagesActivity.class);
                startActivity(int_msg);
                break;
            // The titles passed to TextActivity must match its string checks exactly, since that
            // title picks the screen's mode.
            case R.id.tvSetCountry:
                Intent int_text3 = new Intent(this, TextActivity.class);
                int_text3.putExtra("title", "设置国家/地区");
                startActivity(int_text3);
                break;
            case R.id.tvSetLocation:
                Intent int_text4 = new Intent(this, TextActivity.class);
                int_text4.putExtra("title", "上传位置");
                startActivity(int_text4);
                break;
            case R.id.tvSet:
                Intent int_text2 = new Intent(this, TextActivity.class);
                int_text2.putExtra("title", "系统配置");
                startActivity(int_text2);
                break;
            case R.id.tvAbout:
                Intent int_text = new Intent(this, TextActivity.class);
                int_text.putExtra("title", "关于");
                startActivity(int_text);
                break;
            case R.id.gotoHome:
                Intent int_home = new Intent(this, MainActivity.class);
                startActivity(int_home);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the pending skip poll instead of showing the message.
     */
    @Override
    public void showMessage(String msg) {
        handler.removeCallbacks(skip);
    }

    /**
     * Puts the text on the system clipboard, then confirms with a long toast.
     */
    public void onClickCopy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG)
                .show();
    }
}
