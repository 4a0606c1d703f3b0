/*
 * Shows a country's events as a vertical list that is extended in both directions by info id.
 * Pull-to-refresh passes the first shown item's id and puts the reply at the front. Paginate's
 * end-of-list callback passes the last item's id and puts the reply at the end. The presenter
 * reads the code, the page size and this cursor back through the IMsgView getters, then answers
 * through setInfoList. The refresh and loadingMore flags mark a pending request, setInfoList
 * clears both, and an empty reply to a page load stops paging.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.tellevia.global.BaseActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.InformationHandler;
import com.tellevia.ui.presenter.EarthPresenter;
import com.tellevia.ui.view.IMsgView;
import com.tellevia.util.ILog;
import com.tellevia.widget.CustomLoadingListItemCreator;
import com.tellevia.widget.stacklayout.Align;
import com.tellevia.widget.stacklayout.Config;
import com.tellevia.widget.stacklayout.StackAdapter;
import com.tellevia.widget.stacklayout.StackLayoutManager;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

import net.beeway.report.R;

public class EarthEventsActivity extends BaseActivity implements IMsgView, Paginate.Callbacks {

    EarthPresenter presenter;

    @InjectView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.recyclerview_vertical)
    RecyclerView verticalRecyclerview;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.music)
    View music;

    StackAdapter adapter;
    StackLayoutManager stackLayoutManager;

    InformationHandler informationHandler;

    int height;
    String code;

    private Paginate paginate;
    int pageSize = 20; //每页20项数据

    List<Information> infoList = new ArrayList<>();

    List<Information> localInfoList = new ArrayList<>();

    boolean refresh = false;
    boolean loadingMore = false;

    /**
     * setInfoList keeps these as the ids of the first and last items in infoList.
     */
    int maxId = 0; //最大信息id
    int minId = 0; //最小信息id

    boolean hasLoadedAllItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth__events);

        ButterKnife.inject(this);

        height = (Integer) session.get("screen_height");

        presenter = new EarthPresenter(this);

        code = getIntent().getStringExtra("code");

        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        // Initial load uses the same call as pull-to-refresh. onLoadMore passes true instead. It
        // counts as loading, so Paginate asks for no page while it is pending.
        loadingMore = true;
        presenter.getCountryInfosByCountry(false, code);
        adapter = new StackAdapter(this);
        adapter.vertical();
        adapter.earth();

        Config config = new Config();
        config.secondaryScale = 1.00f;  //设置为1的时候,就不产生缩放动画
        config.scaleRatio = 0.4f;
        config.maxStackCount = 4;
        config.initialStackCount = 0;
        config.space = 2; // dp
        config.parallex = 1.5f;
        config.align = Align.TOP;
        stackLayoutManager = new StackLayoutManager(config);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        verticalRecyclerview.setLayoutManager(layoutManager);
        verticalRecyclerview.setAdapter(adapter);
        verticalRecyclerview.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                // Starts from the first item's id, or 0 when nothing is loaded yet, so getMaxId
                // gives the presenter the front of the list.
                maxId = infoList.isEmpty() ? 0 : infoList.get(0).getInfoId();
                presenter.getCountryInfosByCountry(false, code);
            }
        });

        //自定义 SwipeRefreshLayout 的下拉触发开关
        verticalRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A child top of 0 or more means the list is at its start. A value such as -40
                // means the first row is partly scrolled off, so pull-to-refresh is disabled and
                // the drag scrolls the list instead.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                ILog.i("lzj", "topRowVerticalPosition===>" + topRowVerticalPosition);
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Threshold 0 has Paginate trigger only when the last item comes into view. It consults
        // isLoading and hasLoadedAllItems before calling onLoadMore.
        paginate = Paginate.with(verticalRecyclerview, this)
                .setLoadingTriggerThreshold(0)  //指定的下拉加载Y轴上的间距
                .addLoadingListItem(true)   //是否增加底部加载条
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())   //自定义的底部加载条
                .build();
        paginate.setHasMoreDataToLoad(false);   //是否还有更多数据加载
    }

    @OnClick({R.id.back, R.id.music})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.music:
                //开关背景音乐
                Intent intent = new Intent();
                intent.setAction("music");
                sendBroadcast(intent);
                break;
        }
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
        // Picks the cursor for the pending request. Example: with ids 50 down to 31 shown, a
        // refresh sends 50 and a page load sends 31. The first load sends 0 because minId starts
        // there.
        return refresh ? maxId : minId;
    }

    @Override
    public void showMessage(String msg) {
        tt.showMessage("" + msg);
    }

    @Override
    public void setInfoList(List<Information> infoList, String delInfoIds) {
        swipeRefreshLayout.setRefreshing(false);

        if (infoList != null && infoList.size() > 0) {
            // Example: with 50..31 shown, a refresh returning 55..51 is prepended and maxId
            // becomes 55. A page returning 30..11 is appended and minId becomes 11. The whole list
            // is then given to the adapter again.
            if (refresh) {
                maxId = infoList.get(0).getInfoId();
                this.infoList.addAll(0, infoList);
            } else {
                minId = infoList.get(infoList.size() - 1).getInfoId();
                this.infoList.addAll(infoList);
            }
            adapter.setInfos(this.infoList);
        } else {
            // An empty refresh reply only means nothing came back for the front, so only an empty
            // page load marks the end.
            if (!refresh) {
                hasLoadedAllItems = true;
                paginate.setHasMoreDataToLoad(false);     //已经加载完
            }
        }

        // Clearing both flags lets isLoading report false, so Paginate may ask for the next page.
        refresh = false;    //加载结束
        loadingMore = false;
    }

    @Override
    public void loginTimeout() {
        // Also closes the main screen before clearing the stored token and phone and opening
        // login.
        MainActivity.finishMain();

        spt.putString("AccessToken", null);
        com.tellevia.global.Config.Token = null;
        spt.putString("phoneNumber", null);
        com.tellevia.global.Config.PHONE = null;

        Intent mIntent = new Intent(EarthEventsActivity.this,
                LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    synchronized public void onLoadMore() {
        // Returns without a request while a refresh or page load is pending, or once the end has
        // been reached.
        if (hasLoadedAllItems || refresh || loadingMore) {
            return;
        }
        loadingMore = true;
        presenter.getCountryInfosByCountry(true, code);
    }

    @Override
    synchronized public boolean isLoading() {
        return refresh || loadingMore;    // Indicate whether new page loading is in progress or not
    }

    @Override
    public boolean hasLoadedAllItems() {
        if (hasLoadedAllItems) {
            paginate.setHasMoreDataToLoad(false);
        }
        return hasLoadedAllItems;   // Indicate whether all data (pages) are loaded or not
    }

    @Override
    public void onBackPressed() {
        // Leaves an earthReset flag in the shared session for whichever screen reads it after this
        // one closes.
        session.put("earthReset", true);
        super.onBackPressed();
    }

}
