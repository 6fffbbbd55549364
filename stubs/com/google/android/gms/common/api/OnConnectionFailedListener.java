// Play Services stand-in: told when a j could not connect (OnConnectionFailedListener).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface m
{
  void a(ConnectionResult result);
}
