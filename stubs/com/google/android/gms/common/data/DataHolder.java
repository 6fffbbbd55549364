// Play Services stand-in: rows of named columns that a data buffer reads, with its metadata.
package com.google.android.gms.common.data;

import android.os.Bundle;

import java.util.Arrays;

public final class DataHolder
{
  private final String[] columns;
  private final Object[][] rows;
  private final Bundle metadata;
  private boolean closed;
  
  public DataHolder(String[] columns, Object[][] rows, Bundle metadata)
  {
    this.columns = columns;
    this.rows = rows;
    this.metadata = metadata;
  }
  
  public Bundle getMetadata()
  {
    return metadata;
  }
  
  public int getCount()
  {
    return closed ? 0 : rows.length;
  }
  
  /** The value in a column of a row. */
  public Object get(String column, int row)
  {
    if (closed) {
      throw new IllegalStateException("Buffer is closed.");
    }
    int index = Arrays.asList(columns).indexOf(column);
    if (index < 0) {
      throw new IllegalArgumentException("No such column: " + column);
    }
    return rows[row][index];
  }
  
  public void close()
  {
    closed = true;
  }
}
