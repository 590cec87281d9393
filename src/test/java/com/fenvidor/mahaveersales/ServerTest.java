/*
 * Base class for the app's Robolectric tests. It starts the stub sales server once per test class,
 * on a port the system chooses, and sets its base URL as a system property before any test runs.
 * The helpers poll the main looper until asynchronous replies land, make plain HTTP calls to the
 * server, read and type view text, toggle the emulated network and store a login. storeLogin and
 * fetch need the server, so they work only after startServer.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidor.mahaveersales.stubserver.SalesServer;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.Utility;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the sales server replacement on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static SalesServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server = SalesServer.start(0);
        System.setProperty("mahaveer.backend.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Volley answers on the main looper: idle it until the reply has landed. */
    protected static void idleUntil(BooleanSupplier landed) {
        // A ten-second deadline, after which the wait fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so a reply that has already arrived returns without any
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (landed.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply from the server");
            }
            try {
                // A short sleep lets the network thread finish before the looper is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** GETs a URL of the server replacement (a path under its base URL, or a whole URL). */
    protected static String fetch(String url) throws IOException {
        return fetch(url, null);
    }

    /** As fetch(url), but POSTs the JSON body when there is one. */
    protected static String fetch(String url, String body) throws IOException {
        // A path starting with "/" is put after the base URL, so "/login" becomes baseUrl +
        // "/login"; anything else is used as a whole URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                url.startsWith("/") ? server.baseUrl() + url : url).openConnection();
        if (body != null) {
            // Enabling output makes HttpURLConnection send a POST with the body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test with the status and the URL.
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("HTTP " + connection.getResponseCode() + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Follows the activity that from started and builds it from that intent. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Fails unless the next started activity is of the given type, then builds it from that
        // intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Turns the phone's network on (Wi-Fi) or off. */
    protected static void network(boolean on) {
        // Wi-Fi network info reports the network as connected, and a null active network reports
        // it as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Logs in as the seed user 9876543210 (zone HC) and stores the reply the way LoginActivity does. */
    protected static void storeLogin() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A real login against the server, whose JSON reply must carry a "zone" string.
        String reply = fetch("/login", "{\"mobile\": \"9876543210\", \"password\": \"ravi@123\"}");
        PreferencesUtil.saveToPrefs(context, "response", reply);
        PreferencesUtil.saveToPrefs(context, "username", "9876543210");
        // Stores the hash of mobile and password, not the plain password.
        PreferencesUtil.saveToPrefs(context, "password", Utility.passwordHash("9876543210", "ravi@123"));
        // The zone from the login reply is stored as the division.
        PreferencesUtil.saveToPrefs(context, "division",
                JsonParser.parseString(reply).getAsJsonObject().get("zone").getAsString());
    }
}
