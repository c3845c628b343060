/*
 * Sets both base URL properties from the stub server's own URL before building the activity. It
 * then alternates simulated main-looper time with short real sleeps until the list has rows or 15
 * real seconds pass, and prints and draws only after that.
 */
package com.evvotor.nationallotteryie;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.LotteryServer;

/**
 * The app's start on its host here, Robolectric (not a test): starts the stub server, launches
 * MainActivity against it, waits for the list, prints each row's title, date and balls and saves the screen to
 * target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The URL is read back from the server rather than fixed, since port 0 is passed.
        LotteryServer server = LotteryServer.start(0, Paths.get("stubs/server/draws.json"));
        // Set before setup(), which runs the activity's creation, so the properties are in place
        // from its start.
        System.setProperty("lottery.api", server.baseUrl());
        System.setProperty("lottery.store", server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        long deadline = System.currentTimeMillis() + 15_000;
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Each pass advances the main looper 50 ms of simulated time so posted callbacks run,
        // sleeps 5 ms of real time for background replies, and looks the list up again because it
        // may not exist yet.
        while ((list == null || list.getChildCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            list = activity.findViewById(R.id.recycler_view);
        }
        // Two more simulated seconds let work posted after the first rows, such as ads, settle
        // before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println(list.getAdapter().getItemCount() + " rows:");
        // The items mix Draw objects with ads, and anything that is not a Draw prints as an ad.
        for (Object item : activity.getLottoItems()) {
            if (item instanceof Draw) {
                Draw draw = (Draw) item;
                System.out.println("  " + draw.getTitle() + " | " + draw.getDate() + " | " + String.join(" ", draw.getBalls()));
            } else {
                System.out.println("  [native ad]");
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; native graphics mode makes draw
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
        server.stop();
    }
}
