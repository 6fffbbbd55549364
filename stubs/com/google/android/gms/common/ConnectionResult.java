// Play Services stand-in: a connection's outcome and its result codes.
package com.google.android.gms.common;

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
