/*
 * Shows information entries for a country in a stacked list, filled from the local cache and
 * refreshed through MsgPresenter. initList loads cached entries, requests new ones and installs a
 * StackLayoutManager and listeners. setInfoList prepends each non-empty response, saves it to the
 * cache and hands the whole list to the adapter. Pull-to-refresh requests again, and
 * setLocationCountry clears the list and reruns initList for another country.
 */
package com.tellevia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.widget.PullRefreshLayout;
import com.tellevia.global.BaseFragment;
import com.tellevia.ui.LoginActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.InformationHandler;
import com.tellevia.ui.presenter.MsgPresenter;
import com.tellevia.ui.view.IMsgView;
import com.tellevia.util.ILog;
import com.tellevia.util.SharedPreferencesTool;
import com.tellevia.widget.stacklayout.Align;
import com.tellevia.widget.stacklayout.Config;
import com.tellevia.widget.stacklayout.StackAdapter;
import com.tellevia.widget.stacklayout.StackLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.beeway.report.R;

public class WarningFragment extends BaseFragment implements IMsgView {

    @InjectView(R.id.recyclerview_vertical)
    RecyclerView verticalRecyclerview;
    @InjectView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    StackAdapter adapter;
    StackLayoutManager stackLayoutManager;

    String code = null;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    InformationHandler infoHandler;
    MsgPresenter presenter;
    protected SharedPreferencesTool sharedPrefs;
    int pageSize = 20;
    boolean refresh = false;
    int maxId = 0;
    /**
     * The shown list. Responses are prepended to it, so its first entry supplies maxId.
     */
    List<Information> infoList = new ArrayList<>();
    List<Information> localInfoList = new ArrayList<>();

    private String mParam1;
    private String mParam2;

    int height;
    int lastVisibleItem = 0;

    /**
     * Puts both parameters into the arguments bundle, which onCreate reads back after any
     * recreation.
     */
    public static WarningFragment newInstance(String param1, String param2) {
        WarningFragment fragment = new WarningFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WarningFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        height = (Integer)session.get("screen_height");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused across view recreation and must leave its old parent first,
        // because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_warning, container, false);
            ButterKnife.inject(this, rootView);
            presenter = new MsgPresenter(this);
            sharedPrefs = new SharedPreferencesTool(getActivity());
            // Views and presenter must exist before initList uses them.
            initList();
        }
        return rootView;
    }


    /**
     * Clears the list first, because initList appends cached entries instead of replacing them.
     */
    public void setLocationCountry(String countryCode){
        code = countryCode;
        infoList.clear();
        initList();
    }


    private void initList(){
        infoHandler = new InformationHandler(getActivity());
        // Cached entries go into infoList, but they appear only when setInfoList passes the list
        // to the adapter.
        localInfoList = infoHandler.getInformations("",60);
        if (localInfoList!=null&& localInfoList.size()>0)
        {
            maxId = localInfoList.get(0).getInfoId();
            infoList.addAll(localInfoList);
            Log.e("http", "size---" + infoList.size());
        }
        presenter.getCountryInfos(false);

        adapter = new StackAdapter(getActivity());
        adapter.vertical();

        Config config = new Config();
        config.secondaryScale = 1f;
        config.scaleRatio = 0.4f;
        config.maxStackCount = 4;
        config.initialStackCount = 0;
        config.space = 2;
        config.parallex = 1.5f;
        config.align = Align.TOP;

        // The Config above takes effect only through this layout manager.
        stackLayoutManager = new StackLayoutManager(config);

        verticalRecyclerview.setLayoutManager(stackLayoutManager);
        verticalRecyclerview.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                presenter.getCountryInfos(false);
            }
        });

        // initList can run again, so earlier scroll listeners are removed before this one is
        // added.
        verticalRecyclerview.clearOnScrollListeners();
        verticalRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the layout manager reports a first-item
                // scale above 0.99.
                swipeRefreshLayout.setEnabled(stackLayoutManager.getFirstScale() > 0.99f);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public String getCountryCode() {
        // A null or empty code falls back to "CN".
        return !TextUtils.isEmpty(code) ? code : "CN";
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
        tt.showMessage(""+ msg);
    }

    /**
     * Every response, empty or not, stops the spinner, passes the full list to the adapter and
     * scrolls to the top. The delIds argument is not read here.
     */
    @Override
    public void setInfoList(List<Information> infoList,String delIds) {
        refresh = false;
        ILog.e("http","verticalRecyclerview : " + verticalRecyclerview.getHeight());
        adapter.setTotalHeight(verticalRecyclerview.getHeight());
        ILog.e("http","setInfoList========>");
        swipeRefreshLayout.setRefreshing(false);
        if (infoList!=null&& infoList.size()>0) {
            infoHandler.saveInformations(infoList);
            // A response of [12,11] on a list of [10,9] gives [12,11,10,9] and sets maxId to 12.
            maxId = infoList.get(0).getInfoId();
            this.infoList.addAll(0,infoList);
            ILog.e("http", "maxId==>" + maxId + "==infoList===" + infoList.size());
        }
        ILog.e("http","size======>"+ this.infoList.size());
        adapter.setInfos(this.infoList);
        verticalRecyclerview.scrollToPosition(0);
        // After jumping to position 0, the list smooth-scrolls up by the screen height read in
        // onCreate.
        verticalRecyclerview.smoothScrollBy(0,-height);
    }


    /**
     * Clears the stored AccessToken and the global token, opens LoginActivity and finishes the
     * host activity.
     */
    @Override
    public void loginTimeout() {
        sharedPrefs.putString("AccessToken", null);
        com.tellevia.global.Config.Token = null;
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(mIntent);
        getActivity().finish();
    }
}
