package com.evlebex.dlw.wangzu_user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Base of the app's tests: a fresh backend replacement on the port of Configs.API for each test,
 * and helpers that wait for its replies to reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the requests in flight finish and their callbacks run. */
    public static void settle() {
        try {
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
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
}
