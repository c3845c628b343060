// Stand-in for the ad SDK's banner size (ad service stand-in): an anchored banner is as wide as
// asked and 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private static final int ANCHORED_BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, ANCHORED_BANNER_HEIGHT);
    }

    public int getHeight() {
        return height;
    }

    int getWidth() {
        return width;
    }
}
