/*
 * Carries a position, size and url for the notice web view and, when run, posts a
 * NoticeWebViewUpdater holding itself to ProjectTGX.mainHandler, so the view is changed on that
 * handler's thread.
 */
package net.mirimex.projectTGX;

final class NoticeWebViewPoster implements Runnable {
    final int leftMargin;
    final int topMargin;
    final int width;
    final int height;
    final String url;

    NoticeWebViewPoster(int leftMargin, int topMargin, int width, int height, String url) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public void run() {
        ProjectTGX.mainHandler.post(new NoticeWebViewUpdater(this));
    }
}
