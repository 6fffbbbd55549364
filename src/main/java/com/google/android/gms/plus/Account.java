package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;

public abstract interface a_2
{
  public abstract n<Status> a(com.google.android.gms.common.api.j client);
  
  public abstract void b(com.google.android.gms.common.api.j client);
  
  public abstract String c(com.google.android.gms.common.api.j client);
}
