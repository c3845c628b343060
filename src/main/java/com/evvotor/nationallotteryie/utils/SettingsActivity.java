/*
 * Runs a notification settings screen where each game switch, when toggled, sends a OneSignal tag
 * named after that game with the value "true" or "false". The activity and its fragment both read
 * the "is_first_run" extra. On first run the intro text and Continue button stay visible.
 * Otherwise they are hidden, and the fragment disables the switches until the stored tags arrive,
 * then sets them on the UI thread.
 */
package com.evvotor.nationallotteryie.utils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.onesignal.OneSignal;
import com.evvotor.nationallotteryie.R;

import java.util.ArrayList;

import org.json.JSONException;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Records an opt-out as the string "false" rather than removing the tag; a null key sends
     * nothing.
     */
    private static void unsubscribe(String game) {
        if(game==null) return;
        OneSignal.sendTag(game, "false");
    }

    private static void subscribe(String game) {
        if(game==null) return;
        OneSignal.sendTag(game, "true");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        Bundle extras = getIntent().getExtras();
        boolean isFirstTimeRun = false;
        if (extras != null) {
            // getBoolean gives false when the key is absent, so a missing extra counts as a normal
            // visit.
            isFirstTimeRun = extras.getBoolean("is_first_run");
        }
        Button buttonContinue = findViewById(R.id.button_continue);
        if(!isFirstTimeRun) {
            setSupportActionBar(findViewById(R.id.toolbar2));
            findViewById(R.id.text_settings_page).setVisibility(View.GONE);
            buttonContinue.setVisibility(View.GONE);
        }
        else {
            Toolbar toolbar = findViewById(R.id.toolbar2);
            setSupportActionBar(toolbar);
            toolbar.setTitle("Notification settings");
        }
        // Attached in both modes, but the button is only visible on first run, where Continue just
        // closes the screen.
        buttonContinue.setOnClickListener(view -> {
            finish();
        });
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(50);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back, and the call still falls through to super for its return
        // value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * findPreference returns null for a key not declared in the preference XML, so such keys
         * are skipped.
         */
        private void setSettingsStatus(boolean status, String key) {
            SwitchPreferenceCompat switchPref = findPreference(key);
            if (switchPref != null) {
                switchPref.setEnabled(status);
            }
        }

        private void setSettingsChecked(boolean status, String key) {
            SwitchPreferenceCompat switchPref = findPreference(key);
            if (switchPref != null) {
                switchPref.setChecked(status);
            }
        }

        private void setSettingsListener(String key) {
            SwitchPreferenceCompat switchPref = findPreference(key);
            if (switchPref != null) {
                // Switches pass a Boolean, so equals(false) picks unsubscribe; returning true lets
                // the switch keep its new state.
                switchPref.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue.equals(false))
                        unsubscribe(key);
                    else
                        subscribe(key);
                    return true;
                });
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Bundle extras = requireActivity().getIntent().getExtras();
            boolean isFirstTimeRun = false;
            if (extras != null) {
                isFirstTimeRun = extras.getBoolean("is_first_run");
            }
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // Each entry is used both as a preference key and as a tag name, so it must match the
            // XML keys for its switch to be wired.
            ArrayList<String> games = new ArrayList<String>() {{
                add("lotto");
                add("euromillions");
                add("dailymillion");
                add("lotto_plus_1");
                add("euromillions_plus");
                add("dailymillion_plus");
                add("lotto_plus_2");
            }};

            for (String game : games) {
                setSettingsListener(game);
            }

            // On first run no tags are fetched and the switches keep their stored or default
            // states.
            if (!isFirstTimeRun) {
                // Switches stay disabled until the stored tags have been fetched
                for (String game : games) {
                    setSettingsStatus(false, game);
                }
                OneSignal.getTags(tags -> {
                    // A detached fragment has no activity, so the result is dropped.
                    if(getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        for (String game : games) {
                            setSettingsStatus(true, game);
                        }
                    });
                    // Switches are re-enabled even when no tags came back.
                    if(tags == null) return;
                    getActivity().runOnUiThread(() -> {
                        for (String game : games) {
                            try {
                                // The stored string "true" reads as true; a game with no tag
                                // throws JSONException, which leaves that switch unchanged while
                                // the loop continues.
                                setSettingsChecked(tags.getBoolean(game), game);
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
