// Stand-in for the dialog library com.crowdfire.cfalertdialog, which no registry serves: an
// AppCompat AlertDialog with the builder calls that the app makes. The bottom-sheet style sits at
// the bottom of the window.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

public final class CFAlertDialog {

    public enum CFAlertStyle { BOTTOM_SHEET }

    public enum CFAlertActionStyle { DEFAULT }

    public enum CFAlertActionAlignment { JUSTIFIED }

    private CFAlertDialog() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private CFAlertStyle style;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /** The colours (-1: the theme's) and the styles are not used by this stand-in. */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle actionStyle,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog show() {
            AlertDialog dialog = builder.create();
            if (style == CFAlertStyle.BOTTOM_SHEET && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return dialog;
        }
    }
}
