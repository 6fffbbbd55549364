/*
 * Implements Achievements: the intent comes straight from the games client resolved from the
 * GoogleApiClient, while unlock hands the client an UnlockAchievementCall to execute.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class AchievementsImpl
  implements com.google.android.gms.games.a.Achievements
{
  @Override
  public Intent getAchievementsIntent(com.google.android.gms.common.api.GoogleApiClient client)
  {
    return com.google.android.gms.games.Games.getGamesClient(client).getAchievementsIntent();
  }
  
  @Override
  public void unlock(com.google.android.gms.common.api.GoogleApiClient client, String name)
  {
    // The same name is passed as both the key and the achievement name.
    client.execute(new UnlockAchievementCall(this, name, name));
  }
}
