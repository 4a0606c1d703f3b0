/*
 * Exercises the home screen, its tabs and fragments, the country-information screens, the country
 * picker, the push popup and the local caches. Most tests log in with storeToken and set a
 * followed country on the service first. They then start MainActivity, whose tab fragments are
 * found by tag, and poll with waitFor until replies fill the lists. Others seed the
 * InformationHandler cache and start the home screen offline, so only cached events show. Read ids
 * move between Config.HAS_READ_IDS and the tellevia preferences, which tests set directly to check
 * which one wins. The handler tests call the database layer with no screen at all.
 */
package com.tellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevia.global.Config;
import com.tellevia.ui.CountryInfoActivity;
import com.tellevia.ui.EventDetailActivity;
import com.tellevia.ui.MainActivity;
import com.tellevia.ui.MessagesActivity;
import com.tellevia.ui.PopupPushActivity;
import com.tellevia.ui.SettingsActivity;
import com.tellevia.ui.adapter.SecondListAdapter;
import com.tellevia.ui.bean.Country;
import com.tellevia.ui.bean.CountryHandler;
import com.tellevia.ui.bean.CountryInfo;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.InformationHandler;
import com.tellevia.ui.countries.ContactsActivity;
import com.tellevia.ui.fragment.ContryInfoFragment;
import com.tellevia.ui.fragment.HomeListFragment;
import com.tellevia.ui.fragment.WarningFragment;
import com.tellevia.ui.presenter.EarthPresenter;
import com.tellevia.util.Session;

