/*
 * Confirm button of the quit prompt: it dismisses the dialog, registers local notifications, then
 * kills the app's own process.
 */
package net.mirimex.projectTGX;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {
    final QuitDialogRunnable parent;

    QuitConfirmListener(QuitDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This call must come before killProcess, because no code after the kill runs.
        ProjectTGX.registerLocalNotifications();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
