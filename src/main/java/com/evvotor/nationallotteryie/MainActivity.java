package com.evvotor.nationallotteryie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.evvotor.nationallotteryie.utils.AdHelper;
import com.evvotor.nationallotteryie.utils.CommonUtils;
import com.evvotor.nationallotteryie.utils.SettingsActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The start screen. Loads the latest draws of all games, or all draws of one game, and shows them
 * in a LottoFragment that replaces the previous one after every successful response. It creates
 * and drives the app's one AdHelper, whose native ads are shown as rows among the draws.
 */
public class MainActivity extends AppCompatActivity implements LottoAdapter.Callback, AdHelper.AdHelperCallback {

    /**
     * The fragment reads this list through getLottoItems(). It is cleared and refilled in place
     * and never reassigned, so that reference stays current.
     */
    private final List<Object> mLottoItems = new ArrayList<>();

    /**
     * The native ads that AdHelper handed over. They are put back among the draws after every
     * load.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * A native ad row follows every AD_SPACING draws; ads beyond the end of the list go last.
     */
    private static final int AD_SPACING = 3;

    private LottoFragment lottoFragment;

    /**
     * One queue serves every load of this screen. It is created by the first request and stopped
     * in onDestroy.
     */
    private RequestQueue queue;

    private AdHelper adHelper;

    /**
     * startDate is reset at the start of each request. setLoading and the error path measure the
     * elapsed time from it.
     */
    private Date startDate;
    private Date endDate;

    private CFAlertDialog.Builder builder;

    /**
     * Minimum time, in milliseconds, that the loading indicators stay up after a request starts.
     */
    private final long loading_delay = 1000;

    /**
     * 0 shows the latest draw of every game. A game's id, set by tapping its row, shows that
     * game's draws until back is pressed.
     */
    private int gameId = 0;

    /**
     * The native ad size, for AdHelper's request and for LottoAdapter's template: 0 is the small
     * one.
     */
    private final int adSize = 0;

