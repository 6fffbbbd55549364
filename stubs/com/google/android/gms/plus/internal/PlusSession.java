// Play Services stand-in: a Plus session; only its account is read here (PlusSession).
package com.google.android.gms.plus.internal;

public final class PlusSession
{
  final String accountName;
  
  /**
   * This stub keeps only the account and drops every other argument, which Play Services keeps.
   */
  public PlusSession(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures, String packageName,
      String callingPackageName, String applicationName, PlusCommonExtras extras)
  {
    this.accountName = accountName;
  }
}
