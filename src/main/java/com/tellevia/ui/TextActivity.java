/*
 * One screen serves four settings actions, and the "title" extra picks which one by an exact
 * string match. "About" loads a web page built from Config values. The other three show tvMsg and
 * ask SettingPresenter to fetch the configuration, set the country, or upload a location. The
 * presenter talks back through ISettingView: getCountryCode and getLocation return fixed values,
 * and setConfig renders the fetched map. An unknown title changes neither view's visibility and
 * starts no request.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.presenter.SettingPresenter;
import com.tellevia.ui.view.ISettingView;
import com.tellevia.util.Session;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.beeway.report.R;

public class TextActivity extends BaseActivity implements ISettingView
{
    @InjectView(R.id.tvMsg)
    TextView tvMsg;
    @InjectView(R.id.wvMsg)
    WebView wvMsg;

    SettingPresenter presenter;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ButterKnife.inject(this);
        title = getIntent().getStringExtra("title");
        // Appending "" turns a missing extra into the title text "null" instead of passing null.
        setTitle(title + "");
        presenter = new SettingPresenter(this);
        if ("关于".equals(title))
        {
            tvMsg.setVisibility(View.GONE);
            wvMsg.setVisibility(View.VISIBLE);
            // The base address comes from the tellevia.api system property, with a default when it
            // is unset. The query carries the token, device id, a fixed version "1.0", the system
            // version label and the session's MODEL value.
            wvMsg.loadUrl(System.getProperty("tellevia.api", "https://www.report.example/")
                    + "webapi/companyInfo/getInfo?token=" + Config.Token
                    + "&deviceId=" + Config.DeviceID
                    + "&version=" + "1.0"
                    + "&systemVersion=" + Config.SYSTEM_VERSION
                    + "&model=" + (String) Session.getSession().get("MODEL"));
        } else if ("系统配置".equals(title))
        {
            tvMsg.setVisibility(View.VISIBLE);
            wvMsg.setVisibility(View.GONE);
            presenter.getConfig();
        } else if ("设置国家/地区".equals(title))
        {
            tvMsg.setVisibility(View.VISIBLE);
            wvMsg.setVisibility(View.GONE);
            // The text shown matches the fixed value returned by getCountryCode.
            tvMsg.setText("设置关注国家/地区为中国");
            presenter.setCountry();
        } else if ("上传位置".equals(title))
        {
            tvMsg.setVisibility(View.VISIBLE);
            wvMsg.setVisibility(View.GONE);
            // The same fixed string that getLocation returns.
            tvMsg.setText("上传位置：CN,河南省,郑州市,登封市,34.4063700000,113.0245000000");
            presenter.setLocation();
        }
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showMessage(String msg)
    {
        tt.showMessage(msg + "");
    }

    @Override
    public String getCountryCode()
    {
        return "CN";
    }

    @Override
    public String getLocation()
    {
        return "CN,河南省,郑州市,登封市,34.4063700000,113.0245000000";
    }

    @Override
    public void setConfig(Map<String, String> config)
    {
        // Builds one line per entry in the map's own key order, e.g. {a=1} gives the heading
        // followed by "\na : 1"; an empty map leaves only the heading.
        String text = "系统配置如下";
        Set<String> keys = config.keySet();
        for (String key : keys)
            text += "\n" + key + " : " + config.get(key);
        tvMsg.setText(text);
    }

    @Override
    public void setSosList(List<SosList.Sos> sosList)
    {

    }

    @Override
    public void setFollowCountry(Map<String, String> config)
    {

    }
}
