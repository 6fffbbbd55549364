/*
 * When run, posts a DialogDismissRunnable to mainHandler to hide the spinner dialog.
 */
package net.mirimex.projectTGX;

final class DialogDismissPoster implements Runnable {
    public void run() {
        ProjectTGX.mainHandler.post(new DialogDismissRunnable(this));
    }
}
