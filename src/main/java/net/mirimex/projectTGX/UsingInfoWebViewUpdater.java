/*
 * Applies a UsingInfoWebViewPoster's margins, width and height to ProjectTGX.usingInfoWebView,
 * loads its url and makes the view visible.
 */
package net.mirimex.projectTGX;

import android.view.View;
import android.view.ViewGroup;

class UsingInfoWebViewUpdater implements Runnable {
    final UsingInfoWebViewPoster source;

    UsingInfoWebViewUpdater(UsingInfoWebViewPoster source) {
        this.source = source;
    }
    public void run() {
        // The cast assumes the view's layout params are MarginLayoutParams; the same object is
        // changed and set back so the new margins and size take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ProjectTGX.usingInfoWebView.getLayoutParams();
        params.leftMargin = source.leftMargin;
        params.topMargin = source.topMargin;
        params.width = source.width;
        params.height = source.height;
        ProjectTGX.usingInfoWebView.setLayoutParams(params);
        ProjectTGX.usingInfoWebView.loadUrl(source.url);
        ProjectTGX.usingInfoWebView.setVisibility(View.VISIBLE);
    }
}
