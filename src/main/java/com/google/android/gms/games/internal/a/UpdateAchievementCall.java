package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class c
  extends com.google.android.gms.games.e
{
  private final String a;
  
  public c(String key)
  {
    a = key;
  }
  
  @Override
  public com.google.android.gms.common.api.q a(Status status)
  {
    return c(status);
  }
  
  public com.google.android.gms.games.a.b c(Status status)
  {
    return new d(this, status);
  }
}
