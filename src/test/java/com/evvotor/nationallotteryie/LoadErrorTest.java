package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import stubserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LoadErrorTest {

    private LotteryServer server;
    private HttpServer broken;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        if (broken != null) broken.stop(0);
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsOnceTheServerIsBack() throws Exception {
        server = Driver.startServer();
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        Dialog dialog = Driver.errorDialog(activity);
        // The full-screen loader is still up, so Retry is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());

        server = LotteryServer.start(port, Paths.get("stubs/server/draws.json"));
        Driver.click(dialog, 1);
        Driver.list(activity, 7);
        assertNull(Driver.errorDialog(activity));
    }

    @Test
    public void brokenBodyIsReportedAndEmptiesTheListWhileANetworkErrorKeepsTheRows() throws Exception {
        server = Driver.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Driver.list(activity, 7);

        // A network error after a tap: the dialog can be dismissed and the rows stay.
        System.setProperty("lottery.api", "http://127.0.0.1:1/");
        activity.onEmptyViewRetryClick(1);
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        assertTrue(shadowOf(Driver.errorDialog(activity)).isCancelable());
        assertEquals(7, activity.getLottoItems().size());
        Driver.errorDialog(activity).cancel();

        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"maintenance\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        System.setProperty("lottery.api", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
        ShadowLog.clear();
        activity.onEmptyViewRetryClick(1);
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        assertTrue(activity.getLottoItems().isEmpty());
        assertEquals("{\"error\":\"maintenance\"}", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
        assertNotNull(ShadowLog.getLogsForTag("Crashlytics").get(1).throwable);
    }
}
