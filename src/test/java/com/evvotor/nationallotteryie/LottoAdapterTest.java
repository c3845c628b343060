/*
 * Robolectric tests that build LottoAdapter and GeneratorAdapter rows directly, without a
 * RecyclerView, and check which views a bound row shows. Each test parses draws from single-quoted
 * JSON with Gson and passes the list to addItems. It then creates and binds view holders through
 * bind. Some tests reuse one holder across positions, as a scrolling list would, to prove that a
 * rebind hides what the previous draw turned on. The checks cover the per-game header, ball frames
 * and separators, unknown title and colour keys, and the height of an ad row's template.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules by which a results row shows a draw. */
@RunWith(RobolectricTestRunner.class)
public class LottoAdapterTest {

    /**
     * Themed parent for every created holder, so rows are inflated with the app theme; its display
     * metrics also give the density used in the ad height check.
     */
    private final FrameLayout parent =
            new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * Gson reads the single-quoted JSON below; keys left out keep the Draw field's default value.
     */
    private static Draw draw(String json) {
        return new Gson().fromJson(json, Draw.class);
    }

    /**
     * A null holder gets a fresh one of the position's view type, while a passed holder is rebound
     * in place, as when a RecyclerView recycles a row.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
        if (holder == null) holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void innerListShowsTheHeaderOnlyOnEachGamesHighestId() {
        LottoAdapter adapter = new LottoAdapter(true, 0);
        adapter.addItems(Arrays.asList(
                draw("{'title':'Lotto','id':'1043'}"),
                draw("{'title':'Lotto','id':'987'}"),
                draw("{'title':'Euromillions','id':'12'}")));
        // Lotto 1043 outranks Lotto 987, so only the first Lotto row shows the header;
        // Euromillions 12 is its game's only draw and shows it too.
        int[] header = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            View row = bind(adapter, null, i).itemView;
            assertEquals(header[i], row.findViewById(R.id.title).getVisibility());
            assertEquals(header[i], row.findViewById(R.id.thumbnail_frame).getVisibility());
        }
    }

    @Test
    public void theHeaderStaysOnEachGamesHighestIdWhenRowsBindBackwards() {
        List<Object> draws = Arrays.asList(
                draw("{'title':'Lotto','id':'10'}"), draw("{'title':'Lotto','id':'9'}"),
                draw("{'title':'Euromillions','id':'5'}"), draw("{'title':'Euromillions','id':'4'}"));
        LottoAdapter lotto = new LottoAdapter(true, 0);
        lotto.addItems(draws);
        GeneratorAdapter generator = new GeneratorAdapter(true, 0);
        generator.addItems(draws);
        // Both adapters must follow the same header rule for the same draws.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.asList(lotto, generator)) {
            // Scrolling down binds the rows in order; scrolling back up binds them in reverse.
            for (int position : new int[]{0, 1, 2, 3, 2, 1, 0}) {
                View row = bind(adapter, null, position).itemView;
                // Even positions hold each game's highest id (Lotto 10, Euromillions 5), so only
                // they show the title; revisiting 2, 1, 0 proves the result does not depend on
                // which row was bound just before.
                assertEquals("row " + position, position % 2 == 0 ? View.VISIBLE : View.GONE,
                        row.findViewById(R.id.title).getVisibility());
            }
        }
    }

    @Test
    public void aReusedRowShowsOnlyTheBallFramesAndSeparatorOfItsNewDraw() {
        LottoAdapter adapter = new LottoAdapter(false, 0);
        adapter.addItems(Arrays.asList(
                draw("{'balls':['1','2','3','4','5','6','7','8'],'ballSeparatorPosition':'6'}"),
                draw("{'balls':['1','2','3','4','5','6','7'],'ballSeparatorPosition':'4'}"),
                draw("{'balls':['1','2','3','4','5'],'ballSeparatorPosition':'5'}")));
        int[] frames = {R.id.ball6_frame, R.id.ball7_frame, R.id.ball8_frame};
        int[] separators = {R.id.separator_after_4, R.id.separator_after_5, R.id.separator_after_6};
        // Per draw, the first three flags are frames 6 to 8 and the last three are separators
        // after 4 to 6. For example, draw 0 has 8 balls with the separator at 6, giving all three
        // frames and only separator_after_6, while draw 2 has 5 balls and shows only
        // separator_after_5.
        int[][] shown = {{1, 1, 1, 0, 0, 1}, {1, 1, 0, 1, 0, 0}, {0, 0, 0, 0, 1, 0}};
        RecyclerView.ViewHolder holder = null;
        for (int position = 0; position < 3; position++) {
            // The holder from the previous position is rebound, so any view it left visible must
            // be hidden again.
            holder = bind(adapter, holder, position);
            for (int i = 0; i < 3; i++) {
                assertEquals("frame " + (i + 6) + " of draw " + position, shown[position][i] == 1 ? View.VISIBLE : View.GONE,
                        holder.itemView.findViewById(frames[i]).getVisibility());
                assertEquals("separator " + (i + 4) + " of draw " + position, shown[position][i + 3] == 1 ? View.VISIBLE : View.GONE,
                        holder.itemView.findViewById(separators[i]).getVisibility());
            }
        }
    }

    @Test
    public void unknownTitleAndColourKeysLeaveTheRowUnbranded() {
        LottoAdapter adapter = new LottoAdapter(false, 0);
        adapter.addItems(Arrays.asList(
                draw("{'title':'Lotto','ballColor':'lotto'}"),
                draw("{'title':'Keno','ballColor':'purple'}")));
        // Known keys brand the first binding with the Lotto logo and, as the last assertion relies
        // on, the red ball templates.
        RecyclerView.ViewHolder holder = bind(adapter, null, 0);
        assertEquals(R.drawable.ic_lotto, Driver.image(holder.itemView, R.id.thumbnail_logo));
        bind(adapter, holder, 1);
        View row = holder.itemView;
        assertEquals("Keno", Driver.text(row, R.id.title));
        // The unknown title clears the logo and leaves the thumbnail frame opaque white.
        assertNull(((ImageView) row.findViewById(R.id.thumbnail_logo)).getDrawable());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row.findViewById(R.id.thumbnail_frame).getBackground()).getColor());
        // An unknown colour key keeps the templates of the row's previous draw.
        assertEquals(R.drawable.ball_red_template, Driver.image(row, R.id.ball1_template));
    }

    @Test
    public void adRowsTakeTheMediumTemplateOnlyForAdSizeOne() {
        for (int size : new int[]{0, 1}) {
            LottoAdapter adapter = new LottoAdapter(false, size);
            // A native ad item takes the ad row type instead of a draw row.
            adapter.addItems(Arrays.asList(new UnifiedNativeAd("Ad")));
            View template = bind(adapter, null, 0).itemView.findViewById(R.id.my_template);
            float density = parent.getResources().getDisplayMetrics().density;
            // Expected pixels are 240 dp for size 1 and 80 dp otherwise, times density; at density
            // 2 that is 480 or 160.
            assertEquals((int) ((size == 1 ? 240 : 80) * density), template.getLayoutParams().height);
        }
    }
}
