package com.google.android.gms.plus.a.b;

public abstract interface f
  extends com.google.android.gms.common.data.e<f>
{
  public abstract String g();
}
