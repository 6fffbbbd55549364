// Play Services stand-in: the Games API: its client builder (the key its calls use), achievements and leaderboards (Games).
package com.google.android.gms.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.games.internal.c_2;
import com.google.android.gms.internal.gy;

public final class c
{
  public static final g<c_2, Object> API = new g<c_2, Object>() {
    @Override
    public int a()
    {
      return 1;
    }
    
    @Override
    public c_2 a(Context context, Looper looper, gy settings, Object options, l callbacks, m failureListener)
    {
      return new c_2(context, settings.a());
    }
  };
  
  public static final com.google.android.gms.games.a.a_2 Achievements = new com.google.android.gms.games.internal.a.a_2();
  public static final com.google.android.gms.games.b.a_2 Leaderboards = new com.google.android.gms.games.internal.a.i();
  
  private c() {}
  
  /** The games client of a connected j. */
  public static c_2 a(j client)
  {
    c_2 games = (c_2)client.a(API);
    if (games == null) {
      throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
    return games;
  }
}
