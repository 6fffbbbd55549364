package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClient;

class UnlockAchievementCall
  extends UpdateAchievementCall
{
  final AchievementsImpl b;
  final String a;
  
  UnlockAchievementCall(AchievementsImpl owner, String key, String name)
  {
    super(key);
    b = owner;
    a = name;
  }
  
  public void a(GamesClient client)
  {
    client.a(null, a);
  }
  
  @Override
  public void b(com.google.android.gms.common.api.ApiClient apiClient)
  {
    a((GamesClient)apiClient);
  }
}
