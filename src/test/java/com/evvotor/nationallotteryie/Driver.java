package com.evvotor.nationallotteryie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.LotteryServer;

/** Runs the app's screens in Robolectric against the stub server, as a user would wait on them. */
final class Driver {

    private Driver() {
    }

    /** Starts the stub server and points both hosts of the app at it. */
    static LotteryServer startServer() throws IOException {
        LotteryServer server = LotteryServer.start(0, Paths.get("stubs/server/draws.json"));
        System.setProperty("lottery.api", server.baseUrl());
        System.setProperty("lottery.store", server.baseUrl());
        return server;
    }

    /** The stub server for the length of a test. */
    static final class Server extends ExternalResource {
        LotteryServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Lets the main thread run, with the clock moving, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The list once it shows the given number of rows. */
    static RecyclerView list(Activity activity, int rows) {
        waitFor(rows + " rows", () -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                    && list.getChildCount() == rows;
        });
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Pulls the screen's list down. The pull itself is the widget's own gesture; its listener is
     * called as the widget calls it.
     */
    static void pull(Activity activity) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.pullRefreshLayout))).onRefresh();
    }

    /** How many network threads Volley's request queues are running. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** The showing dialog with this message, or null. */
    static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) return dialog;
        }
        return null;
    }

    /** The showing error dialog of the results screens, or null. */
    static Dialog errorDialog(Activity activity) {
        return dialog(activity.getString(R.string.error_dialog_message));
    }

    /** Clicks a dialog's positive (1) or negative (2) button. */
    static void click(Dialog dialog, int button) {
        dialog.findViewById(button == 1 ? android.R.id.button1 : android.R.id.button2).performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The drawable resource shown by an image view. */
    static int image(View row, int id) {
        ImageView view = row.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
