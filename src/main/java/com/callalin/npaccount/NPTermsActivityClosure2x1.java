/*
 * Handles a finished account request for the terms activity reached through the wrapped closure.
 * It dismisses that activity's progress dialog if it is showing, then either finishes the activity
 * or reports the error.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.widget.Toast;

import kr.co.callalin.npaccount.resultset.NPResult;

class NPTermsActivityClosure2x1
  implements Runnable
{
  final NPTermsActivityClosure2 closure;
  final NPResult result;

  NPTermsActivityClosure2x1(NPTermsActivityClosure2 closure, NPResult result)
  {
    this.closure = closure;
    this.result = result;
  }
  
  @Override
  public void run()
  {
    // The null check is needed because the dialog may not exist yet.
    if ((this.closure.activity.progressDialog != null) && (this.closure.activity.progressDialog.isShowing())) {
      this.closure.activity.progressDialog.dismiss();
    }
    // Error code 0 means success, so the caller gets RESULT_OK. Any other code keeps the screen
    // open and toasts the result's text.
    if(result.errorCode == 0){
      this.closure.activity.setResult(Activity.RESULT_OK);
      this.closure.activity.finish();
    }
    else
    {
      Toast.makeText(this.closure.activity, result.toString(), Toast.LENGTH_LONG).show();
    }
  }
}
