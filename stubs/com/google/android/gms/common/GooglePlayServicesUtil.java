// Play Services stand-in: checks the device's Play Services package (com.google.android.gms) and offers its install page.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil
{
  public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  /** The lowest Play Services version that this client library works with. */
  public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 4452000;
  
  private GooglePlayServicesUtil() {}
  
  /**
   * Checks only whether the package is present, new enough and enabled; the library also verifies
   * the package's signature and can report SERVICE_INVALID, which this stub never returns.
   */
  public static int isGooglePlayServicesAvailable(Context context)
  {
    PackageInfo info;
    try {
      info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
    if (info.versionCode < GOOGLE_PLAY_SERVICES_VERSION_CODE) {
      return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
    if (info.applicationInfo != null && !info.applicationInfo.enabled) {
      return ConnectionResult.SERVICE_DISABLED;
    }
    return ConnectionResult.SUCCESS;
  }
  
  public static boolean isUserRecoverableError(int errorCode)
  {
    return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        || errorCode == ConnectionResult.SERVICE_DISABLED;
  }
  
  /** A dialog that explains the error and opens the Play Services page in the store for the given request code. */
  public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode)
  {
    if (!isUserRecoverableError(errorCode)) {
      return null;
    }
    String message = errorCode == ConnectionResult.SERVICE_DISABLED ? "This app won't run unless you enable Google Play services."
        : errorCode == ConnectionResult.SERVICE_MISSING ? "This app won't run without Google Play services, which are missing from your phone."
        : "This app won't run unless you update Google Play services.";
    return new AlertDialog.Builder(activity).setTitle("Google Play services").setMessage(message)
        .setPositiveButton("Get Google Play services", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // The store page opens for every recoverable error here; for SERVICE_DISABLED the
            // library instead opens the app's settings page so the user can enable it.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)), requestCode);
          }
        }).create();
  }
}
