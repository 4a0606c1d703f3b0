/*
 * Drives the event screens in Robolectric against the local HTTP service that Harness starts. The
 * screens covered are the message list, the text screens, the paged event lists and the event
 * detail. Each test starts an activity, then uses waitFor to poll the main looper until the
 * service's reply has been handled. It then asserts on views, started intents, the Session or the
 * service's own state. The paged lists need a fixed measure-and-layout step before RecyclerView
 * holds any children. Static position fields and the Session hand-over are reset after every test
 * so one test cannot change the next.
 */
package com.tellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.paginate.Paginate;
import com.sun.net.httpserver.HttpServer;
import com.tellevia.global.Config;
import com.tellevia.ui.CountryEventsActivity;
import com.tellevia.ui.EarthEventsActivity;
import com.tellevia.ui.EventDetailActivity;
import com.tellevia.ui.MainActivity;
import com.tellevia.ui.MarkerClickActivity;
import com.tellevia.ui.MessagesActivity;
import com.tellevia.ui.TextActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.util.Session;

import net.beeway.report.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

public class EventsTest extends Harness {
    /**
     * Gson reads this lenient JSON (unquoted keys, single quotes) into the Information that
     * detail() hands to EventDetailActivity; its level 3 and its coordinates are what the detail
     * tests check.
     */
    static final String FUKUOKA = "{infoId:14,countryCode:'JP',countryName:'日本',cityName:'福冈',type:'自然灾害',"
            + "editTitle:'九州发生5.8级地震',content:'九州北部发生地震',when:'2024-03-14 03:22',where:'福冈县',level:3,"
            + "latitude:33.5904,longitude:130.4017}";

    @After
    public void forgetPositionAndHandOver() {
        // MainActivity keeps the position in static fields, so a value set by one test would
        // change the distance shown in the next; latitude 0 is what the screen treats as no known
        // position.
        MainActivity.mCurrentLat = 0;
        MainActivity.mCurrentLon = 0;
        // Clears the event that a card tap leaves in the Session, so no later screen picks it up.
        Session.getSession().put("goToDetailData", "");
    }

    @Test
    public void messagesListAllAndForOneCountry() throws Exception {
        // Without a code extra the screen lists every country's messages; rows ends its wait only
        // when exactly 10 rows are in.
        MessagesActivity all = start(MessagesActivity.class);
        ListView lv = rows(all, 10);
        assertEquals("最新消息", text(all, R.id.header_title));
        assertEquals("埃菲尔铁塔周边扒窃高发", text(row(lv, 0), R.id.tvTitle));
        assertEquals("法国", text(row(lv, 0), R.id.tvCountry));
        assertEquals("曼谷市中心政治集会", text(row(lv, 9), R.id.tvTitle)); // deleted 21 left out
        // The level strip's color is read from the ColorDrawable set as the row's background.
        assertEquals(color(R.color.redtag), ((ColorDrawable) row(lv, 9).findViewById(R.id.vLevel).getBackground()).getColor());

        // With a code the list is limited to that country, and the country extra becomes the
        // header title.
        MessagesActivity jp = start(MessagesActivity.class, new Intent().putExtra("code", "JP").putExtra("country", "旅行须知"));
        lv = rows(jp, 7);
        assertEquals("旅行须知", text(jp, R.id.header_title));
        assertEquals("东京湾发生4.9级地震", text(row(lv, 0), R.id.tvTitle));
        for (int i = 0; i < 7; i++)
            assertEquals("日本", text(row(lv, i), R.id.tvCountry));
    }

