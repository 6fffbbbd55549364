// Play Services stand-in: a call's result to come (PendingResult).
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result>
{
  /** Sets the callback that gets the result, at once if it is already there. */
  void setResultCallback(ResultCallback<R> callback);
}
