package com.google.android.gms.plus.a.b;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.PersonRef;
import com.google.android.gms.internal.PersonEntity;

public final class PersonBuffer
  extends com.google.android.gms.common.data.DataBuffer
{
  private final com.google.android.gms.common.data.ParcelableBuffer<PersonEntity> b;
  
  public PersonBuffer(DataHolder holder)
  {
    super(holder);
    // Holders flagged as safe-parcelable are read through a parcelable buffer.
    if ((holder.f() != null) && (holder.f().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false))) {
      b = new com.google.android.gms.common.data.ParcelableBuffer<>(holder, PersonEntity.a_3);
    } else {
      b = null;
    }
  }
  
  @Override
  public Object a(int position)
  {
    return b(position);
  }
  
  public Person b(int position)
  {
    return b != null ? b.b(position) : new PersonRef(a, position);
  }
}
