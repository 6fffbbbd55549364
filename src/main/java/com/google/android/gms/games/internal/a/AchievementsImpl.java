package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class AchievementsImpl
  implements com.google.android.gms.games.a.Achievements
{
  @Override
  public Intent a(com.google.android.gms.common.api.GoogleApiClient client)
  {
    return com.google.android.gms.games.Games.a(client).h();
  }
  
  @Override
  public void a(com.google.android.gms.common.api.GoogleApiClient client, String name)
  {
    client.b(new UnlockAchievementCall(this, name, name));
  }
}
