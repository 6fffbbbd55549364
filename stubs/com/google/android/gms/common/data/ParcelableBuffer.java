// Play Services stand-in: reads items parcelled in a holder's "data" column (SafeParcelable buffer).
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableBuffer<T>
  extends DataBuffer<T>
{
  private final Parcelable.Creator<T> creator;
  
  public ParcelableBuffer(DataHolder holder, Parcelable.Creator<T> creator)
  {
    super(holder);
    this.creator = creator;
  }
  
  @Override
  public T get(int position)
  {
    return unparcel(position);
  }
  
  public T unparcel(int position)
  {
    byte[] data = (byte[])dataHolder.get("data", position);
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(data, 0, data.length);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }
}
