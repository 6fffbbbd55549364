// Play Services stand-in: builds an API's client, and is the key its calls find that client by (Api.ClientBuilder).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.ClientSettings;

public interface ApiClientBuilder<A extends ApiClient, O>
{
  int a();
  
  A build(Context context, Looper looper, ClientSettings settings, O options, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener);
}
