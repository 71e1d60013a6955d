/*
 * Shows a non-cancelable warning alert with the app's warning title, the given message and one OK
 * button. One variant only dismisses the dialog and the other also finishes the activity. After
 * the dialog is shown, its OK button gets the primary blue background with white text and a touch
 * listener that inverts those colors while pressed.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.bratedex.colekbayar.R;

/**
 * Class to handle dialog showing
 */
public class DialogUtils {

    // Show a custom alert dialog with OK button
    public static void showWarningDialog(String errorMessage, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.warning));
        builder.setMessage(errorMessage);
        // With no cancel path, the user can leave the dialog only through OK.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissDialogListener());
        AlertDialog alert = builder.create();
        // getButton returns the button only once the dialog has been shown, so the styling has to
        // come after show().
        alert.show();
        Button alertButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        alertButton.setOnTouchListener(new ButtonTouchListener(alertButton, context));
        alertButton.setBackgroundColor(context.getResources().getColor(R.color.blujek_blue_colorPrimary));
        alertButton.setTextColor(context.getResources().getColor(R.color.white));
    }

    // Show a custom alert dialog with OK button that finishes the activity
    public static void showWarningDialogAndExit(String errorMessage, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.warning));
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        // context must be an Activity, because this listener casts it to one in order to finish
        // it.
        builder.setPositiveButton("OK", new DismissAndFinishListener(context));
        AlertDialog alert = builder.create();
        alert.show();
        Button alertButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        alertButton.setOnTouchListener(new ButtonTouchFeedbackListener(alertButton, context));
        alertButton.setBackgroundColor(context.getResources().getColor(R.color.blujek_blue_colorPrimary));
        alertButton.setTextColor(context.getResources().getColor(R.color.white));
    }

}
