// Stand-in for the rating prompt library's launch monitor (not served): counts the app's launches
// and whether the prompt may be shown, in the app's preferences.
package com.mikhaellopez.ratebottomsheet;

import android.content.Context;
import android.content.SharedPreferences;

public class RateBottomSheetManager {

    static final String PREFERENCES = "rate_bottom_sheet";
    static final String KEY_LAUNCHES = "launches";
    static final String KEY_SHOW_ASK = "show_ask";

    private final SharedPreferences preferences;

    public RateBottomSheetManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public RateBottomSheetManager setShowAskBottomSheet(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_ASK, show).apply();
        return this;
    }

    public void monitor() {
        preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }
}
