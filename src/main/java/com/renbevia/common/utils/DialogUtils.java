/*
 * Builds the two AlertDialogs that screens use: a confirmation whose listeners receive the pressed
 * Button, and a single-choice picker over document_type_array. Both dialogs show at once, and the
 * call returns without waiting for the user.
 */
package com.renbevia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.renbevia.common.R;

public class DialogUtils {

    public interface OnDocumentTypeSelectedListener {
        void onDocumentTypeSelected(String typeName, int position);
    }

    /**
     * OK runs confirmListener; Cancel, shown only with a cancelListener, runs that one. Each gets
     * its button, and either may be null.
     */
    public static void showConfirmationDialog(Activity activity, String title, String message,
                                              View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (confirmListener != null) {
                        // The builder's callback gets a DialogInterface and a button id; casting
                        // to AlertDialog and calling getButton turns that id into the Button that
                        // a View.OnClickListener expects.
                        confirmListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                });
        // Without a cancelListener there is no Cancel button; the Back key still closes the dialog
        // and calls neither listener.
        if (cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> cancelListener.onClick(((AlertDialog) dialog).getButton(which)));
        }
        builder.show();
    }

    /**
     * A one-choice list of document_type_array, selectedPosition checked (-1 for none); choosing
     * closes it and hands the name and position to the listener.
     */
    public static void showChooseDocumentTypeDialog(Activity activity, String title,
                                                    OnDocumentTypeSelectedListener listener, int selectedPosition) {
        String[] typesArray = activity.getResources().getStringArray(R.array.document_type_array);
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(typesArray, selectedPosition, (dialog, which) -> {
                    // The picker closes on the first choice, so it has no OK button.
                    dialog.dismiss();
                    // Positions are zero-based, so position 0 is the name that
                    // UploadedDocumentsAdapter shows for type id 1.
                    listener.onDocumentTypeSelected(typesArray[which], which);
                })
                .show();
    }
}
