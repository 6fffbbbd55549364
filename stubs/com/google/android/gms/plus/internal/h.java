// Play Services stand-in: a Plus session: the account, scopes, actions and calling package (PlusSession).
package com.google.android.gms.plus.internal;

public final class h
{
  final String accountName;
  final String[] scopes;
  final String[] visibleActions;
  final String[] requiredFeatures;
  final String packageName;
  final String callingPackageName;
  final String applicationName;
  final PlusCommonExtras extras;
  
  public h(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures, String packageName,
      String callingPackageName, String applicationName, PlusCommonExtras extras)
  {
    this.accountName = accountName;
    this.scopes = scopes;
    this.visibleActions = visibleActions;
    this.requiredFeatures = requiredFeatures;
    this.packageName = packageName;
    this.callingPackageName = callingPackageName;
    this.applicationName = applicationName;
    this.extras = extras;
  }
}
