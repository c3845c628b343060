// Stand-in for the ad SDK's mediation adapter status (ad service stand-in).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    int getLatency();
}
