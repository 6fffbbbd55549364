/*
 * Carries an alert's title and message; when run from any thread, it posts an AlertDialogRunnable
 * to ProjectTGX.mainHandler, which shows the alert.
 */
package net.mirimex.projectTGX;

final class AlertPoster implements Runnable {
    final String title;
    final String message;

    AlertPoster(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void run() {
        ProjectTGX.mainHandler.post(new AlertDialogRunnable(this));
    }
}