import net.beeway.report.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeTest extends Harness {
    /**
     * This header is expected on every TH country-information screen; the 1155 in it is also what
     * the sos extra is checked for.
     */
    static final String TH_HEADER = "风险等级：三级 谨慎前往\n报警 : 191\n急救 : 1669\n旅游警察 : 1155\n点击查看最新消息>>";

    @Test
    public void countryInformationScreens() throws Exception {
        storeToken();
        // The login and the followed country are set on the service before the home screen starts,
        // so the country fragment loads TH.
        follow("TH");
        final MainActivity main = start(MainActivity.class);
        final ContryInfoFragment country = (ContryInfoFragment) main.getFragmentManager().findFragmentByTag("country");
        final ListView cats = (ListView) country.getView().findViewById(R.id.lvInfos);
        // The category list fills once the country information arrives: 3 categories.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cats.getAdapter() != null && cats.getAdapter().getCount() == 3;
            }
        });
        // the fragment asks for the emergency numbers once the country is shown
        final Intent[] opened = new Intent[3];
        // The clicks are repeated inside the wait because the intents carry the emergency numbers
        // only after that reply is handled; each click's intent is taken as it is started.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < 3; i++) {
                    cats.performItemClick(null, i, i);
                    opened[i] = shadowOf(main).getNextStartedActivity();
                }
                return opened[0].getStringExtra("sos").contains("1155");
            }
        });

        // Each category intent starts a CountryInfoActivity whose header repeats the risk level
        // and numbers.
        CountryInfoActivity notes = start(CountryInfoActivity.class, opened[0]);
        assertEquals("旅行须知", ((TextView) notes.findViewById(R.id.header_title)).getText().toString());
        assertEquals(TH_HEADER, text(notes, R.id.tvLevel));
        click(notes, R.id.tvLevel);
        // A tap on that header opens MessagesActivity limited to TH.
        Intent msgs = shadowOf(notes).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), msgs.getComponent().getClassName());
        assertEquals("TH", msgs.getStringExtra("code"));
        ListView noteList = (ListView) notes.findViewById(R.id.lvInfos);
        assertEquals(3, noteList.getAdapter().getCount());
        noteList.performItemClick(null, 2, 2);
        // Item 2 opens another category screen; its row 1 shows a title and a description.
        CountryInfoActivity customs = start(CountryInfoActivity.class, shadowOf(notes).getNextStartedActivity());
        assertEquals(TH_HEADER, text(customs, R.id.tvLevel));
        View row = row(customs, 1);
        assertEquals("礼仪", ((TextView) row.findViewById(R.id.secondTitle)).getText().toString());
        assertEquals("不要触摸他人头部。", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        Gson gson = new Gson(); // a row reused for an entry without description shows none
        SecondListAdapter second = new SecondListAdapter(Arrays.asList(gson.fromJson("{title:'a',describe:'x'}",
                CountryInfo.class), gson.fromJson("{title:'b'}", CountryInfo.class)));
        // Entry 0's view is passed in as the recycled view for entry 1, so the check shows that
        // the old description is replaced by an empty one.
        View reused = second.getView(1, second.getView(0, null, noteList), noteList);
        assertEquals("", ((TextView) reused.findViewById(R.id.tvContent)).getText().toString());
        noteList.performItemClick(null, 0, 0);
        // Item 0 opens a category with a single entry.
        CountryInfoActivity visa = start(CountryInfoActivity.class, shadowOf(notes).getNextStartedActivity());
        assertEquals(1, ((ListView) visa.findViewById(R.id.lvInfos)).getAdapter().getCount());

        CountryInfoActivity safety = start(CountryInfoActivity.class, opened[1]);
        View phones = row(safety, 0);
        assertEquals("1669", ((TextView) phones.findViewById(R.id.phonetext2)).getText().toString());
        // The safety screen's first row holds phone numbers; a tap on the second one starts a dial
        // intent with a tel: URI.
        phones.findViewById(R.id.phone2).performClick();
        Intent dial = shadowOf(safety).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1669", dial.getData().toString());
        View risksRow = row(safety, 1);
        // Row 1 nests a ListView of 3 risks.
        assertEquals(3, ((ListView) risksRow.findViewById(R.id.container)).getAdapter().getCount());
        ListView safetyList = (ListView) safety.findViewById(R.id.lvInfos); // the phone row reusing it drops the list
        View phonesAgain = safetyList.getAdapter().getView(0, risksRow, safetyList);
        assertNull(((ListView) phonesAgain.findViewById(R.id.container)).getAdapter());

        CountryInfoActivity holidays = start(CountryInfoActivity.class, opened[2]);
        View day = row(holidays, 0);
        // The holiday screen's rows show the holiday layout with a title and dates.
        assertEquals(View.VISIBLE, day.findViewById(R.id.layout_jiari).getVisibility());
        assertEquals("宋干节", ((TextView) day.findViewById(R.id.jiariTitle)).getText().toString());
        assertEquals("4月13日至15日", ((TextView) day.findViewById(R.id.jiariContent)).getText().toString());
    }

    @Test
    public void homeTabsFeedAndHeader() throws Exception {
        String token = storeToken();
        follow("JP");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // The shadow LocationManager reports this GPS fix, which MainActivity copies into its
        // static position when it starts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        // Events 15 and 12 are in the local cache before the screen starts.
        cache(info(15, "CN", "缓存十五"), info(12, "CN", "缓存十二"));
        Session.getSession().put("goToDetailData", ""); // no earth card handed over by an earlier test
        final MainActivity main = start(MainActivity.class);
        assertEquals(31.23, MainActivity.mCurrentLat, 1e-9);

        // cached 15 and 12 first, then CN events newer than 15; 12 is deleted by the service
        final RecyclerView feed = list(main, "home");
        waitFor(count(feed, 5));
        assertEquals("上海外滩警惕街头诈骗", title(feed, 0));
        // The header counts the 4 events newer than the cached 15, namely 29, 25, 22 and 18.
        assertEquals("4条最新消息", ((TextView) card(feed, 0).findViewById(R.id.newNum)).getText().toString());
        assertEquals(View.VISIBLE, card(feed, 0).findViewById(R.id.layoutnewNum).getVisibility());
        // The cache now holds the fetched events with 12 gone, newest first.
        assertEquals("29,25,22,18,15", ids(new InformationHandler(main).getInformations("", 0)));
        assertEquals("缓存十五", title(feed, 4));
        // Opening card 0 starts the detail screen with the event as a serializable extra, dims its
        // title to alpha 100 and stores its id as read.
        open(feed, 0);
        Intent detail = nextStarted(main);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(29, ((Information) detail.getSerializableExtra("InforDetail")).getInfoId());
        assertEquals(100, Color.alpha(cardTitle(feed, 0).getCurrentTextColor()));
        assertEquals("29", prefs().getString("has_read_ids", null));

        final Fragment home = main.getFragmentManager().findFragmentByTag("home");
        View homeView = home.getView();
        // Tabs hide and show fragments rather than replace them, so home keeps the very same view.
        click(main, R.id.tabCountry);
        final ContryInfoFragment country = (ContryInfoFragment) main.getFragmentManager().findFragmentByTag("country");
        assertTrue(home.isHidden() && !country.isHidden() && main.findViewById(R.id.tabCountry).isSelected());
        assertSame(homeView, home.getView());
        // The country tab shows JP, with a gallery of 8 events once they arrive.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager events = (ViewPager) country.getView().findViewById(R.id.gallery);
                return events.getAdapter().getCount() == 8;
            }
        });
        assertEquals("日本", ((TextView) country.getView().findViewById(R.id.name)).getText().toString());
        assertEquals("风险等级：二级 注意安全", ((TextView) country.getView().findViewById(R.id.tvLevel)).getText().toString());
        assertEquals(3, ((ListView) country.getView().findViewById(R.id.lvInfos)).getAdapter().getCount());
        // The flag starts ContactsActivity for a result.
        country.getView().findViewById(R.id.guoqi).performClick();
        assertEquals(ContactsActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        click(main, R.id.tabEarth);
        Fragment earth = main.getFragmentManager().findFragmentByTag("earth");
        assertTrue(country.isHidden() && !earth.isHidden());
        // The earth tab's pull-to-refresh container holds the WebView as its first child, which
        // loads the bundled earth.html asset.
        WebView page = (WebView) ((ViewGroup) earth.getView().findViewById(R.id.ptrWebView)).getChildAt(0);
        assertEquals("file:///android_asset/earth.html", shadowOf(page).getLastLoadedUrl());

        click(main, R.id.tabWarning);
        final RecyclerView stack = list(main, "warning");
        // Once loaded, the warning tab's list shows the newest event first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "上海外滩警惕街头诈骗".equals(title(stack, 0));
            }
        });

        click(main, R.id.ivback);
        // ivback opens SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The SOS icon opens a dialog with the followed country's emergency numbers, here JP's.
        click(main, R.id.right_icon_gif);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("报警 : 110\n急救火警 : 119\n海上保安 : 118",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        shadowOf(page).setCanGoBack(true); // the earth page has history, but Back on the warning tab closes home
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The token must appear in no log line from the whole flow.
        notLogged(token);
    }

    @Test
    public void pushNotificationRestoresTokenAndOpensHome() throws Exception {
        // With no stored token the popup starts nothing and stays open.
        PopupPushActivity noLogin = start(PopupPushActivity.class, push());
        assertNull(shadowOf(noLogin).getNextStartedActivity());
        assertFalse(noLogin.isFinishing());

        String token = storeToken();
        // Config.Token is cleared so that only the preferences hold the token, and the popup must
        // read it back from there.
        Config.Token = null;
        PopupPushActivity popup = start(PopupPushActivity.class, push());
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, Config.Token);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void countryPickerFromSettingsAndFromCountryTab() throws Exception {
        storeToken();
        follow("CN");
        SettingsActivity settings = start(SettingsActivity.class);
        // Opened from settings, the picker is marked with type loveCountry.
        click(settings, R.id.layout_xhc);
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals("loveCountry", pick.getStringExtra("type"));
        ContactsActivity favourite = start(ContactsActivity.class, pick);
        final ListView names = (ListView) favourite.findViewById(R.id.lvCountries);
        // The picker shows 4 countries once loaded and also caches them through CountryHandler.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names.getAdapter().getCount() == 4;
            }
        });
        assertEquals(4, new CountryHandler(favourite).getCountries().size());
        // Picking closes the picker and sets the favourite name in both Config and the
        // preferences.
        pickCountry(names, "法国");
        assertTrue(favourite.isFinishing());
        assertEquals("法国", Config.LOVE_COUNTRY_Name);
        assertEquals("法国", prefs().getString("loveCountryName", null));
        // The service's followed country changes too, checked by asking the service until FR comes
        // back.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject followed = post("webapi/setting/followCountry", "token", Config.Token).getAsJsonObject("result");
                return followed.has("countryCode") && "FR".equals(followed.get("countryCode").getAsString());
            }
        });

        final MainActivity main = start(MainActivity.class);
        final ContryInfoFragment country = (ContryInfoFragment) main.getFragmentManager().findFragmentByTag("country");
        // A new home screen shows FR's level, since FR is now followed.
        waitFor(levelText(country, "风险等级：二级 注意安全"));
        click(main, R.id.tabCountry);
        country.getView().findViewById(R.id.guoqi).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled result leaves the shown country as it was.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("法国", ((TextView) country.getView().findViewById(R.id.name)).getText().toString());
        ContactsActivity picker = start(ContactsActivity.class, request);
        final ListView list = (ListView) picker.findViewById(R.id.lvCountries);
        assertEquals(4, list.getAdapter().getCount());
        pickCountry(list, "泰国");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("TH", shadowOf(picker).getResultIntent().getStringExtra("code"));
        // Feeding the picker's result back switches the tab to TH and reloads its level.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("泰国", ((TextView) country.getView().findViewById(R.id.name)).getText().toString());
        waitFor(levelText(country, "风险等级：三级 谨慎前往"));
        click(main, R.id.right_icon_gif); // SOS gives the numbers of the country shown, not the followed one
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && TH_HEADER.contains(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText());
            }
        });
        // The picker still has 4 countries cached, and the favourite stays FR.
        assertEquals(4, new CountryHandler(picker).getCountries().size());
        assertEquals("法国", Config.LOVE_COUNTRY_Name);
    }

    @Test
    public void publicCallsNoScreenMakes() throws Exception {
        storeToken();
        MainActivity main = start(MainActivity.class);
        HomeListFragment home = (HomeListFragment) main.getFragmentManager().findFragmentByTag("home");
        WarningFragment warning = (WarningFragment) main.getFragmentManager().findFragmentByTag("warning");
        final RecyclerView feed = list(main, "home");
        final RecyclerView stack = list(main, "warning");
        // Both lists first load 7 events.
        waitFor(count(feed, 7));
        waitFor(count(stack, 7));

        // FR's event 30 is the only one newer than CN's newest (29)
        warning.setLocationCountry("FR");
        assertEquals("FR", warning.getCountryCode());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "埃菲尔铁塔周边扒窃高发".equals(title(stack, 0));
            }
        });
        // The event fetched for FR is also written to the cache.
        assertNotNull(new InformationHandler(main).getInformation(30));
        assertEquals(8, stack.getAdapter().getItemCount());

        // all countries' events newer than the CN feed's newest: FR's 30 joins it
        new EarthPresenter(home).getCountryInfos(false);
        waitFor(count(feed, 8));

        // Setting JP on the feed changes its header to say there are no newer events, while the 8
        // cards stay.
        home.setLocationCountry("JP");
        assertEquals("JP", home.getCountryCode());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View first = card(feed, 0);
                return first.findViewById(R.id.layoutnewNum).getVisibility() == View.VISIBLE
                        && "无最新消息".equals(((TextView) first.findViewById(R.id.newNum)).getText().toString());
            }
        });
        assertEquals(8, feed.getAdapter().getItemCount());
    }

    @Test
    public void delInfoEventsIgnoresMalformedIdsAndRemovesListed() throws Exception {
        cache(info(13, "CN", "十三"), info(12, "CN", "十二"), info(7, "CN", "七"));
        // Three cached events are shown offline.
        MainActivity main = offlineHome();
        RecyclerView feed = list(main, "home");
        assertEquals(3, feed.getAdapter().getItemCount());
        HomeListFragment home = (HomeListFragment) main.getFragmentManager().findFragmentByTag("home");
        // Empty and non-numeric parts of the id list are skipped; 12 and 7 leave both the list and
        // the cache.
        home.delInfoEvents("12,,abc,7");
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("13", ids(new InformationHandler(main).getInformations("", 0)));
        // Laying the list out before and after the update to an empty list shows that the removed
        // card's view is dropped.
        EventsTest.scroll(feed, 0);
        home.setInfoList(new ArrayList<Information>(), "13"); // the last card goes: the list lays out empty
        EventsTest.scroll(feed, 0);
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void readIdsKeptInPreferences() throws Exception {
        MainActivity empty = offlineHome(); // no card made and no ids stored when the feed is shown again
        click(empty, R.id.tabCountry);
        click(empty, R.id.tabHome);

        cache(info(13, "CN", "十三"), info(7, "CN", "七"));
        // 13 is stored as read before the screen starts, so its title is dimmed (alpha 100) and
        // 7's stays full (255).
        prefs().edit().putString("has_read_ids", "13").commit();
        MainActivity main = offlineHome();
        RecyclerView feed = list(main, "home");
        assertEquals(100, Color.alpha(cardTitle(feed, 0).getCurrentTextColor()));
        assertEquals(255, Color.alpha(cardTitle(feed, 1).getCurrentTextColor()));
        click(main, R.id.tabCountry);
        click(main, R.id.tabHome); // the ids are read again, not added twice
        // Opening 7 adds it once, in both the preferences and Config.
        open(feed, 1);
        assertEquals("13,7", prefs().getString("has_read_ids", null));
        assertEquals("13,7", Config.HAS_READ_IDS);

        // the ids in memory win over the stored ones, and a click still stores them
        prefs().edit().putString("has_read_ids", "13").commit();
        // Config holds 7 while the preferences hold 13, and the screen goes by Config.
        Config.HAS_READ_IDS = "7";
        feed = list(offlineHome(), "home");
        assertEquals(255, Color.alpha(cardTitle(feed, 0).getCurrentTextColor()));
        assertEquals(100, Color.alpha(cardTitle(feed, 1).getCurrentTextColor()));
        // Opening 13 appends it to the in-memory ids, which gives 7,13 in the preferences.
        open(feed, 0);
        assertEquals("7,13", prefs().getString("has_read_ids", null));
    }

    @Test
    public void handlersSaveUpdateOrderLimitAndDelete() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InformationHandler infos = new InformationHandler(app);
        infos.saveInformations(Arrays.asList(info(3, "JP", "a"), info(9, "CN", "b"), info(6, "JP", "c")));
        // Saving an id that already exists replaces its row, through either the single call or the
        // list call.
        infos.saveInformation(info(3, "JP", "a2"));
        infos.saveInformations(Arrays.asList(info(9, "CN", "b2")));
        assertEquals("a2", infos.getInformation(3).getEditTitle());
        assertEquals("b2", infos.getInformation(9).getEditTitle());
        // Lists come newest id first; a limit of 0 returns all and 2 the first two; an empty code
        // means every country, and a code filters to that country.
        assertEquals("9,6,3", ids(infos.getInformations("", 0)));
        assertEquals("9,6", ids(infos.getInformations("", 2)));
        assertEquals("6,3", ids(infos.getInformations("JP", 0)));
        // A deleted id is gone from both lookup and list.
        infos.deleteInformation(6);
        assertNull(infos.getInformation(6));
        assertEquals("9,3", ids(infos.getInformations("", 0)));

        CountryHandler countries = new CountryHandler(app);
        Gson gson = new Gson();
        countries.saveCountries(Arrays.asList(gson.fromJson("{countryCode:'JP',countryName:'日本'}", Country.class),
                gson.fromJson("{countryCode:'CN',countryName:'中国'}", Country.class)));
        // JP was saved before CN, yet CN comes first.
        assertEquals("CN", countries.getCountries().get(0).getCountryCode());
        assertEquals("JP", countries.getCountryInfoByName("日本").getCountryCode());
        countries.saveCountryInfo(gson.fromJson("{countryCode:'JP',levelText:'A',categoryDatas:'[{\"title\":\"x\"}]'}", InfoList.class));
        // A second saveCountryInfo for JP replaces the first; categoryDatas is a JSON string that
        // becomes the category list.
        countries.saveCountryInfo(gson.fromJson("{countryCode:'JP',levelText:'B',categoryDatas:'[{\"title\":\"y\"}]'}", InfoList.class));
        assertEquals("B", countries.getCountryInfo("JP").getLevelText());
        assertEquals("y", countries.getCountryInfo("JP").getCategory().get(0).getTitle());
        // A country never saved gives null.
        assertNull(countries.getCountryInfo("FR"));
    }

    /** The home screen started while the service cannot be reached: only the cache shows. */
    static MainActivity offlineHome() {
        System.setProperty("tellevia.api", "http://127.0.0.1:1/");
        MainActivity main = start(MainActivity.class);
        System.setProperty("tellevia.api", api);
        return main;
    }

    /** Makes the countryCode the demo account's followed country on the service. */
    static void follow(String countryCode) throws Exception {
        // Needs Config.Token set first, since post puts it in the body; the path and key are spelt
        // as the service expects.
        post("webapi/setting/contury", "conturyCode", countryCode);
    }

    /**
     * Unlike EventsTest.post, this builds the body from the token plus one field and returns the
     * whole reply rather than its result.
     */
    static JsonObject post(String path, String key, String value) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", Config.Token);
        body.addProperty(key, value);
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * A minimal event with only id, country, title and level 1, built through Gson like the
     * service's data.
     */
    static Information info(int infoId, String countryCode, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("infoId", infoId);
        o.addProperty("countryCode", countryCode);
        o.addProperty("editTitle", title);
        o.addProperty("level", 1);
        return new Gson().fromJson(o, Information.class);
    }

    static void cache(Information... items) {
        // Writes straight into the app's database through InformationHandler, before any screen
        // starts.
        new InformationHandler(RuntimeEnvironment.getApplication()).saveInformations(Arrays.asList(items));
    }

    static String ids(List<Information> items) {
        StringBuilder sb = new StringBuilder();
        // Ids are joined by commas in list order; an empty list gives an empty string.
        for (Information i : items)
            sb.append(sb.length() > 0 ? "," : "").append(i.getInfoId());
        return sb.toString();
    }

    static SharedPreferences prefs() {
        // Returns the same preferences file storeToken writes; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0);
    }

    static Intent push() {
        // The intent a push would carry: a title, a summary and an extraMap naming event 29.
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("infoId", "29");
        return new Intent().putExtra("title", "预警").putExtra("summary", "上海外滩警惕街头诈骗").putExtra("extraMap", extra);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row the screen's list shows at this position. */
    static View row(Activity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.lvInfos);
        // Built with no recycled view, so it works for rows that were never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static RecyclerView list(MainActivity main, String tag) {
        // The fragment's view is reached by tag, whether its tab is shown or hidden.
        return (RecyclerView) main.getFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerview_vertical);
    }

    /** The card the list's adapter binds at this position. */
    @SuppressWarnings("unchecked")
    static View card(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The holder is created and bound directly through the adapter, so any position can be
        // read without layout or scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks the card the list shows at this position. */
    static void open(final RecyclerView rv, final int position) throws Exception {
        // Unlike card, a click needs the holder the list actually laid out, so this waits until
        // one exists at the position.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(position) != null;
            }
        });
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cvInformation).performClick();
    }

    static TextView cardTitle(RecyclerView rv, int position) {
        return (TextView) card(rv, position).findViewById(R.id.title);
    }

    /** The title of the card at this position, null while the list holds none there. */
    static String title(RecyclerView rv, int position) {
        // Returns null past the end, so polls can run before the data arrives without failing.
        return position < rv.getAdapter().getItemCount() ? cardTitle(rv, position).getText().toString() : null;
    }

    static Callable<Boolean> count(final RecyclerView rv, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Polls for an exact item count, loading row included.
                return rv.getAdapter().getItemCount() == n;
            }
        };
    }

    static Callable<Boolean> levelText(final ContryInfoFragment country, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Reads the fragment's level text on each poll, since the fragment fills it in
                // after its reply.
                return text.equals(((TextView) country.getView().findViewById(R.id.tvLevel)).getText().toString());
            }
        };
    }

    static void pickCountry(ListView list, String name) {
        // The adapter's items are the country names themselves; every match is clicked, then the
        // looper is idled so the pick's effects run.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(list.getAdapter().getItem(i)))
                list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
