/*
 * Shows a web page in a pull-to-refresh web view and links it to the hosting activity and to
 * shared session state. newInstance stores the page URL under "arg1", and onCreateView loads it.
 * The web view's bottom-menu and update events go to the activity, which onAttach requires to
 * implement BrowserFragmentListener. On each onResume, flags left in the session decide which
 * JavaScript to run in the page. A receiver registered in onCreate and unregistered in onDetach
 * toggles playback through JavaScript.
 */
package com.tellevia.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tellevia.global.BaseFragment;
import com.tellevia.ui.EarthEventsActivity;
import com.tellevia.util.ILog;
import com.tellevia.util.Session;
import com.tellevia.widget.webview.PtrWebViewWithProgressBar;

import net.beeway.report.R;

public class BrowserFragment extends BaseFragment{
    private BrowserFragmentListener mCallback;
    private String url;
    @InjectView(R.id.ptrWebView)
    PtrWebViewWithProgressBar ptrWebView;
    @InjectView(R.id.openDialog)
    Button openDialog;
    MusicReceiver mBroadcastReceiver;
    /**
     * Shared key-value store. onResume reads "earthReset" and "goToDetailData" from it and clears
     * each one after acting on it.
     */
    Session session= Session.getSession();
    public static BrowserFragment newInstance(String param1) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        ILog.e("jsss", "arg1==>" + param1);
        args.putString("arg1", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Seeding the flag means the Boolean cast in onResume finds a value on the first resume.
        session.put("earthReset", false);
        mBroadcastReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("music");
        // The receiver is registered on the activity, so it must be unregistered on that same
        // activity, which onDetach does.
        this.getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String goToDetailData= (String) session.get("goToDetailData");
        boolean earthReset=(Boolean) session.get("earthReset");
        // earthReset wins over detail data. When it is set, goToDetailData stays in the session
        // and is shown on a later resume that finds the flag false.
        if(earthReset){
            Log.e("http","=======earthReset======");
            ptrWebView.loadUrl("javascript:_closeAllInfos()");
            session.put("earthReset",false);
        }else{
            if(!TextUtils.isEmpty(goToDetailData)){
                callJs(goToDetailData);
                // Storing the empty string makes the isEmpty check skip it next time, so each
                // detail is shown once.
                session.put("goToDetailData","");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_browser, container, false);
        ButterKnife.inject(this, root);
        url = getArguments().getString("arg1");
        ptrWebView.setHandleBySelf(false);
        ptrWebView.setCanPullToRefresh(true);
        ptrWebView.loadUrl(url);
        ptrWebView.setCurrentActivity(getActivity());
        // onDispatch returns false for every URI. The menu and update callbacks use mCallback,
        // which onAttach sets before onCreateView runs.
        ptrWebView.setOnDispatchListener(new PtrWebViewWithProgressBar.OnDispatchListener() {
            @Override
            public boolean onDispatch(Uri uri) {
                return false;
            }

            @Override
            public void hideBottomMenu() {
                mCallback.hideBottom();
            }

            @Override
            public void showBottomMenu() {
                ILog.i("jsss", "fragment showBottomMenu");
                mCallback.showBottom();
            }

            @Override
            public void updateApkAction() {
                mCallback.updateApk();
            }
        });
        return root;
    }
    /**
     * ButterKnife wires only openDialog to this method. It opens EarthEventsActivity with the
     * activity_open enter animation and no exit animation.
     */
    @OnClick(R.id.openDialog)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openDialog:
                Intent mIntent=new Intent(getActivity(),EarthEventsActivity.class);
                getActivity().startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.activity_open,0);
                break;
            default:
                break;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // BrowserFragmentListener.
        mCallback = (BrowserFragmentListener) activity;
    }

    public interface BrowserFragmentListener {
        public void hideBottom();
        public void showBottom();
        public void updateApk();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ptrWebView.destroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
    /**
     * Handles the "music" action registered in onCreate by calling playPause() in the page. It
     * ignores the intent's contents.
     */
    public  class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ptrWebView.loadUrl("javascript:playPause()");
        }
    }

    public boolean isCanGoback() {
        return ptrWebView.canGoBack();
    }
    public int pageFinishedNum() {
        return ptrWebView.getPageFinishedNum();
    }

    public void goBack() {
        ptrWebView.goBack();
    }
    /**
     * goToDetailData is placed unchanged as the argument of _showDetailInfo, so it must already be
     * a valid JavaScript expression. For example, {"id":3} gives
     * javascript:_showDetailInfo({"id":3}).
     */
    public void callJs(String goToDetailData){
        String data=goToDetailData.replace("\"","'");
        Log.i("jsss","_showDetailInfo==>"+data);
        ptrWebView.loadUrl("javascript:_showDetailInfo("+goToDetailData+")");
    }
}
