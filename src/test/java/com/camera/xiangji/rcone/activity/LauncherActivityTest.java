/*
 * Tests that LauncherActivity fetches its ad settings from App.baseUrl and then goes on to
 * MainActivity. One test serves JSON from a ConfigServer and checks the static AdConfig and
 * AdActivity fields it sets. The other answers every request with 503 and counts the attempts.
 * Because those fields are static and outlive a test, @After puts back the values the other tests
 * expect.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.ad.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreDefaults() {
        // These restore the defaults: ads on, VACATION_OFF_WORK, and a delay of one hour in
        // milliseconds.
        AdConfig.adDisable = false;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        AdActivity.AdDelay = 60 * 60 * 1000;
    }

    @Test
    public void serverConfigIsApplied() throws Exception {
        File data = folder.newFile("config.json");
        // The settings are keyed by AdConfig.getAdAppId(). As asserted below, closeAd 1 sets
        // adDisable, vacation 1 ends up as AdConfig.vacation 2, and adDelay "5" becomes 5 * 60 *
        // 1000 = 300000 ms.
        Files.write(data.toPath(), ("{\"config\":{\"" + AdConfig.getAdAppId() + "\":{\"code\":200,\"closeAd\":1,\"vacation\":1,"
                + "\"obj\":{\"status\":\"1\",\"adMode\":\"2\",\"adDelay\":\"5\"}}},\"policy\":{}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port; getBaseUrl() then reports the address to use.
        ConfigServer server = new ConfigServer(data, 0);
        App.baseUrl = server.getBaseUrl();
        try {
            assertEquals("com.camera.xiangji.rcone.MainActivity", awaitNext(launch()).getComponent().getClassName());
        } finally {
            server.stop();
        }
        assertTrue(AdConfig.adDisable);
        assertEquals(300000, AdActivity.AdDelay);
        assertEquals(2, AdConfig.vacation);
    }

    @Test
    public void serverDownRetriesTwiceThenGoesOn() throws Exception {
        // A server that is down: every request gets 503 Service Unavailable.
        AtomicInteger requests = new AtomicInteger();
        // Binding to port 0 takes a free port, read back below to build the base URL.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        App.baseUrl = "http://127.0.0.1:" + down.getAddress().getPort() + "/m/";
        try {
            assertEquals("com.camera.xiangji.rcone.MainActivity", awaitNext(launch()).getComponent().getClassName());
        } finally {
            down.stop(0);
        }
        // Three requests means the first attempt plus two retries, after which the launcher still
        // moves on to MainActivity.
        assertEquals(3, requests.get());
    }

    private static Activity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Lets the request threads and the main looper (clock included) run until the next screen is started. */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
