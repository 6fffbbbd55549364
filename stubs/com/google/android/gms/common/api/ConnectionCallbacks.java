// Play Services stand-in: told when a GoogleApiClient has connected (ConnectionCallbacks).
package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Lacks onConnectionSuspended here, unlike Play Services.
 */
public interface ConnectionCallbacks
{
  void onConnected(Bundle connectionHint);
}
