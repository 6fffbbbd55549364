// Play Services stand-in: a buffer of items read from a DataHolder (DataBuffer).
package com.google.android.gms.common.data;

public abstract class DataBuffer<T>
{
  protected final DataHolder dataHolder;
  
  protected DataBuffer(DataHolder holder)
  {
    dataHolder = holder;
  }
  
  public abstract T get(int position);
  
  /** The count of items. */
  public int getCount()
  {
    return dataHolder == null ? 0 : dataHolder.getCount();
  }
  
  /** Closes the buffer and its holder. */
  public void close()
  {
    if (dataHolder != null) {
      dataHolder.close();
    }
  }
}
