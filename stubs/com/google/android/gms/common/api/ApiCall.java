// Play Services stand-in: one call to an API's client, and its pending result (BaseImplementation.AbstractPendingResult).
package com.google.android.gms.common.api;

public abstract class ApiCall<R extends Result, A extends ApiClient>
  implements PendingResult<R>
{
  private final ApiClientBuilder<A, ?> key;
  private R result;
  private ResultCallback<R> callback;
  
  protected ApiCall(ApiClientBuilder<A, ?> key)
  {
    this.key = key;
  }
  
  /** The result for a call that failed with this status. */
  protected abstract R createFailedResult(Status status);
  
  /** Runs the call on the connected client. */
  protected abstract void run(A client);
  
  ApiClientBuilder<A, ?> key()
  {
    return key;
  }
  
  /** Hands the call its result, and the result to the callback if one is set. */
  public final void setResult(R value)
  {
    result = value;
    // The callback runs at once on this thread here; Play Services posts it to the looper.
    if (callback != null) {
      callback.onResult(value);
    }
  }
  
  @Override
  public final void setResultCallback(ResultCallback<R> resultCallback)
  {
    callback = resultCallback;
    if (result != null) {
      callback.onResult(result);
    }
  }
}
