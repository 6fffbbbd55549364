/*
 * Shows spinnerDialog unless it is already visible, so several delayed show requests that land
 * together still display it once.
 */
package net.mirimex.projectTGX;

class DialogShowRunnable implements Runnable {
    final DelayedDialogShower parent;
    DialogShowRunnable(DelayedDialogShower parent) {
        this.parent = parent;
    }
    public void run() {
        if (!ProjectTGX.spinnerDialog.isShowing()) {
            ProjectTGX.spinnerDialog.show();
        }
    }
}
