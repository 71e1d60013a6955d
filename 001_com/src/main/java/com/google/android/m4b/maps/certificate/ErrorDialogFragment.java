/*
 * Lets a DialogFragment show a Dialog built elsewhere. newInstance clears the dialog's own cancel
 * and dismiss listeners and stores it. onCreateDialog hands that dialog to the framework, and
 * onCancel passes cancels on to the optional listener.
 */
package com.google.android.m4b.maps.certificate;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.m4b.maps.util.Checks;

@TargetApi(11)
public final class ErrorDialogFragment extends DialogFragment {
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public ErrorDialogFragment() {
        this.dialog = null;
        this.cancelListener = null;
    }

    public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Dialog dialog2 = Checks.checkNotNull(dialog, "Cannot display null dialog");
        // Any listeners already set on the dialog are dropped, so cancel handling goes only
        // through onCancel and the stored listener.
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        fragment.dialog = dialog2;
        if (listener != null) {
            fragment.cancelListener = listener;
        }
        return fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment made by the no-argument constructor, for example when the framework recreates
        // it, has no dialog. Turning off showsDialog keeps the framework from trying to show a
        // null one.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
