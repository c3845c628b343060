/*
 * Checks the first row of the start screen against the server's data: the Lotto row's title, draw
 * date, logo, first and seventh ball images, and the separator after the sixth ball.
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LatestResultsTest {

    @Rule
    public final Driver.Server stub = new Driver.Server();

    @Test
    public void startShowsTheNewestDrawOfEachGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seven rows hold only the draws, with no ad row among them.
        RecyclerView list = Driver.list(activity, 7);

        View lotto = list.getChildAt(0);
        assertEquals("Lotto", Driver.text(lotto, R.id.title));
        assertEquals("Wed 16 Dec 2026", Driver.text(lotto, R.id.drawDate));
        assertEquals(R.drawable.ic_lotto, Driver.image(lotto, R.id.thumbnail_logo));
        assertEquals(R.drawable.ball_yellow_5, Driver.image(lotto, R.id.ball1));
        assertEquals(R.drawable.ball_yellow_41, Driver.image(lotto, R.id.ball7));
        // The separator before the seventh ball is shown for this game.
        assertEquals(View.VISIBLE, lotto.findViewById(R.id.separator_after_6).getVisibility());
    }
}
