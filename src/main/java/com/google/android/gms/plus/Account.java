/*
 * Declares account operations on a client: revoking access and disconnecting with a pending
 * Status, clearing the default account, and reading the account name.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public abstract interface Account
{
  public abstract PendingResult<Status> revokeAccessAndDisconnect(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract void clearDefaultAccount(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract String getAccountName(com.google.android.gms.common.api.GoogleApiClient client);
}
