package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.internal.gy;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class f
  implements com.google.android.gms.common.api.g<com.google.android.gms.plus.internal.i, g>
{
  @Override
  public int a()
  {
    return 2;
  }
  
  @Override
  public com.google.android.gms.plus.internal.i a(Context context, Looper looper, gy settings, g options, l callbacks, m failureListener)
  {
    // Falls back to default options when none are given.
    g resolvedOptions = options == null ? new g() : options;
    return new com.google.android.gms.plus.internal.i(context, looper, callbacks, failureListener, new com.google.android.gms.plus.internal.h(settings.a(), settings.d(), resolvedOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
  }
}
