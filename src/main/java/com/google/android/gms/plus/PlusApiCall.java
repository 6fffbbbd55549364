package com.google.android.gms.plus;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.w;

public abstract class h<R extends q>
  extends w<R, com.google.android.gms.plus.internal.i>
{
  public h()
  {
    super(e.a);
  }
}
