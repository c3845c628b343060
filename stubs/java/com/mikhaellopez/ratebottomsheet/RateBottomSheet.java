// Stand-in for the rating prompt library's sheet (not served): a plain "rate this app" dialog,
// shown once a launch was monitored and the prompt is allowed, whose three buttons answer the
// listener.
package com.mikhaellopez.ratebottomsheet;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class RateBottomSheet {

    public static final Companion Companion = new Companion();

    private RateBottomSheet() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void showRateBottomSheetIfMeetsConditions(AppCompatActivity activity,
                                                         AskRateBottomSheet.ActionListener listener) {
            SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences(
                    RateBottomSheetManager.PREFERENCES, Context.MODE_PRIVATE);
            if (preferences.getInt(RateBottomSheetManager.KEY_LAUNCHES, 0) < 1
                    || !preferences.getBoolean(RateBottomSheetManager.KEY_SHOW_ASK, false)) return;
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage("Do you like this app? Please rate it.")
                    .setPositiveButton("Rate", (dialog, which) -> listener.onRateClickListener())
                    .setNegativeButton("I don't like it", (dialog, which) -> listener.onDislikeClickListener())
                    .setNeutralButton("No, thanks", (dialog, which) -> listener.onNoClickListener())
                    .show();
        }
    }
}
