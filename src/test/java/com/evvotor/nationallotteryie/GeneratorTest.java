/*
 * Robolectric tests of the number generator screen. It lists the games, reloads them on a pull
 * and, on a tap, fills a row's balls with generated numbers. The tests read each number back from
 * the drawable name of its ball image and check that the numbers are distinct and within each
 * game's range. The last test drives the adapter directly, without an activity.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GeneratorTest {

    /**
     * These are the seven ball views of a row, in order. numbers() reads the first n of them.
     */
    private static final int[] BALLS = {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5, R.id.ball6, R.id.ball7};

    @Rule
    public final Driver.Server stub = new Driver.Server();

    /** The numbers on the first balls of a row, read from their images. */
    private static Set<Integer> numbers(Generator activity, View row, int balls) {
        Set<Integer> numbers = new HashSet<>();
        for (int i = 0; i < balls; i++) {
            int image = Driver.image(row, BALLS[i]);
            // An image named ball_yellow_41 gives 41. The set drops repeats, so its size shows
            // whether the numbers are distinct.
            numbers.add(Integer.parseInt(activity.getResources().getResourceEntryName(image).replace("ball_yellow_", "")));
        }
        return numbers;
    }

    @Test
    public void tappingARowRevealsDistinctNumbersInRangeBallByBall() throws Exception {
        Generator activity = Robolectric.buildActivity(Generator.class).setup().get();
        assertEquals("Number generator", activity.getSupportActionBar().getTitle().toString());
        Driver.list(activity, 7);
        // A pull loads the draws again, on the threads that the screen has.
        int asked = stub.server.requests().size();
        long threads = Driver.volleyThreads();
        Driver.pull(activity);
        Driver.waitFor("the refresh", () -> stub.server.requests().size() > asked);
        assertEquals(threads, Driver.volleyThreads());
        RecyclerView list = Driver.list(activity, 7);
        View lotto = list.getChildAt(0);
        assertEquals("Draw number 1039", Driver.text(lotto, R.id.newsTitle));

        lotto.performClick();
        // Right after the tap the first ball shows ball_yellow_0. The wait below ends once the
        // seventh ball shows any other image.
        assertEquals(R.drawable.ball_yellow_0, Driver.image(lotto, R.id.ball1));
        Driver.waitFor("the last ball", () -> Driver.image(lotto, R.id.ball7) != R.drawable.ball_yellow_0);
        Set<Integer> numbers = numbers(activity, lotto, 7);
        // All seven numbers must be distinct, and each must lie in 1..47.
        assertEquals(7, numbers.size());
        for (int number : numbers) assertTrue(number + " in 1..47", number >= 1 && number <= 47);
    }

    @Test
    public void euromillionsTakesItsLastTwoBallsFromOneToTwelve() {
        Generator activity = Robolectric.buildActivity(Generator.class).setup().get();
        // Row 3 is Euromillions. A tap on its moreResults button also fills the balls.
        View euromillions = Driver.list(activity, 7).getChildAt(3);
        assertEquals("Euromillions", Driver.text(euromillions, R.id.title));
        // Each of three taps is checked in full.
        for (int tap = 0; tap < 3; tap++) {
            euromillions.findViewById(R.id.moreResults).performClick();
            Driver.waitFor("the last ball", () -> Driver.image(euromillions, R.id.ball7) != R.drawable.ball_yellow_0);
            Set<Integer> main = numbers(activity, euromillions, 5);
            assertEquals(5, main.size());
            for (int number : main) assertTrue(number + " in 1..50", number >= 1 && number <= 50);
            // Removing the five main numbers leaves the two extra balls, and each of these must
            // lie in 1..12.
            Set<Integer> all = numbers(activity, euromillions, 7);
            all.removeAll(main);
            for (int number : all) assertTrue(number + " in 1..12", number >= 1 && number <= 12);
            // Different images on balls 6 and 7 mean the two extra numbers differ.
            assertNotEquals(Driver.image(euromillions, R.id.ball6), Driver.image(euromillions, R.id.ball7));
        }
    }

    @Test
    public void aDrawWithoutBallsIgnoresTaps() {
        // The Draw is parsed from JSON that has a title, id and range but no balls field.
        GeneratorAdapter adapter = new GeneratorAdapter(false, 0);
        adapter.addItems(Arrays.asList(new Gson().fromJson("{'title':'Lotto','id':'7','ballMin':1,'ballMax':47}", Draw.class)));
        // The themed context lets the row layout inflate with the app's theme outside an activity.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        holder.itemView.findViewById(R.id.moreResults).performClick();
        // A condition that holds at once still makes Driver.waitFor idle the main looper two more
        // seconds, so anything the taps posted gets to run.
        Driver.waitFor("a moment", () -> true);
        // Image 0 from Driver.image means ball1 has no drawable at all, and no frame animation has
        // started.
        assertEquals(0, Driver.image(holder.itemView, R.id.ball1));
        assertNull(holder.itemView.findViewById(R.id.ball1_frame).getAnimation());
    }
}
