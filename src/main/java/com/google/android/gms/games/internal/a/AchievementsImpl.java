package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class a_2
  implements com.google.android.gms.games.a.a_2
{
  @Override
  public Intent a(com.google.android.gms.common.api.j client)
  {
    return com.google.android.gms.games.c.a(client).h();
  }
  
  @Override
  public void a(com.google.android.gms.common.api.j client, String name)
  {
    client.b(new b(this, name, name));
  }
}