    @Test
    public void textScreenShowsAboutConfigAndSendsCountryAndLocation() throws Exception {
        // The token is stored first because the about URL and the posted bodies below carry it.
        String token = storeToken();
        TextActivity about = start(TextActivity.class, new Intent().putExtra("title", "关于"));
        assertFalse(shown(about, R.id.tvMsg));
        // The about screen hides the text view and gives the WebView a service URL that carries
        // the token and device id.
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.wvMsg)).getLastLoadedUrl();
        assertTrue(aboutUrl.startsWith(api + "webapi/companyInfo/getInfo?token=" + token + "&deviceId=" + Config.DeviceID));
        // Fetching the same URL directly shows what the page holds; the \A delimiter makes Scanner
        // read the whole stream as one token.
        assertTrue(new java.util.Scanner(new URL(aboutUrl).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("客服电话：400-800-1234"));

        final TextActivity config = start(TextActivity.class, new Intent().putExtra("title", "系统配置"));
        assertFalse(shown(config, R.id.wvMsg));
        // The configuration screen fills its text view only after its reply arrives, so the wait
        // polls the main looper until the phone line is shown.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(config, R.id.tvMsg).contains("servicePhone : 400-800-1234");
            }
        });
        assertTrue(text(config, R.id.tvMsg).startsWith("系统配置如下\n"));

        final String body = "{\"token\":\"" + token + "\"}";
        // The followed country is set to TH first, so the wait below can succeed only once the
        // screen has switched it to CN.
        post("webapi/setting/contury", "{\"token\":\"" + token + "\",\"conturyCode\":\"TH\"}");
        TextActivity country = start(TextActivity.class, new Intent().putExtra("title", "设置国家/地区"));
        assertEquals("设置关注国家/地区为中国", text(country, R.id.tvMsg));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "CN".equals(post("webapi/setting/followCountry", body).get("countryCode").getAsString());
            }
        });

        // serve answers every request with this success body and records the last request; it also
        // points the app at itself, which the Harness setup undoes before the next test.
        HttpServer service = serve(200, "{\"error_code\":0,\"message\":\"\",\"result\":{}}", false);
        start(TextActivity.class, new Intent().putExtra("title", "上传位置"));
        // The wait needs both the Http log line of the parsed reply and the posted location in the
        // recorded request body.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Http"))
                    if (item.msg.startsWith("HttpBean{error_code=0") && served.contains("CN,河南省,郑州市,登封市"))
                        return true;
                return false;
            }
        });
        service.stop(0);
        // The looper is idled after the server stops so any pending toast would be shown; none is
        // expected because the upload succeeded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countryEventsPageLoadMoreAndRefreshAddsOnlyNewer() throws Exception {
        // The first page is held back on a slow server so the screen still counts as loading when
        // the test checks it.
        firstPagePending(CountryEventsActivity.class, new Intent().putExtra("code", "CN"));
        CountryEventsActivity cn = start(CountryEventsActivity.class, new Intent().putExtra("code", "CN"));
        RecyclerView rv = loaded(cn);
        assertEquals("事件列表", text(cn, R.id.header_title));
        assertEquals(7 + 1, rv.getAdapter().getItemCount()); // 7 events and the loading row
        assertEquals("上海外滩警惕街头诈骗", text(rv.getChildAt(0), R.id.title));
        // getMaxId follows the oldest loaded id while paging (1 here) and the newest one on a pull
        // (29 below).
        assertEquals(1, cn.getMaxId());

        scroll(rv, 100000); // the end comes into view: Paginate asks for more, none are left
        // Load-more is running right after the scroll; loaded then waits for it to end.
        assertTrue(cn.isLoading());
        loaded(cn);
        assertTrue(cn.hasLoadedAllItems());
        // With everything loaded the loading row is gone, which leaves just the 7 events.
        assertEquals(7, rv.getAdapter().getItemCount());

        // Scrolling back to the top first lets the pull-to-refresh layout take the drag.
        scroll(rv, -100000);
        pull(cn);
        assertEquals(29, cn.getMaxId()); // anchored at the newest loaded event
        loaded(cn);
        // The refresh finds nothing newer than 29, so the count and the first title stay the same.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("上海外滩警惕街头诈骗", text(rv.getChildAt(0), R.id.title));
    }

    @Test
    public void earthEventsPageRefreshMusicCardAndBack() throws Exception {
        firstPagePending(EarthEventsActivity.class, new Intent());
        EarthEventsActivity earth = start(EarthEventsActivity.class);
        RecyclerView rv = loaded(earth);
        // The first page holds 20 events plus the loading row, and its oldest id is 9.
        assertEquals(20 + 1, rv.getAdapter().getItemCount());
        assertEquals(9, earth.getMaxId());

        scroll(rv, 100000);
        loaded(earth);
        // The second page adds 7 older events, down to id 1.
        assertEquals(27 + 1, rv.getAdapter().getItemCount());
        assertEquals(1, earth.getMaxId());
        scroll(rv, 100000); // nothing older is left
        loaded(earth);
        assertTrue(earth.hasLoadedAllItems());
        scroll(rv, 100000);
        // After the final scroll the last child on screen is the oldest event.
        assertEquals("北京发布沙尘暴蓝色预警", text(rv.getChildAt(rv.getChildCount() - 1), R.id.title));

        scroll(rv, -100000);
        pull(earth);
        assertEquals(30, earth.getMaxId());
        loaded(earth);
        // The refresh anchored at 30 adds nothing, and the loading row stays gone once everything
        // is loaded, so 27 are left.
        assertEquals(27, rv.getAdapter().getItemCount());

        click(earth, R.id.music);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The music button sends a broadcast; the last one sent must carry the music action.
        assertEquals("music", sent.get(sent.size() - 1).getAction());

        // A card tap closes the screen and leaves the event as JSON under goToDetailData in the
        // Session, here the newest event, 30.
        rv.getChildAt(0).findViewById(R.id.cvInformation).performClick();
        assertTrue(earth.isFinishing());
        Information handed = new Gson().fromJson((String) Session.getSession().get("goToDetailData"), Information.class);
        assertEquals(30, handed.getInfoId());

        EarthEventsActivity again = start(EarthEventsActivity.class);
        loaded(again);
        // Back on a fresh screen closes it and sets the earthReset flag in the Session.
        click(again, R.id.back);
        assertTrue(again.isFinishing());
        assertEquals(true, Session.getSession().get("earthReset"));
    }

    @Test
    public void eventDetailShowsEventDistanceAndMapOpensMarker() throws Exception {
        // The position is set before the screen starts, since the distance is computed from these
        // static fields.
        MainActivity.mCurrentLat = 35.6812;
        MainActivity.mCurrentLon = 139.7671;
        EventDetailActivity detail = detail();
        assertEquals("福冈", text(detail, R.id.header_title));
        assertEquals("九州发生5.8级地震", text(detail, R.id.inforTitle));
        assertEquals("程度:高", text(detail, R.id.tvLevel));
        assertEquals("时间：2024-03-14 03:22", text(detail, R.id.time));
        assertEquals("类别：自然灾害", text(detail, R.id.category));
        assertEquals("地址：福冈县", text(detail, R.id.address));
        assertEquals("九州北部发生地震", text(detail, R.id.desc));
        assertEquals("距离：887.4km", text(detail, R.id.header_distance));
        // Level 3 selects the jingbao_3 image and the orangetag line color.
        assertEquals(R.mipmap.jingbao_3, shadowOf(((ImageView) detail.findViewById(R.id.ImageLevel)).getDrawable()).getCreatedFromResId());
        assertEquals(color(R.color.orangetag), ((ColorDrawable) detail.findViewById(R.id.lineView).getBackground()).getColor());
        MapView map = (MapView) detail.findViewById(R.id.map);
        // The Baidu map is centred on the event and carries one marker at the event's coordinates.
        BaiduMap baiduMap = map.getMap();
        assertEquals(33.5904, baiduMap.getMapStatus().target.latitude, 0);
        assertEquals(130.4017, baiduMap.getMarkers().get(0).getPosition().longitude, 0);

        map.performClick();
        // A tap on the map starts MarkerClickActivity with the event's coordinates as double
        // extras.
        Intent marker = nextStarted(detail);
        assertEquals(MarkerClickActivity.class.getName(), marker.getComponent().getClassName());
        assertEquals(33.5904, marker.getDoubleExtra("latitude", 0), 0);
        assertEquals(130.4017, marker.getDoubleExtra("longitude", 0), 0);
    }

    @Test
    public void distanceInMetresUpToAThousandThenInKilometresNoneWithoutPosition() {
        MainActivity.mCurrentLat = 33.5904;
        MainActivity.mCurrentLon = 130.4117;
        // A point 0.01 degrees east of the event, under a thousand metres away, is shown in metres
        // with two decimals.
        assertEquals("距离：926.27m", text(detail(), R.id.header_distance));
        // A point just north of the event, over a thousand metres away, switches the text to
        // kilometres with one decimal.
        MainActivity.mCurrentLat = 33.5994;
        MainActivity.mCurrentLon = 130.4017;
        assertEquals("距离：1.0km", text(detail(), R.id.header_distance)); // 1000.75 m
        MainActivity.mCurrentLat = 0; // no known position
        assertEquals("", text(detail(), R.id.header_distance));
    }

    static EventDetailActivity detail() {
        // Each call starts a new detail screen, so the distance reflects whatever static position
        // is set at that moment.
        return start(EventDetailActivity.class,
                new Intent().putExtra("InforDetail", new Gson().fromJson(FUKUOKA, Information.class)));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static ListView rows(Activity a, final int count) throws Exception {
        final ListView lv = (ListView) a.findViewById(R.id.lvInfos);
        // Waits for exactly count rows, so a list that has not loaded yet, or loaded a different
        // number, times out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() == count;
            }
        });
        return lv;
    }

    static View row(ListView lv, int i) {
        // Builds a fresh view with no recycled one, so any row can be read without the list being
        // laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Waits for the list's pending page and lays the list out. */
    /** Starts the list while the service holds back its first page: that page counts as loading. */
    static void firstPagePending(Class<? extends Activity> screen, Intent intent) throws Exception {
        // This server answers 503 only after release opens, so the screen's first request stays
        // pending while the test checks it.
        HttpServer slow = serve(503, "", true);
        Paginate.Callbacks list = (Paginate.Callbacks) start(screen, intent);
        // The app is pointed back at the main service before the held reply is let go, so requests
        // made afterwards reach the real data.
        System.setProperty("tellevia.api", api);
        assertTrue(list.isLoading()); // so Paginate asks for no other page meanwhile
        // Releasing the latch lets the slow server send its 503; loaded then waits until the
        // screen stops loading.
        release.countDown();
        loaded(list);
        slow.stop(0);
    }

    static RecyclerView loaded(final Paginate.Callbacks list) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !list.isLoading();
            }
        });
        RecyclerView rv = (RecyclerView) ((Activity) list).findViewById(R.id.recyclerview_vertical);
        // Robolectric lays nothing out by itself, so the list is measured and laid out at a fixed
        // 480x800 to create the children that the assertions read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static void scroll(RecyclerView rv, int dy) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // A dy far beyond the content reaches either end; the layout just before gives scrollBy a
        // size and children to scroll.
        rv.scrollBy(0, dy);
    }

    /** A downward drag on the pull-to-refresh layout while the list is at its top. */
    static void pull(Activity a) {
        View layout = a.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time and so form a single gesture, a 200 px drag down
        // from y 100 to y 300.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Posts a JSON body to the service stand-in and returns the reply's result. */
    static JsonObject post(String path, String body) throws Exception {
        // Unlike HomeTest.post, this takes the body ready-made and returns only the reply's result
        // object.
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result");
    }
}
