/*
 * A DataBuffer of people over a DataHolder. The constructor decides once, from a metadata flag,
 * how entries are read. Flagged holders unparcel a PersonEntity per position; otherwise each
 * position yields a PersonRef on the holder row. get simply delegates to getPerson.
 */
package com.google.android.gms.plus.a.b;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.PersonEntity;
import com.google.android.gms.internal.PersonRef;

public final class PersonBuffer
  extends com.google.android.gms.common.data.DataBuffer
{
  private final com.google.android.gms.common.data.ParcelableBuffer<PersonEntity> parcelableBuffer;
  
  public PersonBuffer(DataHolder holder)
  {
    super(holder);
    // Holders flagged as safe-parcelable are read through a parcelable buffer.
    if ((holder.getMetadata() != null) && (holder.getMetadata().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false))) {
      parcelableBuffer = new com.google.android.gms.common.data.ParcelableBuffer<>(holder, PersonEntity.CREATOR);
    } else {
      parcelableBuffer = null;
    }
  }
  
  @Override
  public Object get(int position)
  {
    return getPerson(position);
  }
  
  public Person getPerson(int position)
  {
    // For example, getPerson(3) unparcels entry 3 when the buffer exists; otherwise it wraps row 3
    // of dataHolder in a PersonRef.
    return parcelableBuffer != null ? parcelableBuffer.unparcel(position) : new PersonRef(dataHolder, position);
  }
}
