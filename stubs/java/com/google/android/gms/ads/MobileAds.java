// Stand-in for the ad SDK's entry point (ad service stand-in): initialization answers with no
// mediation adapters; the status can't be asked for before it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {

    private static InitializationStatus initializationStatus;
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializationStatus = Collections::emptyMap;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(initializationStatus));
    }

    public static InitializationStatus getInitializationStatus() {
        if (initializationStatus == null) {
            throw new IllegalStateException("MobileAds.initialize() must be called first");
        }
        return initializationStatus;
    }
}
