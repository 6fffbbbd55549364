/*
 * When run, posts a BlankPageUpdater to mainHandler, which clears the notice web view.
 */
package net.mirimex.projectTGX;

final class BlankPagePoster implements Runnable {
    public void run() {
        ProjectTGX.mainHandler.post(new BlankPageUpdater(this));
    }
}
