/*
 * Shows one node of a nested country-information tree. The header text lists the level and the
 * emergency entries, and the list shows this node's entries, decoded from a JSON extra. A title
 * containing "旅行须知" shows the entries as a tappable list, and each tap opens this same activity
 * one level deeper. Any other title shows the entries as descriptions. Level, sos and code are
 * passed unchanged to every deeper screen, and tapping the header opens the messages screen.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.adapter.CountryInfoAdapter;
import com.tellevia.ui.adapter.CountryInfoDescAdapter;
import com.tellevia.ui.bean.CountryInfo;
import com.tellevia.ui.bean.SosList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.beeway.report.R;

/**
 * 国家信息
 */
public class CountryInfoActivity extends BaseActivity {

    /**
     * These are kept as raw extras so onItemClick can forward them unchanged to the next level.
     */
    String title;
    String level;
    String sos;
    String code;
    @InjectView(R.id.tvLevel)
    TextView tvLevel;
    @InjectView(R.id.lvInfos)
    ListView lvInfos;

    CountryInfoDescAdapter descAdapter;
    CountryInfoAdapter listAdapter;
    /**
     * onItemClick indexes into this list, so it is filled in onCreate before any row can be
     * tapped.
     */
    List<CountryInfo> category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_info);
        // Injection runs after setContentView because the views must already exist to be found.
        ButterKnife.inject(this);

        title = getIntent().getStringExtra("title");
        level = getIntent().getStringExtra("level");
        sos = getIntent().getStringExtra("sos");
        code = getIntent().getStringExtra("code");
        final String categoryJson = getIntent().getStringExtra("category");

        // Concatenation turns a missing title extra into the text "null".
        setTitle("" + title);

        String info = level;

        // sos is a JSON array of name and value pairs, and Gson returns null for a missing extra,
        // which the null check covers. For example, level "High" with two entries gives three
        // lines plus the trailing prompt line.
        List<SosList.Sos> sosList = new Gson().fromJson(sos, new TypeToken<List<SosList.Sos>>() {
        }.getType());
        if (sosList != null) {
            for (int i = 0; i < sosList.size(); i++) {
                info += "\n" + sosList.get(i).getName() + " : " + sosList.get(i).getValue();
            }
        }
        info += "\n点击查看最新消息>>";
        tvLevel.setText("" + info);

        descAdapter = new CountryInfoDescAdapter(this);
        // The match uses contains, so any title that holds this phrase puts the description
        // adapter into its setJaiRi mode.
        if (!TextUtils.isEmpty(title) && title.contains("公共假日")) {
            descAdapter.setJaiRi(true);
        }

        listAdapter = new CountryInfoAdapter(this);
        listAdapter.setIsHasDesc(true);

        if (!TextUtils.isEmpty(title) && title.contains("旅行须知")) {
            Log.i("lzj","=========旅行须知============");
            // The item listener is attached only in this branch, so rows in description mode are
            // not tappable.
            lvInfos.setAdapter(listAdapter);
            lvInfos.setOnItemClickListener(itemClickListener);
            category = new Gson().fromJson(categoryJson, new TypeToken<List<CountryInfo>>() {
            }.getType());
            listAdapter.setCountries(category);
        } else {
            lvInfos.setDividerHeight(0);
            lvInfos.setAdapter(descAdapter);
            category = new Gson().fromJson(categoryJson, new TypeToken<List<CountryInfo>>() {
            }.getType());
            Log.i("lzj","=========category============"+category.toString());
            descAdapter.setCountries(category);
        }

        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.tvLevel})
    public void onClick(View v) {
        Intent int_msg = null;
        switch (v.getId()) {
            case R.id.tvLevel: //信息数据
                int_msg = new Intent(CountryInfoActivity.this, MessagesActivity.class);
                int_msg.putExtra("code", code);
                // The country extra is this screen's title. At deeper levels that title is the
                // tapped entry's title.
                int_msg.putExtra("country", title);
                startActivity(int_msg);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        tt.showMessage("" + msg);
    }

    @Override
    public void loginTimeout() {
        // Clears the stored token and phone both in preferences and in the static Config, then
        // opens login and closes this screen.
        spt.putString("AccessToken", null);
        Config.Token = null;
        spt.putString("phoneNumber", null);
        Config.PHONE = null;

        Intent mIntent = new Intent(CountryInfoActivity.this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row id is used as the index into category. An entry that has its own
            // sub-category opens the next level with that list. Otherwise the entry alone is
            // wrapped in a one-element list, so the next screen shows only that entry.
            int num = (int) id;
            Intent intent;
            if (category.size() > num && category.get(num).getCategory() != null) {
                intent = new Intent(CountryInfoActivity.this, CountryInfoActivity.class);
                intent.putExtra("title", category.get(num).getTitle());
                intent.putExtra("level", level);
                intent.putExtra("sos", sos);
                intent.putExtra("code", code);
                intent.putExtra("category", new Gson().toJson(category.get(num).getCategory()));
                startActivity(intent);
            } else {
                intent = new Intent(CountryInfoActivity.this, CountryInfoActivity.class);
                intent.putExtra("title", category.get(num).getTitle());
                intent.putExtra("level", level);
                intent.putExtra("sos", sos);
                intent.putExtra("code", code);
                List<CountryInfo> categorys = new ArrayList<CountryInfo>();
                categorys.add(category.get(num));
                intent.putExtra("category", new Gson().toJson(categorys));
                startActivity(intent);
            }
        }
    };
}
