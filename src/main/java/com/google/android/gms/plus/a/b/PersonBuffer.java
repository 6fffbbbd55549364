package com.google.android.gms.plus.a.b;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.eq;
import com.google.android.gms.internal.ks;

public final class k
  extends com.google.android.gms.common.data.b
{
  private final com.google.android.gms.common.data.i<ks> b;
  
  public k(DataHolder holder)
  {
    super(holder);
    // Holders flagged as safe-parcelable are read through a parcelable buffer.
    if ((holder.f() != null) && (holder.f().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false))) {
      b = new com.google.android.gms.common.data.i<>(holder, ks.a_3);
    } else {
      b = null;
    }
  }
  
  @Override
  public Object a(int position)
  {
    return b(position);
  }
  
  public a_2 b(int position)
  {
    return b != null ? b.b(position) : new eq(a, position);
  }
}
