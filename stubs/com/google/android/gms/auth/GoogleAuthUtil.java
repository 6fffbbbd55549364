// Play Services stand-in: OAuth2 tokens for the device's Google accounts; a token stays the same until the app's access is revoked.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.b.GoogleAuthException;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil
{
  /** Where the granted tokens are kept, by "account scope". */
  public static final String TOKENS = "com.google.android.gms.auth.tokens";
  
  private GoogleAuthUtil() {}
  
  public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException
  {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    }
    boolean onDevice = false;
    for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
      onDevice |= account.name.equals(accountName);
    }
    if (!onDevice) {
      throw new GoogleAuthException("BadUsername");
    }
    SharedPreferences tokens = context.getSharedPreferences(TOKENS, Context.MODE_PRIVATE);
    String key = accountName + " " + scope;
    synchronized (GoogleAuthUtil.class) {
      // The token is granted at once here; Play Services may first throw
      // UserRecoverableAuthException for consent.
      if (tokens.getString(key, null) == null) {
        tokens.edit().putString(key, "ya29." + UUID.randomUUID().toString().replace("-", "")).commit();
      }
      return tokens.getString(key, null);
    }
  }
}
