package com.google.android.gms.plus;

import com.google.android.gms.common.api.PendingResult;

public abstract interface People
{
  public abstract PendingResult<LoadPeopleResult> a(com.google.android.gms.common.api.GoogleApiClient client, String value);
  
  public abstract PendingResult<LoadPeopleResult> b(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract com.google.android.gms.plus.a.b.Person a(com.google.android.gms.common.api.GoogleApiClient client);
}
