/*
 * Shows information entries for a country in a vertical list, filled first from the local cache
 * and then from MsgPresenter responses. initList builds the adapter and listeners, loads cached
 * entries and asks the presenter for data. The IMsgView methods expose the country code, page size
 * and maxId, and setInfoList receives each response. The refresh flag decides whether a response
 * is prepended as newer entries or appended as older ones. delInfoEvents removes the ids a
 * response marks as deleted from both the list and the cache. Scrolling and the SOS icon call back
 * into the host activity through HomeListCallBack, which that activity must implement.
 */
package com.tellevia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.widget.PullRefreshLayout;
import com.tellevia.global.BaseFragment;
import com.tellevia.ui.LoginActivity;
import com.tellevia.ui.SettingsActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.InformationHandler;
import com.tellevia.ui.presenter.MsgPresenter;
import com.tellevia.ui.view.IMsgView;
import com.tellevia.util.ILog;
import com.tellevia.util.SharedPreferencesTool;
import com.tellevia.util.StringHandler;
import com.tellevia.widget.ScrollSpeedLinearLayoutManger;
import com.tellevia.widget.stacklayout.Align;
import com.tellevia.widget.stacklayout.Config;
import com.tellevia.widget.stacklayout.StackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

public class HomeListFragment extends BaseFragment implements IMsgView {

    @InjectView(R.id.recyclerview_vertical)
    RecyclerView verticalRecyclerview;
    @InjectView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    /**
     * initList replaces the adapter every time it runs, so older adapters are dropped along with
     * their state.
     */
    StackAdapter adapter;
    ScrollSpeedLinearLayoutManger stackLayoutManager;

    String code = null;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    InformationHandler infoHandler;
    MsgPresenter presenter;
    protected SharedPreferencesTool sharedPrefs;
    int pageSize = 20;
    /**
     * Selects the branch in setInfoList: true prepends the response as newer entries and false
     * appends it as older ones. initList and pull-to-refresh set it, and only a non-empty prepend
     * clears it.
     */
    boolean refresh = false;
    boolean loadingMore = false;
    /**
     * Id of the first entry in infoList, taken from the cache or from a prepended response and
     * exposed through getMaxId.
     */
    int maxId = 0;
    /**
     * Id of the last entry, taken from the cache or from an appended response.
     */
    int minId = 0;
    /**
     * The list the adapter displays. setInfoList and delInfoEvents change it in place and then
     * hand it to the adapter again with setInfos.
     */
    List<Information> infoList = new ArrayList<>();
    List<Information> localInfoList = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    /**
     * Host activity, valid from onAttach until onDetach; the SOS click and the scroll listener
     * call through it.
     */
    private HomeListCallBack mCallback;
    int height;
    int lastVisibleItem = 0;
    /**
     * Puts both parameters into the arguments bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static HomeListFragment newInstance(String param1, String param2) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The session value stored under "screen_height" is cast to Integer and unboxed into an
        // int.
        height = (Integer) session.get("screen_height");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One root view is kept across view recreation. A reused view is detached from its old
        // parent first, because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // On first creation only, the views must be bound and the presenter created before
            // initList, which uses both.
            rootView = inflater.inflate(R.layout.fragment_warning, container, false);
            ButterKnife.inject(this, rootView);
            presenter = new MsgPresenter(this);
            sharedPrefs = new SharedPreferencesTool(getActivity());
            initList();

            // The SOS icon and the settings button belong to the activity's layout, so they are
            // found through getActivity() rather than rootView. The icon's background is replaced
            // with an animation and started.
            ImageView right_icon = (ImageView) getActivity().findViewById(R.id.right_icon_gif);
            right_icon.setBackgroundResource(R.drawable.sos_anim);
            AnimationDrawable  anim = (AnimationDrawable) right_icon.getBackground();
            anim.start();

            if (right_icon != null) {
                right_icon.setVisibility(View.VISIBLE);
                right_icon.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      // Passes the tap to the host activity; this works
                                                      // only while the fragment is attached.
                                                      mCallback.showSos();
                                                  }
                                              }

                );
            }

            ImageView left_img = (ImageView) getActivity().findViewById(R.id.ivback);
            if (left_img != null) {
                left_img.setVisibility(View.VISIBLE);
                left_img.setImageResource(R.drawable.setting_selecter);
                left_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Opens SettingsActivity on top of the current
                                                    // activity.
                                                    Intent mIntent = new Intent(getActivity(), SettingsActivity.class);
                                                    startActivity(mIntent);
                                                }
                                            }

                );
            }
        }
        return rootView;


    }


    /**
     * Stores the code used by getCountryCode, then reruns initList. That reloads the cache, issues
     * a new request and replaces the adapter and scroll listener.
     */
    public void setLocationCountry(String countryCode) {
        code = countryCode;
        infoList.clear();
        initList();
    }


