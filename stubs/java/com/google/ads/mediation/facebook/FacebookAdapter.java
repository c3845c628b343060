// Stand-in for the Facebook mediation adapter of the ad SDK: only named as the key of a request's
// network extras.
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {

    private FacebookAdapter() {
    }
}
