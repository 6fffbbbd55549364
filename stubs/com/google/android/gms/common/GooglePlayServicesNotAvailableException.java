// Play Services stand-in: the exception (GooglePlayServicesNotAvailableException) for a device without Play Services.
package com.google.android.gms.common;

/**
 * The code is only in the message here; Play Services also keeps it in errorCode.
 */
public class GooglePlayServicesNotAvailableException
  extends Exception
{
  public GooglePlayServicesNotAvailableException(int errorCode)
  {
    super("Google Play services not available: " + errorCode);
  }
}
