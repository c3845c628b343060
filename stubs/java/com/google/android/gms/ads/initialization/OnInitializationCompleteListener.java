// Stand-in for the ad SDK's initialization callback (ad service stand-in).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
