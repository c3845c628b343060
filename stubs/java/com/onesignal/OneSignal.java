// Stand-in for the push service SDK com.onesignal.OneSignal, whose server can't be had here. The
// tags that the server would keep for this device are kept in the app's own preferences.
package com.onesignal;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public final class OneSignal {

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private OneSignal() {
    }

    private static SharedPreferences tags() {
        return ActivityThread.currentApplication().getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE);
    }

    public static void provideUserConsent(boolean consent) {
        Log.i("OneSignal", "user consent: " + consent);
    }

    public static void sendTag(String key, String value) {
        tags().edit().putString(key, value).apply();
    }

    /** Answers later on the main thread, as the server's answer would: null when no tag was ever sent. */
    public static void getTags(GetTagsHandler handler) {
        Map<String, ?> stored = tags().getAll();
        JSONObject result = stored.isEmpty() ? null : new JSONObject(stored);
        new Handler(Looper.getMainLooper()).post(() -> handler.tagsAvailable(result));
    }
}
