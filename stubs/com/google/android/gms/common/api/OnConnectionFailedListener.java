// Play Services stand-in: told when a GoogleApiClient could not connect (OnConnectionFailedListener).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener
{
  void onConnectionFailed(ConnectionResult result);
}
