package com.callalin.npaccount;

import android.content.Intent;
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
        outer.activity.nploginLoading.setVisibility(8);
        if (result.errorCode == 1301) {
            Intent intent = new Intent();
            intent.putExtra("errorCode", result.errorCode);
            outer.activity.setResult(0, intent);
            outer.activity.finish();
        } else if (result.errorCode != 0) {
            Toast.makeText(outer.activity.getApplicationContext(), result.errorText, 0).show();
        }
    }
}
