/*
 * Hides spinnerDialog only if it is showing. This check turns repeated or early dismiss requests
 * into harmless no-ops.
 */
package net.mirimex.projectTGX;

class DialogDismissRunnable implements Runnable {
    final DialogDismissPoster parent;
    DialogDismissRunnable(DialogDismissPoster parent) {
        this.parent = parent;
    }
    public void run() {
        if (ProjectTGX.spinnerDialog.isShowing()) {
            ProjectTGX.spinnerDialog.dismiss();
        }
    }
}
