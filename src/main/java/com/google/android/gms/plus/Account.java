package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

public abstract interface Account
{
  public abstract PendingResult<Status> a(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract void b(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract String c(com.google.android.gms.common.api.GoogleApiClient client);
}
