/*
 * Click listener that only dismisses the dialog it was given; the stored activity is not read in
 * onClick.
 */
package com.b.a.article;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseWriteArticleActivity activity;
    final Dialog dialog;

    DismissClickListener(BaseWriteArticleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
