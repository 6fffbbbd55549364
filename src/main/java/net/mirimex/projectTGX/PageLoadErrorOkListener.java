/*
 * Confirm handler for the page-load error alert. AlertDialog closes itself when a button is
 * pressed, so no further steps run here.
 */
package net.mirimex.projectTGX;

import android.content.DialogInterface;

class PageLoadErrorOkListener implements DialogInterface.OnClickListener {
    final PageLoadErrorDialog parent;
    PageLoadErrorOkListener(PageLoadErrorDialog parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
