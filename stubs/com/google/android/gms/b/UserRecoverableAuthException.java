// Play Services stand-in: a token request the person must first allow on a screen (UserRecoverableAuthException).
package com.google.android.gms.b;

public class c
  extends a_2
{
  public c(String message)
  {
    super(message);
  }
}
