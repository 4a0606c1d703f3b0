/*
 * Base for the Robolectric tests. Before each test it makes sure the local API service is running
 * in this JVM, starting it once. It points the app's tellevia.api property at that service and
 * clears the static Config values. Standard output is mirrored into a buffer so pin can read the
 * codes the service prints. waitFor idles the main looper until a condition holds, and most other
 * helpers are built on it. serve swaps in a throwaway server with a fixed reply, optionally held
 * until a latch opens.
 */
package com.tellevia;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tellevia.global.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared by the tests: the service stand-in started once in the test JVM on 127.0.0.1 with the
 * app's setting pointed at it, its standard output kept to read the PINs it "sends", a wait for
 * the replies that Retrofit posts to the main looper, and the app's static state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /** The account in the stand-in's data file. */
    public static final String PHONE = "13800138000", PASSWORD = "demo123";

    /**
     * api stays null until the first test starts the service; that service then serves every later
     * test in the same JVM.
     */
    static String api;
    /**
     * This buffer keeps a copy of everything printed to standard output. It has its own lock
     * because service threads write to it while the test thread reads it.
     */
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @Before
    public void startService() throws Exception {
        if (api == null) {
            final PrintStream console = System.out;
            // Each byte still goes to the console and is also kept in output, where pin searches
            // for codes.
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    synchronized (output) {
                        output.write(b);
                    }
                }
            }, true));
            // Port 0 lets the service take a free port; the URL built from that port is the base
            // for every request.
            api = "http://127.0.0.1:" + server.ApiServer.start(0) + "/";
        }
        // The property is set again for every test because serve and offlineHome point it
        // elsewhere.
        System.setProperty("tellevia.api", api);
        // Static Config values would otherwise carry a login, read ids or a favourite country from
        // one test into the next.
        Config.Token = null;
        Config.PHONE = null;
        Config.HAS_READ_IDS = null;
        Config.LOVE_COUNTRY_Name = null;
    }

    /** Runs the main looper until the condition holds (the service's reply has been handled). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 500 rounds of idling and 10 ms sleeps, about five seconds of
        // sleep, before the wait fails.
        for (int i = 0; i < 500; i++) {
            // Idling runs what Retrofit's callbacks posted to the main looper, so the condition
            // sees replies that have been handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the screen has started another activity, and returns its intent. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array lets the anonymous callable hand its result out.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity hands each started intent out once, so the loop keeps the
                // first one found.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The last PIN the stand-in printed for this phone. */
    public static String pin(String phone) throws Exception {
        final Pattern p = Pattern.compile("PIN " + phone + " (\\d{4})");
        final String[] found = new String[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (output) {
                    Matcher m = p.matcher(new String(output.toByteArray(), StandardCharsets.UTF_8));
                    // Every match is scanned and the last one wins, so an older PIN for the same
                    // phone is passed over.
                    while (m.find())
                        found[0] = m.group(1);
                }
                return found[0] != null;
            }
        });
        synchronized (output) {
            // Clearing the buffer means the next call waits for a newly printed PIN.
            output.reset();
        }
        return found[0];
    }

    /** Logs the stand-in's account in directly and stores the token as the login screen does. */
    public static String storeToken() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phonenumber", PHONE);
        body.addProperty("password", PASSWORD);
        // Logs in over HTTP without the login screen; the token from the reply's result is stored
        // where the app reads it.
        HttpURLConnection c = (HttpURLConnection) new URL(api + "webapi/login/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String token = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result").get("token").getAsString();
        // The tellevia preferences are written with commit, which writes synchronously, so a
        // screen started right after sees the values.
        RuntimeEnvironment.getApplication().getSharedPreferences("tellevia", 0).edit()
                .putString("AccessToken", token).putString("phoneNumber", PHONE).commit();
        Config.Token = token;
        Config.PHONE = PHONE;
        return token;
    }

    /** The last request the server of serve took: its address and body. */
    static volatile String served = "";
    /** Opened to let the server of serve answer the requests it holds. */
    static volatile CountDownLatch release;

    /**
     * Points the app at a server that answers every request with this status and body, with hold
     * only once release opens, and returns it for the test to stop.
     */
    static HttpServer serve(final int status, final String body, final boolean hold) throws IOException {
        // With hold false the latch starts at zero and await returns at once; with hold true each
        // request waits until release is counted down or 5 seconds pass.
        final CountDownLatch held = release = new CountDownLatch(hold ? 1 : 0);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The request body is read before the wait, so served is already set while the
                // reply is held.
                served = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    // An interrupted wait is ignored and the reply is sent anyway.
                    held.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(status, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        server.start();
        // The app is pointed at this server; the next setup, or an explicit setProperty, points it
        // back.
        System.setProperty("tellevia.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Fails when a line of the log holds the text: passwords and tokens stay out of it. */
    public static void notLogged(String secret) {
        // Checks every captured log line, of any tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains(secret));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
