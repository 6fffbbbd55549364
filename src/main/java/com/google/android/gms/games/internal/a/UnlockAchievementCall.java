/*
 * A call the client executes: run casts the ApiClient to GamesClient and unlocks achievementName
 * with a null first argument. The key goes to the superclass, which builds failure results.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.GamesClient;

class UnlockAchievementCall
  extends UpdateAchievementCall
{
  final AchievementsImpl owner;
  final String achievementName;
  
  UnlockAchievementCall(AchievementsImpl owner, String key, String name)
  {
    super(key);
    this.owner = owner;
    achievementName = name;
  }
  
  public void unlock(GamesClient client)
  {
    client.unlockAchievement(null, achievementName);
  }
  
  @Override
  public void run(com.google.android.gms.common.api.ApiClient apiClient)
  {
    unlock((GamesClient)apiClient);
  }
}
