// Stand-in for the ad SDK (com.google.android.gms.ads), an ad service that is not rebuilt here:
// the ad events that the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
