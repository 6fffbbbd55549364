/*
 * Shows a chooser of login methods and starts the chosen one, either directly through NPAccount
 * or, for the ID and password form, through NPLoginActivity. Each method's button is hidden unless
 * its boolean extra is true. nploginLoading is shown when a login starts and hidden when it is
 * cancelled or a result comes back. Its visibility is kept across recreation through the saved
 * state. Every activity result is forwarded to NPAccount.onActivityResult. There, code 0 closes
 * with RESULT_OK, and the withdrawal code closes cancelled with that code. Direct login calls
 * report to npListener.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

public class NPLoginSelectActivity extends Activity {
    /**
     * Request code for the Play services error dialog. Its result also passes through
     * onActivityResult and on to NPAccount.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public LinearLayout nploginBox;
    /**
     * Overlay shown while a login runs; the listener closure also hides it.
     */
    public LinearLayout nploginLoading;

    public NPAccount npAccount;

    /**
     * Shared by the three direct login calls and built around this activity.
     */
    private NPAccount.NPListener npListener = new NPLoginSelectActivityClosure(this);

    /**
     * Missing extras default to false, so an intent without them hides all four buttons. With no
     * intent at all, none are hidden.
     */
    private void checkLayout() {
        final Intent intent = getIntent();
        if (intent != null) {
            if(intent.getBooleanExtra("useNexonCom", false) == false) {
                findViewById(R.id.nplogin_nxcom_btn).setVisibility(View.GONE);
            }

            if(intent.getBooleanExtra("useFacebook", false) == false) {
                findViewById(R.id.nplogin_fb_btn).setVisibility(View.GONE);
            }

            if(intent.getBooleanExtra("useGPlus", false) == false) {
                findViewById(R.id.nplogin_gplus_btn).setVisibility(View.GONE);
            }

            if(intent.getBooleanExtra("useGuest", false) == false) {
                findViewById(R.id.nplogin_guest_btn).setVisibility(View.GONE);
            }
        }
    }

    public void Close(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Shows the overlay, then starts the login. The result arrives through npListener.
     */
    public void FBLogin(View v) {
        nploginLoading.setVisibility(LinearLayout.VISIBLE);
        npAccount.login(this, NPAccount.LOGIN_TYPE_FACEBOOK, npListener);
    }

    /**
     * A recoverable Play services problem shows the system dialog and leaves the overlay up. An
     * unrecoverable one logs and hides the overlay. Only success starts the login.
     */
    public void GPlusLogin(View v) {
        nploginLoading.setVisibility(LinearLayout.VISIBLE);
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("GooglePlusLogin", "This device is not supported.");
                nploginLoading.setVisibility(View.GONE);
            }
        }else{
            npAccount.login(this, NPAccount.LOGIN_TYPE_GPLUS, npListener);
        }
    }

    public void GuestLogin(View v) {
        nploginLoading.setVisibility(LinearLayout.VISIBLE);
        npAccount.login(this, NPAccount.LOGIN_TYPE_GUEST, npListener);
    }

    public void Loading(View v) {
        DebugLog.logDebug("NPA login...");
    }

    /**
     * The overlay stays up until onActivityResult handles this request.
     */
    public void ShowNXComLogin(View v) {
        nploginLoading.setVisibility(LinearLayout.VISIBLE);
        final Intent intent = new Intent(this, NPLoginActivity.class);
        startActivityForResult(intent, NPAccount.REQ_NX_LOGIN);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child hides the overlay at once, before NPAccount sees the result.
        if (resultCode == Activity.RESULT_CANCELED) {
            nploginLoading.setVisibility(View.GONE);
        }

        // Refetches the singleton and lets NPAccount handle every request code; its callback
        // decides whether this screen closes.
        npAccount = NPAccount.getInstance(this);
        npAccount.onActivityResult(this, requestCode, resultCode, data, new NPAccount.NPListener() {
            @Override
            public void onResult(NPResult result) {
                nploginLoading.setVisibility(View.GONE);
                // Code 0 closes with RESULT_OK, and the withdrawal code closes cancelled with the
                // code. Any other code only hides the overlay and keeps the chooser open.
                if(result.errorCode == 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
                    final Intent intent = new Intent();
                    intent.putExtra("errorCode", result.errorCode);
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close button: RESULT_CANCELED, then finish.
        Close(nploginBox);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textViewSetting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nplogin_select);

        npAccount = NPAccount.getInstance(this);

        // Runs after npAccount is set, because textViewSetting reads its language.
        textViewSetting();
        checkLayout();

        nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);
        nploginLoading = (LinearLayout) findViewById(R.id.nplogin_loading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nploginBox.setVisibility(LinearLayout.INVISIBLE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the visibility constant saved in onSaveInstanceState, stored as an Integer.
            nploginLoading.setVisibility((Integer) savedInstanceState
                    .getSerializable("nploading"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        textViewSetting();
        nploginBox.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the overlay visibility, so a login still running keeps its overlay after
        // recreation.
        outState.putSerializable("nploading", nploginLoading.getVisibility());
    }

    /**
     * Relabels the title and the four buttons from NPStringResource, but only when a language is
     * set.
     */
    public void textViewSetting() {
        if (npAccount.getLanguage() != null) {
            final TextView tv = (TextView) findViewById(R.id.nplogin_title);
            tv.setText(NPStringResource.NPSTRINGRES.nplogin_select_desc
                    .getText(this));
            final Button nxcom_login_btn = (Button) findViewById(R.id.nplogin_nxcom_btn);
            nxcom_login_btn.setText(NPStringResource.NPSTRINGRES.nplogin_nxcom_btn.getText(this));
            final Button fb_btn = (Button) findViewById(R.id.nplogin_fb_btn);
            fb_btn.setText(NPStringResource.NPSTRINGRES.nplogin_fb_btn
                    .getText(this));
            final Button gplus_btn = (Button) findViewById(R.id.nplogin_gplus_btn);
            gplus_btn.setText(NPStringResource.NPSTRINGRES.nplogin_gplus_btn.getText(this));
            final Button guest_btn = (Button) findViewById(R.id.nplogin_guest_btn);
            guest_btn.setText(NPStringResource.NPSTRINGRES.nplogin_guest_btn
                    .getText(this));
        }
    }
}
