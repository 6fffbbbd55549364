/*
 * Posts a DialogShowRunnable to mainHandler, so the spinner is shown only after a 3000 ms delay.
 */
package net.mirimex.projectTGX;

final class DelayedDialogShower implements Runnable {
    public void run() {
        ProjectTGX.mainHandler.postDelayed(new DialogShowRunnable(this), 3000);
    }
}
