// Play Services stand-in: a call's status code (0 is success).
package com.google.android.gms.common.api;

public final class Status
  implements Result
{
  private final int code;
  
  public Status(int code)
  {
    this.code = code;
  }
  
  public int getStatusCode()
  {
    return code;
  }
  
  @Override
  public Status getStatus()
  {
    return this;
  }
  
  @Override
  public String toString()
  {
    return "Status{statusCode=" + code + "}";
  }
}
