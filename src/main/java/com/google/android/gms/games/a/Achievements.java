package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract interface Achievements
{
  public abstract Intent a(GoogleApiClient client);
  
  public abstract void a(GoogleApiClient client, String name);
}
