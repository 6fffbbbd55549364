// Play Services stand-in: the settings a client is built with: the signed-in account and the scopes (ClientSettings).
package com.google.android.gms.internal;

public final class ClientSettings
{
  private final String accountName;
  private final String[] scopes;
  
  public ClientSettings(String accountName, String[] scopes)
  {
    this.accountName = accountName;
    this.scopes = scopes;
  }
  
  public String getAccountName()
  {
    return accountName;
  }
  
  public String[] getScopes()
  {
    return scopes;
  }
}
