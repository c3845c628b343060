/*
 * Shows and hides one app-wide, full-screen progress dialog kept in a static field, with a
 * progress bar toggled inside it. showLoading must run first, since isLoading and both bar methods
 * read the field directly.
 */
package com.evvotor.nationallotteryie.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.evvotor.nationallotteryie.R;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Each showLoading replaces this reference, so only the latest dialog can be hidden.
     */
    private static ProgressDialog progressDialog;

    public static void showLoading(Context context) {

        progressDialog = new ProgressDialog(context, R.style.full_screen_dialog);

        progressDialog.show();

        // Gives the dialog a transparent background filling the whole window.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setIndeterminate(true);
        // Neither the back button nor an outside touch closes it; only hideLoading does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        showLoadingBar();

    }

    public static void hideLoading() {

        // only dismiss an existing, showing dialog whose activity is not finishing
        if (progressDialog != null && isLoading()) {
            if (progressDialog.getOwnerActivity() == null || !progressDialog.getOwnerActivity().isFinishing())
                progressDialog.dismiss();
        }

    }

    public static Boolean isLoading() {
        return progressDialog.isShowing();
    }

    public static void hideLoadingBar() {

        // Does nothing when the layout has no pb_loading view.
        if (progressDialog.getWindow().findViewById(R.id.pb_loading) == null) return;
        progressDialog.getWindow().findViewById(R.id.pb_loading).setVisibility(View.INVISIBLE);

    }

    public static void showLoadingBar() {

        if (progressDialog.getWindow().findViewById(R.id.pb_loading) == null) return;
        // Makes the bar visible only when it is currently invisible.
        if (progressDialog.getWindow().findViewById(R.id.pb_loading).getVisibility() == View.INVISIBLE) {
            progressDialog.getWindow().findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        }

    }

}
