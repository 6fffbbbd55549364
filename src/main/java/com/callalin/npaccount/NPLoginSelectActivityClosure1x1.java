/*
 * Handles one login result for the select screen's activity, reached through outer. It hides the
 * loading overlay. The withdrawal code closes the activity cancelled with that code, any other
 * nonzero code toasts errorText, and code 0 does nothing more here.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.co.callalin.npaccount.resultset.NPResult;

class NPLoginSelectActivityClosure1x1 implements Runnable {
    final NPLoginSelectActivityClosure outer;
    final NPResult result;

    NPLoginSelectActivityClosure1x1(NPLoginSelectActivityClosure outer, NPResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.activity.nploginLoading.setVisibility(View.GONE);
        if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
            Intent intent = new Intent();
            intent.putExtra("errorCode", result.errorCode);
            outer.activity.setResult(Activity.RESULT_CANCELED, intent);
            outer.activity.finish();
        } else if (result.errorCode != 0) {
            Toast.makeText(outer.activity.getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
        }
    }
}
