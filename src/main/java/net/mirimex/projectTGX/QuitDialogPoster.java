/*
 * Posts the quit prompt to mainHandler, passing along the ProjectTGX activity the dialog will be
 * built on.
 */
package net.mirimex.projectTGX;

class QuitDialogPoster implements Runnable {
    final ProjectTGX game;

    QuitDialogPoster(ProjectTGX game) {
        this.game = game;
    }

    public void run() {
        ProjectTGX.mainHandler.post(new QuitDialogRunnable(this));
    }
}
