/*
 * Builds and shows the alert on currentActivity using the title and message held by the
 * AlertPoster that posted it. OK and cancel are wired to handlers that perform identical steps.
 */
package net.mirimex.projectTGX;

import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable {
    final AlertPoster parent;
    AlertDialogRunnable(AlertPoster parent) {
        this.parent = parent;
    }
    public void run() {
        AlertDialog.Builder builder =
            new AlertDialog.Builder(ProjectTGX.currentActivity);
        builder.setTitle(parent.title);
        builder.setMessage(parent.message);
        builder.setPositiveButton("OK", new AlertOkListener(this));
        builder.setOnCancelListener(new AlertCancelListener(this));
        builder.show();
        // Set right after show(); both listeners reset it to false when the dialog closes.
        ProjectTGX.backKeyBlocked = true;
    }
}
