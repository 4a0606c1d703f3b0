/*
 * Shows a paged list of events for the country code passed in the intent extra "code". Requests go
 * out through presenter.getCountryInfosByCountry, and pages come back through setInfoList.
 * setInfoList puts a page on top after a pull-to-refresh and at the bottom otherwise, keeping the
 * newest id in maxId and the last bottom id in minId. The refresh and loadingMore flags mark a
 * request in flight and are both cleared when a page arrives, which lets Paginate's onLoadMore ask
 * again. An empty page on a request that is not a refresh ends paging.
 */
package com.tellevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.widget.PullRefreshLayout;
import com.tellevia.global.BaseActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.InformationHandler;
import com.tellevia.ui.presenter.MsgPresenter;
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

public class CountryEventsActivity extends BaseActivity implements IMsgView, Paginate.Callbacks {
    StackAdapter adapter;
    InformationHandler informationHandler;
    MsgPresenter presenter;
    String code;

    @InjectView(R.id.recyclerview_vertical)
    RecyclerView verticalRecyclerview;
    @InjectView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    StackLayoutManager stackLayoutManager;
    int height;
    /**
     * Handed out through getPageSize and never changed here.
     */
    int pageSize = 10;
    List<Information> infoList = new ArrayList<>();
    List<Information> localInfoList = new ArrayList<>();
    boolean refresh = false;
    boolean loadingMore = false;
    /**
     * maxId anchors refresh requests and minId anchors load-more requests; both are 0 until a page
     * is seen.
     */
    int maxId = 0;
    int minId = 0;
    /**
     * Set to true after the first empty page that is not a refresh; nothing here sets it back to
     * false.
     */
    boolean hasLoadedAllItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_events);
        ButterKnife.inject(this);
        setTitle("事件列表");
        // Unboxing throws NullPointerException if the session holds no "screen_height" entry.
        height = (Integer) session.get("screen_height");

        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        presenter = new MsgPresenter(this);
        // Null when the extra is absent, and getCountryCode then returns null.
        code = getIntent().getStringExtra("code");

        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        // The first page is requested before the adapter exists. This relies on the presenter's
        // callback arriving later, after setUpRecyclerView() has returned. It counts as loading, so
        // Paginate asks for no page while it is pending.
        loadingMore = true;
        presenter.getCountryInfosByCountry(false, code);
        adapter = new StackAdapter(this);
        adapter.vertical();

        // This Config is the stack layout's settings class, not the global one; loginTimeout
        // writes the global one by its full name.
        Config config = new Config();
        config.secondaryScale = 1f;
        config.scaleRatio = 0.4f;
        config.maxStackCount = 4;
        config.initialStackCount = 0;
        config.space = 2;
        config.parallex = 1.5f;
        config.align = Align.TOP;
        stackLayoutManager = new StackLayoutManager(config);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        verticalRecyclerview.setLayoutManager(layoutManager);
        verticalRecyclerview.setAdapter(adapter);
        verticalRecyclerview.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(
                new PullRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh = true;
                        // Anchors the refresh on the newest id held, for example 57 when the top
                        // item has id 57, or 0 while the list is empty.
                        maxId = infoList.isEmpty() ? 0 : infoList.get(0).getInfoId();
                        presenter.getCountryInfosByCountry(false, code);
                    }
                });
        verticalRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition =
                        (recyclerView == null ||
                                recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                ILog.i("lzj", "topRowVerticalPosition===>" + topRowVerticalPosition);
                // A first child with top -20 disables refresh; a top of 0, or no children at all,
                // enables it.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // A threshold of 0 triggers onLoadMore only when the end of the list is reached, and the
        // loading row comes from CustomLoadingListItemCreator.
        paginate = Paginate.with(verticalRecyclerview, this)
                .setLoadingTriggerThreshold(0)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .build();
        paginate.setHasMoreDataToLoad(false);
    }

    /**
     * Built at the end of setUpRecyclerView; setInfoList and hasLoadedAllItems use it, so setup
     * must have run first.
     */
    private Paginate paginate;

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
        // Returns the newest id while a refresh is pending and the last bottom id otherwise. For
        // example, after pages ending at ids 48 and 38, a load-more gets 38.
        return refresh ? maxId : minId;
    }

    @Override
    public void showMessage(String message) {
        tt.showMessage("" + message);
    }

    @Override
    public void setInfoList(List<Information> infoList, String delInfoIds) {
        Log.e("http", "setInfoList=====refresh===>" + refresh);
        // The refresh spinner is stopped whatever the page holds.
        swipeRefreshLayout.setRefreshing(false);
        if (infoList != null && infoList.size() > 0) {
            // A refresh page is taken newest-first: its first id becomes maxId and it goes on top.
            // For example, a top id of 57 with a refresh returning 60, 59, 58 gives maxId 60 and a
            // list starting 60, 59, 58, 57. Otherwise the page's last id becomes minId and the
            // page goes at the bottom.
            if (refresh) {
                maxId = infoList.get(0).getInfoId();
                this.infoList.addAll(0, infoList);
            } else {
                minId = infoList.get(infoList.size() - 1).getInfoId();
                this.infoList.addAll(infoList);
            }

            Log.e("http", "maxId==>" + maxId + "==infoList===" + infoList.size());
            // The adapter always gets the whole accumulated list, not just the new page.
            adapter.setInfos(this.infoList);

        } else {
            // An empty refresh only means nothing newer has arrived; only an empty load-more marks
            // the end.
            if (!refresh) {
                hasLoadedAllItems = true;
                paginate.setHasMoreDataToLoad(false);
            }
        }
        // Clearing both flags lets isLoading report false, so Paginate may call onLoadMore again.
        refresh = false;
        loadingMore = false;
        Log.e("http", "size=====aaaaaa=>" + this.infoList.size() + "hasLoadedAllItems==>" + hasLoadedAllItems);

    }


    @Override
    public void loginTimeout() {
        spt.putString("AccessToken", null);
        com.tellevia.global.Config.Token = null;
        spt.putString("phoneNumber", null);
        com.tellevia.global.Config.PHONE = null;

        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * Sends a load-more only when the end has not been reached and no refresh or load-more is in
     * flight. loadingMore blocks repeats until setInfoList clears it.
     */
    @Override
    public synchronized void onLoadMore() {
        if (!hasLoadedAllItems) {
            if (!refresh && !loadingMore) {

                ILog.e("okhttp", "onLoadMoreonLoadMoreonLoadMoreonLoadMoreonLoadMoreonLoadMore" + maxId);
                loadingMore = true;
                presenter.getCountryInfosByCountry(true, code);
            }
        }
    }

    @Override
    public synchronized boolean isLoading() {
        ILog.e("http", "isLoadingisLoadingisLoadingisLoadingisLoadingisLoading" + (refresh || loadingMore));
        return refresh || loadingMore;
    }

    @Override
    public boolean hasLoadedAllItems() {
        ILog.e("http", "hasLoadedAllItemshasLoadedAllItemshasLoadedAllItemshasLoadedAllItems" + hasLoadedAllItems);
        if (hasLoadedAllItems)
            paginate.setHasMoreDataToLoad(false);

        return hasLoadedAllItems;
    }
}