    public List<Object> getLottoItems() {
        return mLottoItems;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Passed to LottoAdapter as its ad size.
     */
    public int getAdSize() {
        return adSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        adHelper = new AdHelper(this);
        adHelper.setCallback(this);
        adHelper.setBannerId(getString(R.string.banner_ad_unit_id));
        adHelper.setInterstitialAdId(getString(R.string.interstitial_ad_unit_id));
        adHelper.setNativeAds(1, getString(R.string.native_ad_unit_id), adSize);
        adHelper.setAdContainer(findViewById(R.id.ad_container));
        // The banner lies over the bottom of the list, so the list is padded by its height.
        adHelper.setParentContainer(findViewById(R.id.fragment_container));
        adHelper.setLoadBanner(true);
        adHelper.setLoadInterstitial(true);
        adHelper.setLoadNative(true);
        adHelper.loadAds();
        adHelper.showBannerAd();

        // The very first run opens the notification settings in their first-run form.
        if (adHelper.is_first_run()) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("is_first_run", true);
            startActivity(intent);
        }

        // Fill lists with requestJson
        requestJsonObject(true, false, gameId);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_generator) {
            startActivity(new Intent(this, Generator.class));
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from one game's results returns to the latest results of all games. Back from there
     * leaves.
     */
    @Override
    public void onBackPressed() {
        if (gameId > 0) {
            gameId = 0;
            requestJsonObject(false, true, gameId);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called with the game of a tapped row or "more results" button: shows that game's draws.
     */
    @Override
    public void onGameClick(Integer gameId) {
        this.gameId = gameId;
        requestJsonObject(false, true, gameId);
        adHelper.showInterstitialAd();
    }

    @Override
    public void onNativeAdsLoaded(List<UnifiedNativeAd> list) {
        mNativeAds = list;
    }

    /**
     * Once the ads are in, they are shown at once among the draws already there, without a new
     * request. Without draws yet, the next response brings them.
     */
    @Override
    public void onNativeAdsLoaded(boolean loaded) {
        if (!loaded || mLottoItems.isEmpty()) return;
        insertNativeAds();
        showFragment();
    }

    private void insertNativeAds() {
        mLottoItems.removeAll(mNativeAds);
        int index = AD_SPACING;
        for (UnifiedNativeAd nativeAd : mNativeAds) {
            mLottoItems.add(Math.min(index, mLottoItems.size()), nativeAd);
            index += AD_SPACING + 1;
        }
    }

    // Load menu
    private void loadMenu() {
        showFragment();
        setLoading();
    }

    private void showFragment() {
        // A new fragment is built on every load, so its list is rebuilt from the refilled items.
        lottoFragment = new LottoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, lottoFragment);
        // The response can arrive after the activity has saved its state. A plain commit() would
        // throw there.
        transaction.commitAllowingStateLoss();
    }

    private void setRefreshing(boolean status) {
        // The field is null until the first successful load, so spinner changes before that do
        // nothing.
        if (lottoFragment == null) {
            return;
        }
        lottoFragment.setRefreshing(status);
    }

    /**
     * Keeps the indicators up for at least loading_delay after the request started.
     */
    private void setLoading() {
        endDate = new Date();
        long diff = endDate.getTime() - startDate.getTime();

        if (diff > this.loading_delay) {
            setRefreshing(false);
            new Handler().postDelayed(CommonUtils::hideLoading, this.loading_delay);
        } else {
            new Handler().postDelayed(() -> {
                setRefreshing(false);
                CommonUtils.hideLoading();
            }, this.loading_delay - diff);
        }
    }

    // Function to get request.json object from server and to fill lists with response
    public void requestJsonObject(Boolean showLoading, Boolean showLoadingBar, Integer gameId) {
        // Recorded first so that every completion path can top up the display time to
        // loading_delay.
        startDate = new Date();
        // Without the bar, the full-screen loader is hidden and only the pull spinner is shown.
        if (!showLoadingBar) {
            CommonUtils.hideLoading();
        } else {
            CommonUtils.showLoadingBar();
        }
        setRefreshing(true);

        // The full-screen loader is used only for the first load from onCreate.
        if (showLoading)
            CommonUtils.showLoading(this);
        if (queue == null) queue = Volley.newRequestQueue(MainActivity.this);

        // The system property lottery.api, where set, points the requests at another host.
        final String api = System.getProperty("lottery.api", "https://api.lottery.example/");
        // A positive id fetches one game. Zero or a negative id fetches all games.
        final String endpoint = gameId > 0 ? api + "json/latest/game/" + gameId : api + "json/latest/all";

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                endpoint,
                response -> {
                    try {
                        // The list is cleared before parsing, so a malformed body leaves it empty.
                        // A network error never reaches here and keeps the old items.
                        if (mLottoItems.size() > 0) mLottoItems.clear();
                        Draw[] draws = new GsonBuilder().create().fromJson(response, Draw[].class);
                        // An empty body parses to null and is handled like a malformed one.
                        if (draws == null) throw new JsonSyntaxException("Empty response body");
                        mLottoItems.addAll(Arrays.asList(draws));
                    } catch (JsonSyntaxException e) {
                        // The raw body is logged together with the exception so the failing
                        // payload can be seen.
                        FirebaseCrashlytics.getInstance().log(response);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showErrorDialog(gameId);
                        return;
                    }
                    insertNativeAds();
                    loadMenu();
                }, error -> showErrorDialog(gameId));

        queue.add(stringRequest);
    }

    /**
     * The error dialog, shown no sooner than loading_delay after the request started. Retry asks
     * for the same game again with the loading bar.
     */
    private void showErrorDialog(Integer gameId) {
        // While the full-screen loader is up, the dialog cannot be cancelled and retry is the only
        // way out. Otherwise the user can dismiss it.
        this.builder = new CFAlertDialog.Builder(this)
                .setCancelable(!CommonUtils.isLoading())
                .setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)
                .setTitle(getString(R.string.error_dialog_title))
                .setMessage(getString(R.string.error_dialog_message))
                .addButton(getString(R.string.error_dialog_button_retry),
                        -1, -1,
                        CFAlertDialog.CFAlertActionStyle.DEFAULT,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        (dialog, which) -> {
                            dialog.dismiss();
                            requestJsonObject(false, true, gameId);
                        });
        endDate = new Date();
        long diff = endDate.getTime() - startDate.getTime();
        new Handler().postDelayed(() -> {
            CommonUtils.hideLoadingBar();
            setRefreshing(false);
            try {
                // show() can throw once the activity is no longer usable. The exception is
                // logged instead of crashing.
                this.builder.show();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }, this.loading_delay - diff);
    }
}
