// Play Services stand-in: the device's advertising id (AdvertisingIdClient), made once and kept on the device.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient
{
  private AdvertisingIdClient() {}
  
  /** The advertising id; Play Services answers it off the main thread only. */
  public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException
  {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    }
    int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    if (code != ConnectionResult.SUCCESS) {
      throw new GooglePlayServicesNotAvailableException(code);
    }
    // The id is a random UUID kept in this app's own preferences, so each app gets its own; Play
    // Services shares one resettable id across apps.
    SharedPreferences device = context.getSharedPreferences("com.google.android.gms.adid", Context.MODE_PRIVATE);
    String id = device.getString("adid", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      device.edit().putString("adid", id).commit();
    }
    return new Info(id);
  }
  
  public static final class Info
  {
    private final String id;
    
    Info(String id)
    {
      this.id = id;
    }
    
    public String getId()
    {
      return id;
    }
  }
}
