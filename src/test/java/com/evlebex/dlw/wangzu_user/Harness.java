package com.evlebex.dlw.wangzu_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.activity.WebviewActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SpUtil;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

/**
 * Base of the app's tests: a fresh backend replacement on the port of Configs.API for each test,
 * helpers that wait for its replies to reach the main looper, and the look-ups the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.HostGeocoder.class)
public abstract class Harness {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(URI.create(Configs.API).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's statics outlive a test here, as a process would not: screens a test left open
        // must not take the next test's messages.
        Field handlers = MessageManager.class.getDeclaredField("mHandlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(MessageManager.getInstance())).clear();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on OkHttp's threads). A
     * condition that throws, e.g. on a view not yet inflated, doesn't hold yet.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Exception failed = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                failed = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", failed);
            }
            sleep(20);
        }
    }

    /** Lets the requests in flight finish and their callbacks run (and other threads a moment). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A call counts as in flight until its callback has been posted; a callback may start more.
        waitFor(() -> {
            if (callsInFlight() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return callsInFlight() == 0;
        });
    }

    private static int callsInFlight() throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in against the backend and stores the reply as LoginActivity does. */
    public static void login(String userName, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Configs.API + "API/Member/Login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("UserName=" + userName + "&Password=" + password).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            SpUtil.saveLoginInfo(new JSONObject(s.next()).optJSONObject("Model"));
        }
    }

    /** The server's member with this seed Id (they are stored in Id order). */
    protected JsonObject member(int id) {
        return server.data().getAsJsonArray("Members").get(id - 1).getAsJsonObject();
    }

    /** The codes of the MessageManager's messages from now on (the handler goes at the test's end). */
    public static List<Integer> recordMessages() {
        final List<Integer> codes = new ArrayList<>();
        MessageManager.getInstance().addHandler(new Handler(Looper.getMainLooper(), m -> codes.add(m.what)));
        return codes;
    }

    /** The activity started last (and not yet taken), or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextName() {
        return next().getComponent().getClassName();
    }

    /** Builds the screen started last, which must be this one. */
    public static <T extends Activity> T started(Class<T> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The first view of this type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the list out tall enough and returns the row at position. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull as a user makes it: the spinner shows, then the layout's refresh listener runs. */
    public static SwipeRefreshLayout pull(View swipeRefreshLayout) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) swipeRefreshLayout;
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    /** The showing dialog that holds this view, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    public static void clickDialog(int id) {
        dialogWith(id).findViewById(id).performClick();
    }

    /** The WeChat SDK was asked to send and answered that WeChat isn't there (its log says so). */
    public static boolean wechatSaidNo() {
        boolean said = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) said |= l.msg.startsWith("sendReq failed");
        ShadowLog.clear();
        return said;
    }

    /** Sets the default time zone so that the hour of day is now the given one (callers restore it). */
    public static void hourNow(int hour) {
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (hour - utcHour + 36) % 24 - 12)));
    }

    /** The host's geocoder: every Geocoder answers with the last place set (ShadowGeocoder keeps one answer per Geocoder). */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    /** The device holds the location permission and this last known GPS fix, and the geocoder names its city. */
    public static void placeDevice(double latitude, double longitude, String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality(city);
        HostGeocoder.answer = Collections.singletonList(place);
    }

    public static WebviewActivity openWeb(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    public static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webview);
    }

    public static WebViewClient client(Activity a) {
        return shadowOf(web(a)).getWebViewClient();
    }

    public static String loaded(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** The page the server serves at this URL (Robolectric's WebView loads none). */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** The URL of the link with this text on the page at url, resolved as the WebView would. */
    public static String href(String url, String text) throws Exception {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(fetch(url));
        assertTrue(text, m.find());
        return URI.create(url).resolve(m.group(1)).toString();
    }
}
