/*
 * Cancel handler for the alert built by AlertDialogRunnable. It performs the same steps as
 * AlertOkListener, so cancelling the alert and pressing OK end the same way.
 */
package net.mirimex.projectTGX;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final AlertDialogRunnable parent;
    AlertCancelListener(AlertDialogRunnable parent) {
        this.parent = parent;
    }
    public void onCancel(DialogInterface dialog) {
        // Re-enables the back key that AlertDialogRunnable blocked when it showed the dialog.
        ProjectTGX.backKeyBlocked = false;
        dialog.dismiss();
        ProjectTGX.handleNetworkFailure();
    }
}
