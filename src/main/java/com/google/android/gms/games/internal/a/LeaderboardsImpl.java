/*
 * Implements Leaderboards by asking the games client resolved from the given GoogleApiClient for
 * its all-leaderboards intent.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class LeaderboardsImpl
  implements com.google.android.gms.games.b.Leaderboards
{
  @Override
  public Intent getAllLeaderboardsIntent(com.google.android.gms.common.api.GoogleApiClient client)
  {
    return com.google.android.gms.games.Games.getGamesClient(client).getAllLeaderboardsIntent();
  }
}
