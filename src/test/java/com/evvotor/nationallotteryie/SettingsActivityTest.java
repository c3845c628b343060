/*
 * Checks how SettingsActivity's game switches get their state. The switches stay disabled until
 * the tags arrive from the stub server. Once they arrive, the tags sent earlier decide each
 * switch, overriding the stored preferences. Launching MainActivity for the first time opens the
 * settings as a first-run form whose Continue button closes it. When the server has no tags, the
 * switches are enabled with their stored values.
 */
package com.evvotor.nationallotteryie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.evvotor.nationallotteryie.utils.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final Driver.Server stub = new Driver.Server();

    /**
     * Reads a switch from the preference fragment hosted in R.id.settings; the key must name a
     * switch preference or the cast of findPreference's result fails.
     */
    private static SwitchPreferenceCompat gameSwitch(SettingsActivity activity, String key) {
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference(key);
    }

    private static SettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void toggledSwitchesSendTheirTagsAndShowThemOnTheNextOpen() {
        // Only created and started here, unlike open, which also resumes.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().start().get();
        assertEquals(View.GONE, activity.findViewById(R.id.button_continue).getVisibility());
        // Until the tags come back, the lotto switch is disabled.
        assertFalse(gameSwitch(activity, "lotto").isEnabled());
        Driver.waitFor("the tags", () -> gameSwitch(activity, "lotto").isEnabled());

        // Lotto is clicked twice and euromillions once; after reopening, lotto is off and
        // euromillions on, the reverse of what is stored below.
        gameSwitch(activity, "lotto").performClick();
        gameSwitch(activity, "lotto").performClick();
        gameSwitch(activity, "euromillions").performClick();
        activity.finish();

        // The tags sent decide, whatever this device stored.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("lotto", true).putBoolean("euromillions", false).commit();
        SettingsActivity reopened = open(null);
        Driver.waitFor("the tags", () -> gameSwitch(reopened, "lotto").isEnabled());
        assertFalse(gameSwitch(reopened, "lotto").isChecked());
        assertTrue(gameSwitch(reopened, "euromillions").isChecked());
        // Dailymillion was never toggled, so no sent tag turns it on.
        assertFalse(gameSwitch(reopened, "dailymillion").isChecked());
        assertEquals("Lotto", gameSwitch(reopened, "lotto").getTitle().toString());
    }

    @Test
    public void firstStartOpensTheFirstRunFormWhoseContinueClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first start, MainActivity launches SettingsActivity; the captured intent is reused
        // so the settings open as that first-run form.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity activity = open(intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_settings_page).getVisibility());
        assertEquals("Notification settings", activity.getSupportActionBar().getTitle().toString());
        // In the first-run form the switch is enabled at once, with no wait for tags.
        assertTrue(gameSwitch(activity, "lotto").isEnabled());
        activity.findViewById(R.id.button_continue).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTagsTheSwitchesAreEnabledWithTheirStoredState() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("dailymillion", true).commit();
        SettingsActivity activity = open(null);
        // With only a stored preference, the switch still enables asynchronously, then reflects
        // the stored true while lotto stays false.
        Driver.waitFor("the tags", () -> gameSwitch(activity, "dailymillion").isEnabled());
        assertTrue(gameSwitch(activity, "dailymillion").isChecked());
        assertFalse(gameSwitch(activity, "lotto").isChecked());
    }
}
