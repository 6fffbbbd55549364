/*
 * Applies an AgreementWebViewPoster's margins, width and height to ProjectTGX.agreementWebView,
 * loads its url and makes the view visible.
 */
package net.mirimex.projectTGX;

import android.view.View;
import android.view.ViewGroup;

class AgreementWebViewUpdater implements Runnable {
    final AgreementWebViewPoster source;

    AgreementWebViewUpdater(AgreementWebViewPoster source) {
        this.source = source;
    }

    public void run() {
        // The cast assumes the view's layout params are MarginLayoutParams; the same object is
        // changed and set back so the new margins and size take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ProjectTGX.agreementWebView.getLayoutParams();
        params.leftMargin = source.leftMargin;
        params.topMargin = source.topMargin;
        params.width = source.width;
        params.height = source.height;
        ProjectTGX.agreementWebView.setLayoutParams(params);
        ProjectTGX.agreementWebView.loadUrl(source.url);
        ProjectTGX.agreementWebView.setVisibility(View.VISIBLE);
    }
}
