package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class i
  implements com.google.android.gms.games.b.a_2
{
  @Override
  public Intent a(com.google.android.gms.common.api.j client)
  {
    return com.google.android.gms.games.c.a(client).g();
  }
}
