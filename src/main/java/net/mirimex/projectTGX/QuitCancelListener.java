/*
 * Cancel button of the quit prompt. It only closes the dialog, so the game keeps running with no
 * other state change.
 */
package net.mirimex.projectTGX;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {
    final QuitDialogRunnable parent;

    QuitCancelListener(QuitDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
