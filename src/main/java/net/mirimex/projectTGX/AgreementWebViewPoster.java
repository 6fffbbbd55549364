/*
 * Carries a position, size and url for the agreement web view and, when run, posts an
 * AgreementWebViewUpdater holding itself to ProjectTGX.mainHandler, so the view is changed on that
 * handler's thread.
 */
package net.mirimex.projectTGX;

final class AgreementWebViewPoster implements Runnable {
    final int leftMargin;
    final int topMargin;
    final int width;
    final int height;
    final String url;

    AgreementWebViewPoster(int leftMargin, int topMargin, int width, int height, String url) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public void run() {
        ProjectTGX.mainHandler.post(new AgreementWebViewUpdater(this));
    }
}
