package com.google.android.gms.plus;

import com.google.android.gms.common.api.n;

public abstract interface c
{
  public abstract n<d> a(com.google.android.gms.common.api.j client, String value);
  
  public abstract n<d> b(com.google.android.gms.common.api.j client);
  
  public abstract com.google.android.gms.plus.a.b.a_2 a(com.google.android.gms.common.api.j client);
}
