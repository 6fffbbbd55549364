// Play Services stand-in: a token request that Google refused (GoogleAuthException).
package com.google.android.gms.b;

public class GoogleAuthException
  extends Exception
{
  public GoogleAuthException(String message)
  {
    super(message);
  }
}
