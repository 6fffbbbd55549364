// Play Services stand-in: the callback that receives a pending call's result (ResultCallback).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result>
{
  void onResult(R result);
}
