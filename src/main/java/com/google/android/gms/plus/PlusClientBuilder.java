/*
 * Builds the PlusClient for a Plus API connection. The account name and scopes come from
 * ClientSettings, and the visible actions come from PlusOptions. The session also gets the package
 * name twice, a null field and a fresh PlusCommonExtras. a() returns the fixed value 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.common.api.OnConnectionFailedListener;
import com.google.android.gms.internal.ClientSettings;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class PlusClientBuilder
  implements com.google.android.gms.common.api.ApiClientBuilder<com.google.android.gms.plus.internal.PlusClient, PlusOptions>
{
  @Override
  public int a()
  {
    return 2;
  }
  
  @Override
  public com.google.android.gms.plus.internal.PlusClient build(Context context, Looper looper, ClientSettings settings, PlusOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener)
  {
    // Falls back to default options when none are given.
    PlusOptions resolvedOptions = options == null ? new PlusOptions() : options;
    // The visible-action set becomes an array, so an empty set gives a zero-length array, and the
    // next array is always empty; context.getPackageName() fills two session fields.
    return new com.google.android.gms.plus.internal.PlusClient(context, looper, callbacks, failureListener, new com.google.android.gms.plus.internal.PlusSession(settings.getAccountName(), settings.getScopes(), resolvedOptions.visibleActions.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
  }
}
