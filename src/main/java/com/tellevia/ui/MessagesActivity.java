/*
 * Shows a list of information items, titled by the "country" extra or a default title. The
 * presenter loads the first page on creation and delivers it through setInfoList into the adapter.
 * The getters supply the country code, page size and max id that the presenter asks for.
 */
package com.tellevia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tellevia.global.BaseActivity;
import com.tellevia.ui.adapter.InfosAdapter;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.presenter.MsgPresenter;
import com.tellevia.ui.view.IMsgView;
import com.tellevia.util.StringHandler;

import java.util.List;

import net.beeway.report.R;

public class MessagesActivity extends BaseActivity implements IMsgView {
    @InjectView(R.id.lvInfos)
    ListView lvInfos;
    String code = null;
    MsgPresenter presenter;
    InfosAdapter adapter;
    /**
     * Paging values handed to the presenter; maxId is never changed in this class, so every
     * request reports 0.
     */
    int pageSize = 10;
    int maxId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.inject(this);
        presenter = new MsgPresenter(this);
        // Null when the intent carries no "code" extra; getCountryCode returns it as is.
        code = getIntent().getStringExtra("code");
        String country = getIntent().getStringExtra("country");
        if (StringHandler.isEmpty(country))
            setTitle("最新消息");
        else
            setTitle(country);
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new InfosAdapter();
        lvInfos.setAdapter(adapter);
        presenter.getCountryInfos(false);
    }

    @Override
    public String getCountryCode() {
        return code;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getMaxId() {
        return maxId;
    }

    @Override
    public void showMessage(String msg) {
        tt.showMessage("" + msg);
    }

    @Override
    public void setInfoList(List<Information> infoList, String delIds) {
        // Hands the received list to the adapter backing lvInfos.
        adapter.setInfoList(infoList);
    }
}