    private void initList() {
        infoHandler = new InformationHandler(getActivity());
        // The first cached entry supplies maxId and the last supplies minId, so the cache is read
        // as highest id first.
        localInfoList = infoHandler.getInformations("", 60);
        if (localInfoList != null && localInfoList.size() > 0) {
            maxId = localInfoList.get(0).getInfoId();
            // initList appends without clearing, so a caller that reruns it must clear infoList
            // first, as setLocationCountry does.
            infoList.addAll(localInfoList);
            minId = localInfoList.get(localInfoList.size() - 1).getInfoId();
            Log.e("http", "localInfoListlocalInfoListlocalInfoListlocalInfoList---" +  minId);
        }
        presenter.getCountryInfos(true);
        // Marks the pending response to be prepended in setInfoList.
        refresh = true;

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

        stackLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        stackLayoutManager.setSpeedSlow(0.3f);
        // getScollYHeight casts the installed layout manager to LinearLayoutManager, so it must be
        // one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        verticalRecyclerview.setLayoutManager(layoutManager);
        verticalRecyclerview.setAdapter(adapter);
        // The adapter receives the fragment's own list, which setInfoList later changes and passes
        // back.
        adapter.setInfos(infoList);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pulled refresh also prepends its response.
                refresh = true;
                presenter.getCountryInfos(false);
            }
        });

        // Without this, each rerun of initList would add one more listener, and every scroll would
        // fire the tab callbacks once per listener.
        verticalRecyclerview.clearOnScrollListeners();
        verticalRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {



            int lastscollYHeight = 0;



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh stays enabled only while the first attached child's top is at or
                // below the list's top edge. A top of -30 disables it, and an empty list counts as
                // 0 and enables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                int scollYHeight = getScollYHeight(false, 0);
                ILog.e("lzj", "scollYHeight===>" + scollYHeight + "lastscollYHeight===>" + lastscollYHeight);
                // A growing offset past 150, for example 140 then 160, calls handleAnimTab(false).
                // A shrinking offset below 20, for example 25 then 15, calls handleAnimTab(true).
                // Any other offset makes no call.
                if (lastscollYHeight<scollYHeight&&scollYHeight>150)
                {
                    mCallback.handleAnimTab(false);
                }else if (lastscollYHeight>scollYHeight&&scollYHeight<20)
                {
                    mCallback.handleAnimTab(true);

                }

                // A growing offset past 20 clears the adapter's count display. An offset rising
                // from 140 to 160 triggers both this and the hide call above.
                if (lastscollYHeight<scollYHeight&&scollYHeight>20)
                {
                    ILog.e("lzj","\u4e0b\u62c9+scollYHeight");
                    adapter.setIsShowNum(false, 0);
                }
                // Each listener keeps its own last offset; initList replaces the listener every
                // time it runs.
                lastscollYHeight = scollYHeight;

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
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null on.
        tt.showMessage("" + msg);
    }

    /**
     * Merges one presenter response into infoList and refreshes the adapter. The adapter first
     * gets the list's current height, which is 0 before the first layout.
     */
    @Override
    public void setInfoList(List<Information> infoList, String delInfoIds) {
        ILog.e("http", "verticalRecyclerview : " + verticalRecyclerview.getHeight());
        adapter.setTotalHeight(verticalRecyclerview.getHeight());


        // The refresh spinner stops for every response, including an empty one.
        swipeRefreshLayout.setRefreshing(false);
        if (infoList != null && infoList.size() > 0) {
            // Every non-empty response is saved to the cache before it is merged.
            infoHandler.saveInformations(infoList);
            // With ids [10,9,8] shown and a response of [12,11], the list becomes [12,11,10,9,8],
            // maxId becomes 12 and the adapter is told there are 2 new entries.
            if (refresh) {
                refresh = false;
                maxId = infoList.get(0).getInfoId();
                this.infoList.addAll(0, infoList);
                adapter.setIsShowNum(true, infoList.size());
                // Deletions run after the merge, so ids from this same response can be removed as
                // well. They run before setInfos, so the adapter receives the pruned list.
                delInfoEvents(delInfoIds);
                adapter.setInfos(this.infoList);
                verticalRecyclerview.scrollToPosition(0);
                ILog.e("http", "maxId==>" + maxId + "==infoList===" + infoList.size());
            } else
            {
                // The last id of the response becomes minId, the entries go to the end, and the
                // adapter's new-entry count is 0.
                loadingMore = false;
                minId= infoList.get(infoList.size() - 1).getInfoId();
                this.infoList.addAll(infoList);
                adapter.setIsShowNum(true,0);
                delInfoEvents(delInfoIds);
                adapter.setInfos(this.infoList);
            }

            ILog.e("http", "size======>" + this.infoList.size());
        }
        else
        {
            // An empty response leaves refresh unchanged, so a pending refresh stays pending.
            // Deletions are still applied when ids are given.
            verticalRecyclerview.scrollToPosition(0);
            adapter.setIsShowNum(true,0);
            if (!TextUtils.isEmpty(delInfoIds)) {
                delInfoEvents(delInfoIds);
                adapter.setInfos(this.infoList);
            }


        }
    }

    /**
     * Splits a comma-separated id list and removes the first entry with each id from infoList and
     * from the cache. Empty pieces are skipped. An id that does not parse, or that is 0 or less,
     * is ignored because infoId stays 0. For "5,,x,7" only 5 and 7 are looked up. An id that is
     * not in infoList is not deleted from the cache either.
     */
    public void delInfoEvents(String delInfoIds) {
        if (!TextUtils.isEmpty(delInfoIds)) {
            List<String> delArr = Arrays.asList(delInfoIds.split(","));
            ILog.e("http", "setInfoList========delArr>" + delArr);
            for (int i = 0; i < delArr.size(); i++) {
                if (StringHandler.isEmpty(delArr.get(i))) {
                    continue;
                }
                int infoId = 0;
                try {
                    infoId = Integer.parseInt(delArr.get(i));
                } catch (Exception ex) {
                    // malformed ids are skipped
                }
                if (infoId > 0) {
                    for (int j = 0; j < infoList.size(); j++) {
                        if (infoList.get(j).getInfoId() == infoId) {
                            infoHandler.deleteInformation(infoId);
                            // The break ends the scan right after the removal, so the shifted
                            // indexes are never used, and further entries with the same id stay.
                            infoList.remove(j);
                            break;
                        }
                    }
                }

            }
        }

    }

    /**
     * Clears the stored AccessToken and the global token, opens LoginActivity and finishes the
     * host activity so the user cannot go back to it.
     */
    @Override
    public void loginTimeout() {
        sharedPrefs.putString("AccessToken", null);
        com.tellevia.global.Config.Token = null;
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(mIntent);
        getActivity().finish();
    }


    /**
     * Runs when a fragment transaction hides or shows this fragment; when the fragment becomes
     * visible, the adapter's updateIsHasRead is called.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        ILog.i("lzj","onHiddenChanged");
        if (!hidden) {
            adapter.updateIsHasRead();
        }
    }


    /**
     * The host activity must implement this. handleAnimTab(false) comes when scrolling down past
     * 150 and handleAnimTab(true) when scrolling back below 20.
     */
    public interface HomeListCallBack {
        void handleAnimTab(boolean openAnim);
        void  showSos();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement HomeListCallBack.
        mCallback = (HomeListCallBack) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    /**
     * Estimates the scroll offset as position × first visible item height − its top, which assumes
     * equal row heights. For position 3, height 200 and top −50, the result is 650. Needs at least
     * one visible child; an empty list gives 0.
     */
    private int getScollYHeight(boolean hasHead, int headerHeight) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) verticalRecyclerview.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // hasHead adds headerHeight to the offset; the scroll listener always passes false and 0.
        return hasHead ? (position * itemHeight + headerHeight) - firstVisiableChildView.getTop() :
                (position * itemHeight) - firstVisiableChildView.getTop();
    }
}
