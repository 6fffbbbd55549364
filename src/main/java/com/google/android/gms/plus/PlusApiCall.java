/*
 * Base for calls run against PlusClient; each one is bound to Plus.API through the superclass
 * constructor.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.ApiCall;
import com.google.android.gms.common.api.Result;

public abstract class PlusApiCall<R extends Result>
  extends ApiCall<R, com.google.android.gms.plus.internal.PlusClient>
{
  public PlusApiCall()
  {
    super(Plus.API);
  }
}
