/*
 * Builds the quit confirmation on the game activity, pairing Yes with QuitConfirmListener and
 * Cancel with QuitCancelListener.
 */
package net.mirimex.projectTGX;

import android.app.AlertDialog;

class QuitDialogRunnable implements Runnable {
    final QuitDialogPoster parent;

    QuitDialogRunnable(QuitDialogPoster parent) {
        this.parent = parent;
    }

    public void run() {
        // Uses parent.game as the dialog context, whereas the other alerts use
        // ProjectTGX.currentActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.game);

        builder.setPositiveButton("Yes", new QuitConfirmListener(this));
        builder.setNegativeButton("Cancel", new QuitCancelListener(this));
        builder.setMessage("Are you sure you want to quit the game?");
        builder.show();
    }

}
