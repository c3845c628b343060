/*
 * Robolectric tests of the ads around the results screen: the consent form shown at start, the
 * banner and the padding it adds to the list, the native ad row among the draws, the one-time
 * install check and the interstitial shown on opening a game. Each test runs against a fresh test
 * server and answers the consent form with Driver.click.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.LotteryServer;

/**
 * The very tall screen lets every row be laid out, because Driver.list waits until the list has
 * one child view per row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class AdsTest {

    /**
     * Dialogs are found by their exact message text, so these strings must match the shown
     * messages.
     */
    private static final String CONSENT = "This app shows ads and measures its use. Do you consent?";
    private static final String INTERSTITIAL = "Interstitial ad";
    private static final String RATING = "Do you like this app? Please rate it.";

    @Rule
    public final Driver.Server stub = new Driver.Server();

    @Before
    public void setUp() {
        // This is the device id that installChecks looks for in request paths, so it is set before
        // any activity starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    /** Starts the app, waits for its list and answers the consent form with the given button. */
    private static MainActivity startAndAnswerConsent(int button) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is awaited before the form is answered, while it holds only the seven draws.
        Driver.list(activity, 7);
        Driver.click(Driver.dialog(CONSENT), button);
        return activity;
    }

    private static long installChecks(LotteryServer server) {
        // Driver.startServer points lottery.store at this same server, so its request log also
        // holds the install checks.
        return server.requests().stream().filter(path -> path.equals("/store/uid/device-1")).count();
    }

    @Test
    public void afterConsentTheBannerAndANativeAdRowShow() {
        MainActivity activity = startAndAnswerConsent(1);
        FrameLayout banner = activity.findViewById(R.id.ad_container);
        Driver.waitFor("the banner", () -> banner.getChildCount() == 1);
        float density = activity.getResources().getDisplayMetrics().density;
        // The bottom padding is a 50dp banner converted to pixels and rounded: at density 2 that
        // is (int) (100 + 0.5) = 100.
        assertEquals((int) (50 * density + 0.5f), activity.findViewById(R.id.fragment_container).getPaddingBottom());

        // Seven draws plus one native ad give 8 rows. MainActivity.insertNativeAds puts the ad
        // after three draws, so the ad is row 3 and the fourth draw, Euromillions, moves to row 4.
        RecyclerView list = Driver.list(activity, 8);
        TemplateView ad = list.getChildAt(3).findViewById(R.id.my_template);
        assertEquals("Ad: " + activity.getString(R.string.native_ad_unit_id), ((TextView) ad.getChildAt(0)).getText());
        assertEquals("Euromillions", Driver.text(list.getChildAt(4), R.id.title));
    }

    @Test
    public void closingTheConsentFormLoadsNoAdsAndTheNextStartAsksAgain() {
        // Button 2 closes the form. Game 4 then shows three rows, with no banner, no interstitial
        // and no install request.
        MainActivity activity = startAndAnswerConsent(2);
        activity.onGameClick(4);
        Driver.list(activity, 3);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_container)).getChildCount());
        assertNull(Driver.dialog(INTERSTITIAL));
        assertEquals(0, installChecks(stub.server));

        // A second start of the app must show the form again.
        Robolectric.buildActivity(MainActivity.class).setup();
        Driver.waitFor("the consent form again", () -> Driver.dialog(CONSENT) != null);
    }

    @Test
    public void theInstallIsCheckedOnceOnTheFirstRun() {
        startAndAnswerConsent(1);
        Driver.waitFor("the install check", () -> installChecks(stub.server) == 1);

        // A later start shows 8 rows with no consent form and makes no second install request.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        Driver.list(later, 8);
        assertNull(Driver.dialog(CONSENT));
        assertEquals(1, installChecks(stub.server));
    }

    @Test
    public void aGameShowsTheLoadedInterstitialElseNoRatingWithinTheFirstDay() {
        MainActivity activity = startAndAnswerConsent(1);
        // Eight rows means the native ad row is already in before the first game is opened.
        Driver.list(activity, 8);

        activity.onGameClick(4);
        Dialog interstitial = Driver.dialog(INTERSTITIAL);
        assertNotNull(interstitial);
        // Shown once, the interstitial is not loaded again yet: the app asks for a rating instead,
        // which the first day's ad_free_trial holds back.
        activity.onGameClick(1);
        Driver.waitFor("the draws of game 1", () -> activity.getLottoItems().size() == 4);
        assertNull(Driver.dialog(RATING));
        assertEquals(1, interstitial.isShowing() ? 1 : 0);
    }
}
