// Play Services stand-in: the client that connects the device's Google account to the APIs and runs their calls (GoogleApiClient).
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.internal.ClientSettings;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient
{
  private final Context context;
  private final ConnectionCallbacks callbacks;
  private final OnConnectionFailedListener failureListener;
  private final ApiClientBuilder<?, ?>[] apis;
  private final Map<ApiClientBuilder<?, ?>, ApiClient> clients = new HashMap<>();
  private int errorCode = ConnectionResult.SIGN_IN_REQUIRED;
  
  public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener, ApiClientBuilder<?, ?>... apis)
  {
    this.context = context;
    this.callbacks = callbacks;
    this.failureListener = failureListener;
    this.apis = apis;
  }
  
  /**
   * Connects on the main thread: needs Play Services on the device and a Google account signed in to it;
   * then builds each API's client for that account and tells the callbacks, or the listener why not.
   */
  public void connect()
  {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run()
      {
        connectNow();
      }
    });
  }
  
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void connectNow()
  {
    int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
    if (code == ConnectionResult.SUCCESS && accounts.length == 0) {
      code = ConnectionResult.SIGN_IN_REQUIRED;
    }
    errorCode = code;
    if (code != ConnectionResult.SUCCESS) {
      failureListener.onConnectionFailed(new ConnectionResult(code));
      return;
    }
    // Takes the first Google account with no scopes here, where Play Services uses the account
    // chosen for the client.
    ClientSettings settings = new ClientSettings(accounts[0].name, new String[0]);
    for (ApiClientBuilder api : apis) {
      clients.put(api, api.build(context, Looper.getMainLooper(), settings, null, callbacks, failureListener));
    }
    callbacks.onConnected(null);
  }
  
  /** The connected client of an API, or null. */
  public ApiClient getClient(ApiClientBuilder<?, ?> api)
  {
    return clients.get(api);
  }
  
  /** Runs a call on its API's client; before a connection it fails with the reason the connection lacks. */
  @SuppressWarnings("unchecked")
  public <A extends ApiClient, T extends ApiCall<? extends Result, A>> T execute(T call)
  {
    A client = (A)clients.get(call.key());
    if (client != null) {
      call.run(client);
    } else {
      ((ApiCall)call).setResult(call.createFailedResult(new Status(errorCode)));
    }
    return call;
  }
}
