/*
 * Lets the user type a coupon number and submit it through the shared NPAccount, showing a
 * non-cancelable progress dialog while the request runs. Input of five characters or fewer is
 * refused locally with an error dialog. On success the result goes to the account's couponListener
 * and the screen closes, or a success dialog is shown when no listener is set. Cancelling or
 * pressing back reports a user-cancelled result to that listener instead. onCreate must run first,
 * since it sets npAccount, progressDialog and couponNumberView, which every other method reads.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPResource;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

public class NPCouponActivity extends Activity
{
  /**
   * Shared account instance from NPAccount.getInstance; it holds the couponListener that receives
   * the outcome.
   */
  NPAccount npAccount;
  ProgressDialog progressDialog;
  private TextView couponNumberView;
  
  /**
   * Builds a user-cancelled result and tags it with the PutCouponPin request code so the listener
   * can tell which request ended. It notifies the listener only if one is set, then always
   * finishes; onBackPressed calls it with a null view.
   */
  public void Cancel(View view)
  {
    NPPutCouponResult result = new NPPutCouponResult(NPResult.CODE_PUT_COUPON_USER_CANCELED, NPResource.NPRES.npres_put_coupon_user_canceled.getText(), NPResource.NPRES.npres_put_coupon_user_canceled.getText());
    result.requestTag = NPRequestType.PutCouponPin.getCode();
    if (npAccount.couponListener != null) {
      npAccount.couponListener.onResult(result);
    }
    finish();
  }
  
  public void Confirm(View view)
  {
    progressDialog.show();
    // A null text or a length of 5 or less is rejected: "ABCDE" (5) shows the error, while
    // "ABCDEF" (6) is sent to putCoupon.
    if ((couponNumberView.getText() == null) || (couponNumberView.getText().length() <= 5))
    {
      // The progress dialog shown just above is closed before the error dialog appears, and the
      // activity stays open for another try.
      if ((progressDialog != null) && (progressDialog.isShowing())) {
        progressDialog.dismiss();
      }
      runOnUiThread(new Runnable()
      {
        public void run()
        {
          new AlertDialog.Builder(NPCouponActivity.this).setTitle(NPCouponActivity.this.getResources().getText(R.string.npcoupon_reg_error_desc)).setNegativeButton(NPCouponActivity.this.getResources().getText(R.string.confirm), new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          }).create().show();
        }
      });
      DebugLog.logError(getResources().getText(R.string.npcoupon_reg_error_desc).toString());
      return;
    }
    // errorCode 0 in the callback result means success; any other code shows result.errorText and
    // is logged.
    npAccount.putCoupon(couponNumberView.getText().toString(), new NPAccount.NPListener()
    {
      public void onResult(final NPResult result)
      {
        if ((progressDialog != null) && (progressDialog.isShowing())) {
          progressDialog.dismiss();
        }
        if (result.errorCode == 0)
        {
          // With a listener set, the result is handed over and the activity closes at once without
          // a dialog.
          if (npAccount.couponListener != null)
          {
            npAccount.couponListener.onResult(result);
            finish();
            return;
          }
          // Without a listener, the success dialog is shown and the activity closes only when its
          // button is tapped.
          runOnUiThread(new Runnable()
          {
            public void run()
            {
              new AlertDialog.Builder(NPCouponActivity.this).setTitle(NPResource.NPRES.npres_put_coupon_success.getText()).setNegativeButton(NPCouponActivity.this.getResources().getText(R.string.confirm), new DialogInterface.OnClickListener()
              {
                public void onClick(DialogInterface dialog, int which)
                {
                  dialog.dismiss();
                  finish();
                }
              }).create().show();
            }
          });
          return;
        }
        // Failure path: the dialog only dismisses itself, so the user can correct the number and
        // confirm again.
        runOnUiThread(new Runnable()
        {
          public void run()
          {
            new AlertDialog.Builder(NPCouponActivity.this).setTitle(result.errorText).setNegativeButton(NPCouponActivity.this.getResources().getText(R.string.confirm), new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int which)
              {
                dialog.dismiss();
              }
            }).create().show();
          }
        });
        DebugLog.logError(result.toString());
      }
    });
  }
  
  @Override
  public void onBackPressed()
  {
    Cancel(null);
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    textViewSetting();
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.coupon);
    // npAccount has to be set before textViewSetting, which reads its language.
    npAccount = NPAccount.getInstance(this);
    textViewSetting();
    progressDialog = new ProgressDialog(this);
    progressDialog.setOwnerActivity(this);
    // Not cancelable, so the user cannot dismiss the spinner while a request is pending.
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getString(R.string.progress_loading));
    progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // Clears FLAG_LAYOUT_IN_SCREEN on this activity's own window.
    attributes.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    getWindow().setAttributes(attributes);
    couponNumberView = ((TextView)findViewById(R.id.npcoupon_reg_number));
    // Asks the input method to start in English input mode for the coupon field.
    couponNumberView.setPrivateImeOptions("defaultInputmode=english;");
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    textViewSetting();
  }
  
  public void textViewSetting()
  {
    // Labels are replaced with localized strings only when a language is set; otherwise the
    // layout's own texts stay.
    if (npAccount.getLanguage() != null)
    {
      ((TextView)findViewById(R.id.npcoupon_title)).setText(NPStringResource.NPSTRINGRES.npcoupon_reg_description.getText(this));
      ((EditText)findViewById(R.id.npcoupon_reg_number)).setHint(NPStringResource.NPSTRINGRES.npcoupon_reg_hint.getText(this));
      ((Button)findViewById(R.id.npcoupon_cancel_btn)).setText(NPStringResource.NPSTRINGRES.npcoupon_reg_cancel_btn.getText(this));
      ((Button)findViewById(R.id.npcoupon_confirm_btn)).setText(NPStringResource.NPSTRINGRES.npcoupon_reg_confirm_btn.getText(this));
    }
  }
}
