/*
 * Drives MainActivity against the stub server rule through one game's results and back. Tapping
 * the fourth game requests game 4 and lists its three draws, with the header only on the newest.
 * Pulling to refresh repeats that request without adding Volley threads. The first back press
 * returns to the seven-game list, and the second finishes the activity.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 3000dp-high screen lets every row of each list be laid out, so getChildAt reaches all of
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OneGameResultsTest {

    @Rule
    public final Driver.Server stub = new Driver.Server();

    @Test
    public void tappingAGameShowsItsDrawsAndBackReturnsToAllGames() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = Driver.list(activity, 7);

        // The fourth row is game 4, matching the last request path checked below.
        list.getChildAt(3).performClick();
        list = Driver.list(activity, 3);
        assertEquals("/json/latest/game/4", stub.server.requests().get(stub.server.requests().size() - 1));
        String[] dates = {"Wed 16 Dec 2026", "Mon 14 Dec 2026", "Sat 12 Dec 2026"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(dates[i], Driver.text(row, R.id.drawDate));
            int header = i == 0 ? View.VISIBLE : View.GONE;
            assertEquals(header, row.findViewById(R.id.title).getVisibility());
            assertEquals(header, row.findViewById(R.id.thumbnail_frame).getVisibility());
        }
        assertEquals("Euromillions", Driver.text(list.getChildAt(0), R.id.title));

        // Pulling the list down asks for the same game again, on the threads that the screen has.
        int asked = stub.server.requests().size();
        // Snapshot of the Volley thread count, compared after the refresh to show it reuses the
        // screen's request threads.
        long threads = Driver.volleyThreads();
        Driver.pull(activity);
        // The refresh is asynchronous, so the test waits until the server logs a new request
        // before reading it at index asked.
        Driver.waitFor("the refresh", () -> stub.server.requests().size() > asked);
        assertEquals("/json/latest/game/4", stub.server.requests().get(asked));
        assertEquals(threads, Driver.volleyThreads());

        activity.onBackPressed();
        list = Driver.list(activity, 7);
        assertEquals("Lotto", Driver.text(list.getChildAt(0), R.id.title));
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }
}
