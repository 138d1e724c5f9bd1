/*
 * Builds and shows a one-button Android alert on the given context; show() both creates and
 * displays it, so nothing is kept between calls.
 */
package com.solrarex.wixio.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a titled message with a single OK button that only closes it.
 */
public class AlertDialogManager {
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
