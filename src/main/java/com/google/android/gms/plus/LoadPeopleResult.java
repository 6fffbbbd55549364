/*
 * Releasable result of loading people that exposes the loaded entries as a PersonBuffer.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.a.b.PersonBuffer;

public abstract interface LoadPeopleResult
  extends Releasable, Result
{
  public abstract PersonBuffer getPersonBuffer();
}
