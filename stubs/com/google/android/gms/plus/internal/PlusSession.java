// Play Services stand-in: a Plus session; only its account is read here (PlusSession).
package com.google.android.gms.plus.internal;

public final class h
{
  final String accountName;
  
  public h(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures, String packageName,
      String callingPackageName, String applicationName, PlusCommonExtras extras)
  {
    this.accountName = accountName;
  }
}
