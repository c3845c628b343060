/*
 * Loads the latest lottery draws from a JSON endpoint and shows them in a GeneratorFragment that
 * this activity places in its fragment container. onCreate starts requestJsonObject, whose
 * response Gson parses into Draw objects kept in mLottoItems, the list the fragment reads through
 * getLottoItems. A successful parse calls loadMenu, which swaps in a new fragment and, through
 * setLoading, hides the indicators no sooner than loading_delay after the request began. A parse
 * or network failure instead shows a bottom-sheet dialog whose retry button repeats the request.
 * The nested SettingsFragment syncs notification switches with OneSignal tags.
 */
package com.evvotor.nationallotteryie;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.onesignal.OneSignal;
import com.evvotor.nationallotteryie.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class Generator extends AppCompatActivity implements GeneratorAdapter.Callback {

    /**
     * Shared by reference with GeneratorFragment, so it is cleared and refilled in place rather
     * than replaced; being final keeps the fragment's reference pointing at the live list.
     */
    private final List<Object> mLottoItems = new ArrayList<>();

    /**
     * Null until the first successful load, and setRefreshing ignores calls until then.
     */
    private GeneratorFragment generatorFragment;

    /**
     * One queue serves every load of this screen. It is created by the first request and stopped
     * in onDestroy.
     */
    private RequestQueue queue;

    /**
     * Stamped when a request starts and when it ends; the difference decides how much longer the
     * indicators stay up.
     */
    private Date startDate;
    private Date endDate;

    private CFAlertDialog.Builder builder;

    /**
     * Minimum time in milliseconds that the loading indicators stay visible, counted from the
     * request start.
     */
    private final long loading_delay = 1000;
    /**
     * Zero selects the endpoint for all games; nothing in this class assigns it again, so the
     * fragment builds its adapter in the non-game mode.
     */
    private int gameId = 0;

    private boolean onBackPressedExit = false;

    public Generator() {
        // Required empty public constructor
    }

    public List<Object> getLottoItems() {
        return mLottoItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generator_main);

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Number generator");
            getSupportActionBar().setElevation(50);
        }

        // Fill lists with requestJson
        requestJsonObject(true, false, gameId);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the screen goes away.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public int getGameId() {
        return gameId;
    }

    // Load menu
    private void loadMenu() {
        // A new fragment per successful load, so its view and adapter are built from the freshly
        // filled list.
        generatorFragment = new GeneratorFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, generatorFragment);
        // The response can arrive after the activity has saved its state, where a plain commit
        // would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
        // Relies on startDate, which requestJsonObject sets before any response can reach
        // loadMenu.
        setLoading();
    }

    private void setRefreshing(boolean status) {
        if (generatorFragment == null) {
            return;
        }
        generatorFragment.setRefreshing(status);
    }

    private void setLoading() {
        endDate = new Date();
        long diff = endDate.getTime() - startDate.getTime();

        // Example: a request taking 300 ms gives diff 300, so refreshing stops and the full-screen
        // loading hides together after 700 ms; at 1500 ms refreshing stops at once and the loading
        // hides 1000 ms later.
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

    @Override
    public void onGameClick(Integer gameId) {

    }

    // Function to get request.json object from server and to fill lists with response
    public void requestJsonObject(Boolean showLoading, Boolean showLoadingBar, Integer gameId) {
        // Starts the clock that setLoading and both error paths measure against.
        startDate = new Date();
        // The pull gesture passes false here and keeps only its own spinner; a retry passes true
        // and shows the loading bar as well.
        if (!showLoadingBar) {
            CommonUtils.hideLoading();
            // The field is 0, so this test holds and the pull spinner stays on until the load
            // ends.
            if (this.gameId >= 0 || this.onBackPressedExit)
                setRefreshing(true);
        } else {
            CommonUtils.showLoadingBar();
            setRefreshing(true);
        }

        if (showLoading)
            CommonUtils.showLoading(this);
        if (queue == null) queue = Volley.newRequestQueue(Generator.this);

        final String endpoint;
        // The system property lottery.api, where set, points the requests at another host.
        final String api = System.getProperty("lottery.api", "https://api.lottery.example/");
        // Example: game id 3 requests api + "json/latest/game/3"; zero or a negative id requests
        // the list for all games.
        if (gameId > 0) {
            endpoint = api + "json/latest/game/" + gameId;
        } else {
            endpoint = api + "json/latest/all";
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                endpoint,
                response -> {
                    try {
                        // The list is emptied before parsing, so a failed parse leaves it empty
                        // rather than holding the previous draws.
                        if (mLottoItems.size() > 0) mLottoItems.clear();

                        Draw[] draws = new GsonBuilder().create().fromJson(response, Draw[].class);
                        // An empty body parses to null and is handled like a malformed one.
                        if (draws == null) throw new JsonSyntaxException("Empty response body");
                        mLottoItems.addAll(Arrays.asList(draws));

                    } catch (JsonSyntaxException e) {
                        // The raw body goes to Crashlytics with the exception so the malformed
                        // response can be examined.
                        FirebaseCrashlytics.getInstance().log(response);
                        FirebaseCrashlytics.getInstance().recordException(e);

                        // While the full-screen loading is up the dialog cannot be dismissed,
                        // leaving retry as the only way on; otherwise the user may cancel it.
                        if (CommonUtils.isLoading()) {
                            this.builder = new CFAlertDialog.Builder(this)
                                    .setCancelable(false)
                                    .setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)
                                    .setTitle(getString(R.string.error_dialog_title))
                                    .setMessage(getString(R.string.error_dialog_message))
                                    .addButton(getString(R.string.error_dialog_button_retry),
                                            -1, -1,
                                            CFAlertDialog.CFAlertActionStyle.DEFAULT,
                                            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                // Retry reuses this call's game id and asks for the
                                                // loading bar rather than the full-screen loading.
                                                requestJsonObject(false, true, gameId);
                                            });
                        } else {
                            this.builder = new CFAlertDialog.Builder(this)
                                    .setCancelable(true)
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
                        }
                        endDate = new Date();
                        long diff = endDate.getTime() - startDate.getTime();
                        // The dialog appears no sooner than loading_delay after the request began;
                        // once more time has passed the delay is negative, which Handler treats as
                        // zero.
                        new Handler().postDelayed(() -> {
                            CommonUtils.hideLoadingBar();
                            setRefreshing(false);
                            try {
                                // The builder is read from the field when the runnable runs; an
                                // exception from show is reported to Crashlytics instead of
                                // crashing the app.
                                this.builder.show();
                            } catch (Exception e1) {
                                FirebaseCrashlytics.getInstance().log(e1.getLocalizedMessage());
                                FirebaseCrashlytics.getInstance().recordException(e1);
                            }
                        }, this.loading_delay - diff);

                        // Skips loadMenu, so no fragment is rebuilt from the emptied list.
                        return;
                    }

                    // Reached only after a successful parse has refilled the list.
                    loadMenu();
                }, error -> {
                    // Volley network and HTTP errors take the same dialog path as a parse failure,
                    // but nothing is logged to Crashlytics here.
                    if (CommonUtils.isLoading()) {
                        this.builder = new CFAlertDialog.Builder(this)
                                .setCancelable(false)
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
                    } else {
                        this.builder = new CFAlertDialog.Builder(this)
                                .setCancelable(true)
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
                    }
                    endDate = new Date();
                    long diff = endDate.getTime() - startDate.getTime();
                    new Handler().postDelayed(() -> {
                        CommonUtils.hideLoadingBar();
                        setRefreshing(false);
                        try {
                            this.builder.show();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }, this.loading_delay - diff);
                });

        // Volley performs the request off the main thread and delivers both callbacks on it, so
        // they may touch views directly.
        queue.add(stringRequest);
    }

    public int getAdSize() {
        return 0;
    }

    /**
     * Shows one notification switch per game from root_preferences and, unless this is a first
     * run, sets each switch from the device's OneSignal tags.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        private void setSettingsStatus(boolean status, String item) {
            // findPreference returns null for a key absent from the preference XML, and each
            // helper then does nothing.
            SwitchPreferenceCompat settings = findPreference(item);
            if (settings != null)
                settings.setEnabled(status);
        }

        private void setSettingsChecked(boolean status, String item) {
            SwitchPreferenceCompat settings = findPreference(item);
            if (settings != null)
                settings.setChecked(status);
        }

        private void setSettingsListener(String item) {
            SwitchPreferenceCompat settings = findPreference(item);
            if (settings != null)
                settings.setOnPreferenceChangeListener((preference, newValue) -> true);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The is_first_run extra comes from the intent that started the host activity; with no
            // extras it counts as false.
            Bundle bundle = requireActivity().getIntent().getExtras();
            boolean isFirstRun = false;
            if (bundle != null) isFirstRun = bundle.getBoolean("is_first_run");

            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // These seven keys must match switch keys in root_preferences and tag names in
            // OneSignal, since both lookups use them as they stand.
            ArrayList<String> preferences = new ArrayList<String>() {
                {
                    add("lotto");
                    add("euromillions");
                    add("dailymillion");
                    add("lotto_plus_1");
                    add("euromillions_plus");
                    add("dailymillion_plus");
                    add("lotto_plus_2");
                }
            };

            for (String preference : preferences) {
                setSettingsListener(preference);
            }

            // On a first run the switches stay enabled with their stored values; otherwise they
            // are disabled until OneSignal returns the tags.
            if (!isFirstRun) {
                for (String preference : preferences) {
                    setSettingsStatus(false, preference);
                }

                OneSignal.getTags(tags -> {
                    // The fragment may be detached by the time the tags arrive, and the UI changes
                    // are posted to the main thread.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        for (String preference : preferences) {
                            setSettingsStatus(true, preference);
                        }
                    });

                    // With no tags the switches are enabled again but keep their stored state.
                    if (tags == null) return;
                    getActivity().runOnUiThread(() -> {
                        for (String preference : preferences) {
                            try {
                                // getBoolean throws JSONException for a missing or non-boolean
                                // tag; the catch sits inside the loop, so the remaining switches
                                // are still set.
                                setSettingsChecked(tags.getBoolean(preference), preference);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                });
            }
        }
    }
}
