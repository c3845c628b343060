/*
 * Drives ad loading behind a consent gate. loadAds needs three things in turn: consent from the
 * User Messaging Platform, the Facebook SDK and the Mobile Ads SDK. While any is missing it starts
 * that setup and returns, and the setup callbacks call loadAds again. Once consent is obtained or
 * not required, OneSignal and Firebase collection are switched on and install and session events
 * are logged. A stored first-launch time marks a 24-hour window in which the rating prompt and the
 * returning-session event are skipped. Flags, ids, containers and the native callback must be set
 * before loadAds reads them.
 */
package com.evvotor.nationallotteryie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evvotor.nationallotteryie.BuildConfig;
import com.facebook.FacebookSdk;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.ratebottomsheet.AskRateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdHelper {

    private InterstitialAd interstitialAd = null;
    private AdView adView;
    private AdHelperCallback mCallback;
    private AdLoader adLoader;
    private Context context;
    private View containerView;
    private FrameLayout adContainer;
    /**
     * Set only when is_first_run records the first launch through this instance, and never reset
     * afterwards.
     */
    private boolean isfirstrun = false;


    private String interstitialAdId = "";
    private String bannerAdId = "";
    private String nativeAdId = "";
    private final List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private long numberOfAds = 1;
    private boolean loadBanner = false;
    private boolean loadInterstitial = false;
    private boolean loadNative = false;
    /**
     * A value of 1 requests a plain native ad; any other value requests a native banner through
     * the Facebook adapter extras.
     */
    private long nativeAdSize = 0;
    /**
     * Remembers a showBannerAd call made before the SDK or banner view existed, so loadAds can
     * request the banner once it has built it.
     */
    private boolean showBannerAdOnLoad = false;
    /**
     * False until a consent callback sets it; while false, every loadAds call goes to the consent
     * check instead of loading.
     */
    private boolean consentGrantedOrNotNeeded;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;


    /**
     * The context is used for SDK setup, preferences and ad views, and is cast to Activity for
     * consent, ad sizing and the rating sheet, so it should be an activity.
     */
    public AdHelper(Context context) {
        this.context = context;
    }


    // CALLBACK

    public interface AdHelperCallback {
        /**
         * Receives true when native loading finishes or fails, so a caller can stop waiting even
         * when no ad arrived.
         */
        void onNativeAdsLoaded(boolean loaded);

        /**
         * Receives the helper's own list of every native ad collected so far, not a copy.
         */
        void onNativeAdsLoaded(List<UnifiedNativeAd> list);
    }

    public void setCallback(AdHelperCallback callback) {
        mCallback = callback;
    }


    // SETTERS

    public void setLoadBanner(boolean shouldLoadBanner) {
        loadBanner = shouldLoadBanner;
    }

    public void setLoadInterstitial(boolean shouldLoadInterstitial) {
        loadInterstitial = shouldLoadInterstitial;
    }

    public void setLoadNative(boolean shouldLoadNative) {
        loadNative = shouldLoadNative;
    }


    // TRACKING
    public void enableTracking() {

        // Runs from the consent callbacks once consent is obtained or not needed, before loadAds
        // resumes.
        Log.v("ads", "Enabling tracking");

        //enable OneSignal tracking
        OneSignal.provideUserConsent(true);

        //enable Firebase tracking
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(context).setUserProperty("app_version", String.valueOf(BuildConfig.VERSION_CODE));

        // The install check only sends a request on a recorded first run, and the session event
        // only fires after the 24-hour window.
        log_install_conversions();
        log_session_type();

    }

    private void initializeFacebook() {

        Log.e("ads", "Initializing Facebook SDK");

        // Event logging and advertiser id collection are enabled before the full initialization
        // that facebookInitialized later checks.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();

    }

    private void initializeAds() {

        Log.e("ads", "Initializing Admob ads");

        // Devices listed here are given test ads instead of live ones.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("A6C1FDEDB00C0123B67B1942077CD653");
        testDeviceIds.add("5C91E0124A50CA366D0D58EE9721B6FB");
        testDeviceIds.add("8569FACF8A496225779CDAA524B2B47F");
        testDeviceIds.add("64DCC1B2F6BD5203F01103CDDE38D4C5");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Initialization runs asynchronously, so loading resumes from the completion listener
        // rather than after this call.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

                Log.e("ads", "statusMap:" + statusMap.size());

                // Logs each mediation adapter's description and latency for diagnosis.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.e("ads", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // Re-entering loadAds repeats the consent and Facebook checks, which now pass,
                // before any ads are requested.
                loadAds();


            }
        });

    }

    /**
     * Example of a cold start: the first call finds no consent and starts the check; its success
     * sets the flag and calls loadAds; the Facebook SDK is then initialized synchronously and
     * loadAds recurses at once; Mobile Ads setup starts and returns; its completion listener calls
     * loadAds, which finally loads the ads.
     */
    public void loadAds() {

        if (!consentGrantedOrNotNeeded) {
            checkAdsConsent();
            return;
        }

        if (!facebookInitialized()) {
            Log.e("ads", "Facebook SDK not initialized");
            initializeFacebook();
            loadAds();
            return;
        }

        if (!adsInitialized()) {
            Log.e("ads", "Admob SDK not initialized");
            initializeAds();
            return;
        }

        Log.e("ads", "Loading ads");

        // Each ad type loads only if its flag was set; an empty id or missing container leaves the
        // field null.
        if (loadInterstitial) interstitialAd = loadInterstitialAd();
        if (loadBanner) adView = loadBannerAd();
        if (loadNative) loadNativeAds();
        // loadBannerAd only builds the view, so the actual request happens here when a show was
        // asked for earlier.
        if (showBannerAdOnLoad) showBannerAd();

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParentContainer(View adContainer) {
        containerView = adContainer;
    }

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }


    //CHECK ADS INITIALIZATION

    private boolean facebookInitialized() {

        // Any exception from the SDK check counts as not initialized.
        try {
            Log.e("ads", "Facebook SDK initialized: " + FacebookSdk.isFullyInitialized());
            return FacebookSdk.isFullyInitialized();
        } catch (Exception ex) {
            Log.e("ads", "Facebook SDK initialized: " + false);
            return false;
        }

    }

    private boolean adsInitialized() {

        // The Mobile Ads SDK counts as initialized whenever this status query does not throw.
        try {
            MobileAds.getInitializationStatus();
            Log.e("ads", "Admob SDK initialized: " + true);
            return true;
        } catch (Exception ex) {
            Log.e("ads", "Admob SDK initialized: " + false);
            return false;
        }

    }

    // BANNER

    public void showBannerAd() {

        if (!adsInitialized()) {
            showBannerAdOnLoad = true;
            return;
        }

        // The request is remembered instead, and loadAds fulfils it after building the view.
        if (adView == null) {
            showBannerAdOnLoad = true;
            return;
        }

        // The view is only attached to the container in onAdLoaded, so a failed load shows
        // nothing.
        adView.loadAd(adRequest());

    }

    // INTERSTITIAL

    public void showInterstitialAd() {

        if (interstitialAd == null) return;
        if (!adsInitialized()) return;

        // When an interstitial exists but has not finished loading, the rating prompt is offered
        // in its place.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            askForRating();
        }

    }

    //  RATE APP

    public void askForRating() {

        // No rating prompt during the first 24 hours after the stored first launch.
        if (ad_free_trial()) return;

        try {

            // If the context is not an AppCompatActivity the cast throws and the empty catch skips
            // the prompt.
            AppCompatActivity activity = (AppCompatActivity) context;

            // The library is set up with the ask sheet enabled before it checks its own conditions
            // for showing.
            new RateBottomSheetManager(context.getApplicationContext())
                    .setShowAskBottomSheet(true)
                    .monitor();

            RateBottomSheet.Companion.showRateBottomSheetIfMeetsConditions(activity, new AskRateBottomSheet.ActionListener() {
                @Override
                public void onRateClickListener() {

                }


                @Override
                public void onDislikeClickListener() {

                }

                @Override
                public void onNoClickListener() {

                }
            });


        } catch (Exception ex) {
        }
    }


    // SETTERS

    public void setBannerId(String bannerId) {
        bannerAdId = bannerId;
    }

    public void setInterstitialAdId(String id) {
        interstitialAdId = id;
    }


    // LOAD ADS

    private InterstitialAd loadInterstitialAd() {

        // With no id the field stays null, and showInterstitialAd then does nothing.
        if (interstitialAdId.equals("")) return null;

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdId);
        // Reloading after each close keeps a fresh ad ready for the next show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(adRequest());
            }
        });

        interstitialAd.loadAd(adRequest());
        return interstitialAd;

    }

    private AdView loadBannerAd() {


        if (bannerAdId.equals("")) return null;

        // A banner needs both an id and a container to attach to.
        if (adContainer == null) return null;

        AdView adView = new AdView(context);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Replaces any earlier banner in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                if (containerView != null) {
                    float scale = context.getResources().getDisplayMetrics().density;
                    // Converts the banner height from dp to px, rounding: 50 dp at density 2.75
                    // gives 137.5 + 0.5 = 138 px, added as bottom padding so the parent's content
                    // stays above the banner.
                    int extraPadding = (int) (getAdSize(context).getHeight() * scale + 0.5f);
                    containerView.setPadding(0, 0, 0, extraPadding);
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

        });

        adView.setAdUnitId(bannerAdId);
        // Size is set once here; the load request is sent later by showBannerAd.
        adView.setAdSize(getAdSize(context));
        return adView;

    }


    // ADS REQUEST

    private AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }


    // PRIVACY POLICY

    private URL getAppsPrivacyPolicy() {

        URL url = null;
        try {
            // Returns null if the address cannot be parsed.
            url = new URL("https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID/full-legal");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;

    }

    // AD SIZE

    private AdSize getAdSize(Context context) {

        // Width in dp for the adaptive banner: 1080 px at density 2.625 gives 411 dp after
        // truncation.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

    }

    // FREE TRIAL

    public boolean is_first_run() {

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long firstlaunchmillis = settings.getLong("pref_first_run_long", 0);
        // A stored value of 0 means no launch was recorded yet, so the current time is written and
        // true returned; otherwise the result is the instance flag.
        if (firstlaunchmillis == 0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong("pref_first_run_long", now);
            editor.apply();
            isfirstrun = true;
            return true;
        } else {
            return isfirstrun;
        }

    }

    public boolean ad_free_trial() {

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long firstlaunchmillis = settings.getLong("pref_first_run_long", 0);
        // With no stored time the start is 0, the elapsed seconds are huge and the trial is over;
        // a launch 3 hours ago gives 10800 seconds, below 86400, so the trial is active.
        long seconds = (now - firstlaunchmillis) / 1000;
        if (seconds < 86400) {
            return true;
        } else {
            return false;
        }

    }


    // ANALYTICS

    private void firebase_log_event(String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /**
     * Logs the event with a single string parameter.
     */
    public void firebase_log_event(String event, String key, String value) {

        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);

    }

    public void log_session_type() {

        // Returning sessions are counted only after the 24-hour window.
        if (ad_free_trial()) return;
        firebase_log_event("returning_session");

    }

    public void log_install_conversions() {

        if (!is_first_run()) return;

        // The device's ANDROID_ID is appended to the request path; a reply of exactly "true" logs
        // unique_install, any other reply logs returning_install, and errors log nothing.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A new request queue is created for each call.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
        // The system property lottery.store, where set, points the check at another host.
        String url = System.getProperty("lottery.store", "https://store.lottery-app.example/") + "store/uid/" + android_id;
        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    if (response.equals("true")) {
                        firebase_log_event("unique_install");
                    } else {
                        firebase_log_event("returning_install");
                    }
                },
                error -> {
                    //nothing
                }
        );
        MyRequestQueue.add(MyStringRequest);

    }


    // NATIVE ADS

    public void setNativeAds(long amount, String unitId, long type) {

        // An empty unit id leaves any earlier loader and settings unchanged.
        if (unitId.equals("")) return;
        nativeAdSize = type;
        numberOfAds = amount;
        adLoader = new AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // Ads accumulate in the shared list; the callbacks fire only once the loader
                    // has stopped loading, and mCallback must be set before then.
                    mNativeAds.add(unifiedNativeAd);
                    if (!adLoader.isLoading()) {
                        mCallback.onNativeAdsLoaded(mNativeAds);
                        mCallback.onNativeAdsLoaded(true);
                    }
                    firebase_log_event("native_ads", "load", "success");
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        firebase_log_event("native_ads", "load", "error-" + loadAdError.getMessage());
                        // A failure still reports true so the caller can stop waiting; the list is
                        // not passed on.
                        mCallback.onNativeAdsLoaded(true);
                    }
                }).build();

    }

    public void loadNativeAds() {

        // Does nothing without a loader, while a load is still in flight, or when native loading
        // is off.
        if (adLoader == null) return;
        if (adLoader.isLoading()) return;
        if (!loadNative) return;

        if (nativeAdSize == 1) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Other type values ask the Facebook adapter for a native banner, requesting one ad.
            Bundle extras = new FacebookExtras().setNativeBanner(true).build();
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
            adLoader.loadAds(request, 1);
        }

    }


    // ADS CONSENT

    private void checkAdsConsent() {

        Log.v("ads", "Checking ads consent");
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(
                (Activity) context,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {

                        // Any status other than REQUIRED or UNKNOWN counts as consent, so tracking
                        // is enabled and loading resumes.
                        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED &&
                                consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.UNKNOWN) {

                            consentGrantedOrNotNeeded = true;
                            enableTracking();
                            loadAds();

                        } else {

                            // Without an available form, and on the empty failure listener below,
                            // ads stay unloaded until loadAds is called again.
                            if (consentInformation.isConsentFormAvailable()) {
                                Log.e("ads", "Displaying consent form");
                                displayConsentForm();
                            }

                        }

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

    }

    private void displayConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                (Activity) context,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The form is kept in a field and shown at once on the activity from the
                        // context.
                        AdHelper.this.consentForm = consentForm;
                        AdHelper.this.consentForm.show(
                                (Activity) context,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        // Only OBTAINED after dismissal resumes loading; any other
                                        // outcome leaves ads unloaded.
                                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                            consentGrantedOrNotNeeded = true;
                                            enableTracking();
                                            loadAds();
                                        }
                                    }
                                });
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }


    //  CLEAN NATIVE ADS

    private void clearNativeAdsList() {
        // Destroys the first stored ad, then empties the list.
        if (mNativeAds.size() > 0) mNativeAds.get(0).destroy();
        mNativeAds.clear();
    }


    // REMOVE BANNER
    public void removeBannerAd(){

        // Removes the banner and clears the padding added in onAdLoaded; the ad view itself is
        // kept, so showBannerAd can load it again.
        if (adContainer == null) return;
        adContainer.removeAllViews();
        if (containerView != null) containerView.setPadding(0, 0, 0, 0);

    }

}
