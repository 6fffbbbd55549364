/*
 * Freezable image of a person that exposes only its URL.
 */
package com.google.android.gms.plus.a.b;

public abstract interface PersonImage
  extends com.google.android.gms.common.data.Freezable<PersonImage>
{
  public abstract String getUrl();
}
