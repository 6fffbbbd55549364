// Play Services stand-in: builds an API's client, and is the key its calls find that client by (Api.ClientBuilder).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.gy;

public interface g<A extends f, O>
{
  int a();
  
  A a(Context context, Looper looper, gy settings, O options, l callbacks, m failureListener);
}
