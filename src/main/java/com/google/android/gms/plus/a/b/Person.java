/*
 * Freezable view of a person: URL, display name, id, image with a hasImage check, and w.
 */
package com.google.android.gms.plus.a.b;

public abstract interface Person
  extends com.google.android.gms.common.data.Freezable<Person>
{
  public abstract String getUrl();
  
  public abstract String getDisplayName();
  
  public abstract String getId();
  
  public abstract PersonImage getImage();
  
  public abstract boolean hasImage();
  
  public abstract String w();
}
