/*
 * Builds and shows confirm, or confirm-and-cancel, dialogs. The buttons are created without
 * listeners. After show, bindButton gives each one a view listener that dismisses the dialog and
 * then calls the caller's listener with the button view.
 */
package com.drasato.planapp.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.drasato.planapp.R;

/**
 * Message dialogs. A button hands its click, with the clicked view, to its listener and closes the
 * dialog.
 */
public class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public AlertDialog showMessageDialog(Context context, String title, String message, View.OnClickListener confirm) {
        return showMessageDialog(context, title, message, null, confirm);
    }

    /**
     * Without a cancel listener the dialog has only the confirm button.
     */
    public AlertDialog showMessageDialog(Context context, String title, String message, View.OnClickListener cancel, View.OnClickListener confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null);
        if (cancel != null) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        // getButton returns the buttons only once the dialog is shown, so the binding must follow
        // show.
        AlertDialog dialog = builder.show();
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE, confirm);
        bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, cancel);
        return dialog;
    }

    private void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        // With no listener nothing is bound: the confirm button keeps its default dismiss, and an
        // absent cancel button is never looked up.
        if (listener == null) {
            return;
        }
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
