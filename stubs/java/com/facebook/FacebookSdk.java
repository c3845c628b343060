// Stand-in for the Facebook SDK's entry point (ad mediation): the real SDK needs an app id from its
// service. It keeps the flags and whether it was initialized.
package com.facebook;

public final class FacebookSdk {

    private static boolean autoLogAppEvents;
    private static boolean advertiserIdCollection;
    private static boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollection = enabled;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }
}
