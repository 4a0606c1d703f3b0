/*
 * Creates the home screen's four tab fragments once, or takes back the ones the framework
 * restored. It switches tabs by showing one fragment and hiding the rest, so each fragment keeps
 * its state. It reads the device's last known position into public static fields and asks
 * SettingPresenter for the followed country, whose reply reaches the country fragment. A showSos
 * callback makes the presenter fetch emergency numbers, which then appear in a dialog. Back first
 * steps through the earth page's history while that tab is visible.
 */
package com.tellevia.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tellevia.global.BaseActivity;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.fragment.BrowserFragment;
import com.tellevia.ui.fragment.ContryInfoFragment;
import com.tellevia.ui.fragment.HomeListFragment;
import com.tellevia.ui.fragment.WarningFragment;
import com.tellevia.ui.presenter.SettingPresenter;
import com.tellevia.ui.view.ISettingView;
import com.tellevia.widget.ShowDialog;

import java.util.List;
import java.util.Map;

import net.beeway.report.R;

/**
 * The home screen: four tabs (message feed, country, earth page, warnings) whose fragments are
 * added once and then shown and hidden. HomeListFragment takes over the header's icons (settings
 * and SOS).
 */
public class MainActivity extends BaseActivity implements HomeListFragment.HomeListCallBack,
        BrowserFragment.BrowserFragmentListener, ISettingView {
    /**
     * Lets finishMain close the open instance; onDestroy clears it only when it still points to
     * this one.
     */
    private static MainActivity activity;
    /**
     * The device's last known position, 0 while none is known.
     */
    public static double mCurrentLat;
    public static double mCurrentLon;

    /**
     * A local page shipped in the app's assets and shown by the earth tab.
     */
    private static final String EARTH_URL = "file:///android_asset/earth.html";
    /**
     * TAGS, TAB_IDS and the fragments array in showTab share one order: index 2 is the earth tab,
     * the tag "earth" and browserFragment.
     */
    private static final String[] TAGS = {"home", "country", "earth", "warning"};
    private static final int[] TAB_IDS = {R.id.tabHome, R.id.tabCountry, R.id.tabEarth, R.id.tabWarning};

    /**
     * The bottom tab bar, hidden and shown by the fragment callbacks below.
     */
    View llTabs;
    HomeListFragment homeListFragment;
    ContryInfoFragment contryInfoFragment;
    BrowserFragment browserFragment;
    WarningFragment warningFragment;
    SettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        llTabs = findViewById(R.id.llTabs);

        FragmentManager fm = getFragmentManager();
        // The fragments are created only on a first start; after recreation they already exist,
        // and adding them again would stack duplicates in main_container.
        if (savedInstanceState == null) {
            homeListFragment = HomeListFragment.newInstance(null, null);
            contryInfoFragment = ContryInfoFragment.newInstance(null, null);
            browserFragment = BrowserFragment.newInstance(EARTH_URL);
            warningFragment = WarningFragment.newInstance(null, null);
            fm.beginTransaction()
                    .add(R.id.main_container, homeListFragment, TAGS[0])
                    .add(R.id.main_container, contryInfoFragment, TAGS[1])
                    .add(R.id.main_container, browserFragment, TAGS[2])
                    .add(R.id.main_container, warningFragment, TAGS[3])
                    .hide(contryInfoFragment)
                    .hide(browserFragment)
                    .hide(warningFragment)
                    .commit();
            // Run now so the fragments exist before the followed country arrives.
            fm.executePendingTransactions();
        } else {
            // The framework has put the fragments back, shown and hidden as they were.
            homeListFragment = (HomeListFragment) fm.findFragmentByTag(TAGS[0]);
            contryInfoFragment = (ContryInfoFragment) fm.findFragmentByTag(TAGS[1]);
            browserFragment = (BrowserFragment) fm.findFragmentByTag(TAGS[2]);
            warningFragment = (WarningFragment) fm.findFragmentByTag(TAGS[3]);
        }
        findViewById(TAB_IDS[0]).setSelected(true);
        // One listener serves all four tabs and picks the fragment by the id of the tapped view.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(v.getId());
            }
        };
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(tabListener);
        }

        readLastLocation();
        // Created only after the fragments exist, because setFollowCountry hands the reply to
        // contryInfoFragment.
        presenter = new SettingPresenter(this);
        presenter.followCountry();
    }

    /**
     * Shows the fragment of the tab with this id and hides the other three.
     */
    private void showTab(int tabId) {
        Fragment[] fragments = {homeListFragment, contryInfoFragment, browserFragment, warningFragment};
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Each pass shows or hides one fragment and sets its tab's selected state, so exactly one
        // tab is marked. Tapping tabEarth shows fragments[2] and hides 0, 1 and 3. An id that is
        // not in TAB_IDS hides all four.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == tabId) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(TAB_IDS[i] == tabId);
        }
        // A single commit applies all the show and hide steps together.
        ft.commit();
    }

    private void readLastLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Takes the first provider, in getAllProviders order, that has a last known fix, and
            // stops there. If none has one, the static fields keep their earlier values, which are
            // 0 in a fresh process.
            for (String provider : lm.getAllProviders()) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    mCurrentLat = location.getLatitude();
                    mCurrentLon = location.getLongitude();
                    break;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission no position is known and no distance is shown.
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Closes the home screen; does nothing when it is not open.
     */
    public static void finishMain() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page of the earth tab only while that tab is showing and has
        // history; otherwise the screen's normal back runs.
        if (!browserFragment.isHidden() && browserFragment.isCanGoback()) {
            browserFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleAnimTab(boolean openAnim) {
        // true shows the bar; false removes it from the layout with GONE, so the content can take
        // its space.
        llTabs.setVisibility(openAnim ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSos() {
        // The list comes back through setSosList.
        presenter.getSosList();
    }

    @Override
    public void hideBottom() {
        llTabs.setVisibility(View.GONE);
    }

    @Override
    public void showBottom() {
        llTabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateApk() {
        // Opens the app's own store page through a market: link built from the package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public String getCountryCode() {
        // SettingPresenter reads the country code through ISettingView, and here the code comes
        // from the country tab.
        return contryInfoFragment.getCountryCode();
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {
    }

    /**
     * Shows the country tab's emergency numbers, one "name : value" a line.
     */
    @Override
    public void setSosList(List<SosList.Sos> sosList) {
        StringBuilder text = new StringBuilder();
        // Entries are joined with a newline between them and none after the last, so ("A","1") and
        // ("B","2") give "A : 1\nB : 2". A null list opens the dialog with empty content.
        if (sosList != null) {
            for (SosList.Sos sos : sosList) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(sos.getName()).append(" : ").append(sos.getValue());
            }
        }
        // Declared final so the OK listener below can dismiss this same dialog.
        final ShowDialog dialog = new ShowDialog(this);
        dialog.setTitle("紧急电话");
        dialog.setContent(text.toString());
        dialog.setClickButton("确定", null);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The followed country ({"countryCode", "countryName"}) goes to the country tab.
     */
    @Override
    public void setFollowCountry(Map<String, String> country) {
        // A missing key gives null, which is passed on unchanged.
        contryInfoFragment.setSelectCountry(country.get("countryCode"), country.get("countryName"));
    }
}
