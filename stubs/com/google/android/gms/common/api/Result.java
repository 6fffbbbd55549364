// Play Services stand-in: a call's result (Result).
package com.google.android.gms.common.api;

public interface Result
{
  Status getStatus();
}
