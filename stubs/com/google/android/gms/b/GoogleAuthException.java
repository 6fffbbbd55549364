// Play Services stand-in: a token request that Google refused (GoogleAuthException).
package com.google.android.gms.b;

public class a_2
  extends Exception
{
  public a_2(String message)
  {
    super(message);
  }
}
