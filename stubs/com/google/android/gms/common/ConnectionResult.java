// Play Services stand-in: a connection's outcome and its result codes.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult
{
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
  public static final int SERVICE_DISABLED = 3;
  public static final int SIGN_IN_REQUIRED = 4;
  
  private final int errorCode;
  
  public ConnectionResult(int errorCode)
  {
    this.errorCode = errorCode;
  }
  
  /** A missing sign-in can be mended by the person picking or adding an account. */
  public boolean hasResolution()
  {
    // Only SIGN_IN_REQUIRED has a resolution here; Play Services decides by the result's pending
    // intent.
    return errorCode == SIGN_IN_REQUIRED;
  }
  
  /** Opens the account picker of Play Services for a result. */
  public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
  {
    activity.startActivityForResult(new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT").setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE), requestCode);
  }
  
  public int getErrorCode()
  {
    return errorCode;
  }
  
  @Override
  public String toString()
  {
    return "ConnectionResult{" + errorCode + "}";
  }
}
