package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.j;

public abstract interface a_2
{
  public abstract Intent a(j client);
  
  public abstract void a(j client, String name);
}
