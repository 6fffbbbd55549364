package com.google.android.gms.plus;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.plus.a.b.k;

public abstract interface d
  extends p, q
{
  public abstract k o_();
}
