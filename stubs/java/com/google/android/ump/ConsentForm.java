// Stand-in for the ads consent SDK's form (consent service stand-in): a plain dialog where
// "Consent" records consent and "Close" leaves it unanswered; the listener hears of the dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app shows ads and measures its use. Do you consent?")
                .setPositiveButton("Consent", (dialog, which) ->
                        consentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED))
                .setNegativeButton("Close", null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
