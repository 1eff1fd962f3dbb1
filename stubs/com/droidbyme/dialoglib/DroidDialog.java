// Stand-in for the DroidDialog library (com.droidbyme.dialoglib.DroidDialog), which no registry here
// serves. new DroidDialog(builder) shows the dialog at once: icon, title, text and two buttons wired
// to the builder's listeners; the shown dialog is kept in "dialog". The listeners' Dialog argument was
// dropped in the app's build.
package com.droidbyme.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DroidDialog {

    public interface onPositiveListener {
        void onPositive();
    }

    public interface onNegativeListener {
        void onNegative();
    }

    public interface onNeutralListener {
        void onNeutral();
    }

    /** The builder's settings, as the app sets them. */
    public static class Builder {
        public Context context;
        public int icon;
        public String title;
        public String content;
        public boolean isCancelable;
        public boolean isCancelableTouchOutside;
        public String positiveText;
        public onPositiveListener onPositiveListener;
        public String negativeText;
        public onNegativeListener onNegativeListener;
        public onNeutralListener onNeutralListener;
        public int titleBgColor;
        public int iconTintColor;
        public int buttonTextColor;
    }

    /** The builder's default positive and neutral listener: does nothing. */
    public static class DefaultListener implements onPositiveListener, onNeutralListener {
        @Override
        public void onPositive() {
        }

        @Override
        public void onNeutral() {
        }
    }

    /** The builder's default negative listener: only closes the dialog (the button click already does that). */
    public static class DismissListener implements onNegativeListener {
        @Override
        public void onNegative() {
        }
    }

    public final Builder builder;
    public Dialog dialog;

    public DroidDialog(Builder builder) {
        this.builder = builder;
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        if (builder.icon != 0) {
            alert.setIcon(builder.icon);
        }
        alert.setTitle(builder.title);
        alert.setMessage(builder.content);
        alert.setCancelable(builder.isCancelable);
        alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (builder.onPositiveListener != null) {
                    builder.onPositiveListener.onPositive();
                }
            }
        });
        alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (builder.onNegativeListener != null) {
                    builder.onNegativeListener.onNegative();
                }
            }
        });
        // The neutral listener and the three colour fields are never applied: the plain
        // AlertDialog built here gets no neutral button and no title, icon or button colours,
        // while the library's builder sets up a neutral button and these colours.
        AlertDialog shown = alert.create();
        shown.setCanceledOnTouchOutside(builder.isCancelableTouchOutside);
        dialog = shown;
        shown.show();
    }
}
