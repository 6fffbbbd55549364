// Play Services stand-in: a token request the person must first allow on a screen (UserRecoverableAuthException).
package com.google.android.gms.b;

/**
 * Has no getIntent here, unlike the Play Services exception.
 */
public class UserRecoverableAuthException
  extends GoogleAuthException
{
  public UserRecoverableAuthException(String message)
  {
    super(message);
  }
}
