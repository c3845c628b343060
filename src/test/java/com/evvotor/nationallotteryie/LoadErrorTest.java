/*
 * Robolectric tests of loading failures: an unreachable server, a body that is not a draw array,
 * an empty array or empty body, and a pull after rotation. Each test starts and stops its own
 * servers. These are either the lottery test server or a small JDK HttpServer that answers every
 * path with one fixed body, and tearDown stops whichever is still running.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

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

    /** Answers every request of the app with this body. */
    private void serve(String body) throws IOException {
        // Each call replaces the previous server, so only the newest body is served.
        if (broken != null) broken.stop(0);
        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body, whereas 0 would mean a chunked body
            // of any length. An empty string therefore reaches the app as a truly empty response.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        // Only lottery.api is redirected, and lottery.store keeps its value.
        System.setProperty("lottery.api", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsOnceTheServerIsBack() throws Exception {
        // Starting and then stopping the server frees a known port that nothing listens on, and
        // the server can come back on the same port later.
        server = Driver.startServer();
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        Dialog dialog = Driver.errorDialog(activity);
        // The full-screen loader is still up, so Retry is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());

        // MainActivity reads lottery.api again on every request, so the retry reaches the server
        // on its old port.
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
        activity.onGameClick(1);
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        assertTrue(shadowOf(Driver.errorDialog(activity)).isCancelable());
        // The failed request kept the seven earlier items, because the list is cleared only when a
        // response arrives.
        assertEquals(7, activity.getLottoItems().size());
        Driver.errorDialog(activity).cancel();

        // A JSON object where an array is expected fails parsing after the list has already been
        // cleared.
        serve("{\"error\":\"maintenance\"}");
        // Clearing the log first makes the raw body the first Crashlytics entry and the exception
        // the second, in the order MainActivity writes them.
        ShadowLog.clear();
        activity.onGameClick(1);
        Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
        assertTrue(activity.getLottoItems().isEmpty());
        assertEquals("{\"error\":\"maintenance\"}", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
        assertNotNull(ShadowLog.getLogsForTag("Crashlytics").get(1).throwable);
    }

    @Test
    public void anEmptyArrayShowsNoRowsAndAnEmptyBodyTheErrorDialog() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, Generator.class)) {
            // For each screen, "[]" must give a list of 0 rows with no error, while an empty body
            // must bring the error dialog.
            serve("[]");
            Driver.list(Robolectric.buildActivity(screen).setup().get(), 0);
            serve("");
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
            // Driver.dialog searches every dialog shown so far, so this one is dismissed before
            // the next screen looks for its own.
            Driver.errorDialog(activity).dismiss();
        }
    }

    @Test
    public void aPullAfterARotationLoadsIntoTheNewScreen() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, Generator.class)) {
            // Each screen gets a fresh server, because the previous one is stopped at the end of
            // the loop.
            server = Driver.startServer();
            int port = URI.create(server.baseUrl()).getPort();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Driver.list(controller.get(), 7);

            // The rotated screen's own load fails, so the restored list stays until the pull.
            server.stop();
            // recreate() rebuilds the activity as a rotation does, and its own load then fails
            // against the stopped server.
            Activity activity = controller.recreate().get();
            Driver.waitFor("the error dialog", () -> Driver.errorDialog(activity) != null);
            server = LotteryServer.start(port, Paths.get("stubs/server/draws.json"));
            // This is the list restored from saved state. The pull must replace it, since each
            // successful load builds a new fragment.
            View restored = activity.findViewById(R.id.recycler_view);
            Driver.pull(activity);
            Driver.waitFor("a new list", () -> activity.findViewById(R.id.recycler_view) != restored);
            Driver.list(activity, 7);
            // The error dialog from the failed load is still showing and is dismissed before the
            // next screen is tested.
            Driver.errorDialog(activity).dismiss();
            server.stop();
        }
    }
}
