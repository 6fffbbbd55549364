// Play Services stand-in: a buffer of items read from a DataHolder (DataBuffer).
package com.google.android.gms.common.data;

public abstract class DataBuffer<T>
{
  protected final DataHolder a;
  
  protected DataBuffer(DataHolder holder)
  {
    a = holder;
  }
  
  public abstract T a(int position);
  
  /** The count of items. */
  public int b()
  {
    return a == null ? 0 : a.getCount();
  }
  
  /** Closes the buffer and its holder. */
  public void c()
  {
    if (a != null) {
      a.close();
    }
  }
}
