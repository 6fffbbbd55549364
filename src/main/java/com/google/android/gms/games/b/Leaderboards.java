/*
 * Declares getting an intent that shows all leaderboards through a client.
 */
package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract interface Leaderboards
{
  public abstract Intent getAllLeaderboardsIntent(GoogleApiClient client);
}
