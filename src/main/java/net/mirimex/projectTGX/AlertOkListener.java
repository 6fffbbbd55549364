/*
 * OK-button handler for the alert, with the same steps as AlertCancelListener: unblock the back
 * key, dismiss the dialog, then call handleNetworkFailure.
 */
package net.mirimex.projectTGX;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable parent;
    AlertOkListener(AlertDialogRunnable parent) {
        this.parent = parent;
    }
    public void onClick(DialogInterface dialog, int id) {
        ProjectTGX.backKeyBlocked = false;
        dialog.dismiss();
        ProjectTGX.handleNetworkFailure();
    }
}
