package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.j;

public abstract interface a_2
{
  public abstract Intent a(j client);
}
