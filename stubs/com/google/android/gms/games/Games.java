// Play Services stand-in: the Games API: its client builder (the key its calls use), achievements and leaderboards (Games).
package com.google.android.gms.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ApiClientBuilder;
import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OnConnectionFailedListener;
import com.google.android.gms.games.internal.GamesClient;
import com.google.android.gms.internal.ClientSettings;

public final class Games
{
  public static final ApiClientBuilder<GamesClient, Object> API = new ApiClientBuilder<GamesClient, Object>() {
    @Override
    public int a()
    {
      return 1;
    }
    
    @Override
    public GamesClient build(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener)
    {
      // The options argument is ignored here; the Games API of Play Services takes GamesOptions
      // when it builds its client.
      return new GamesClient(context, settings.getAccountName());
    }
  };
  
  public static final com.google.android.gms.games.a.Achievements Achievements = new com.google.android.gms.games.internal.a.AchievementsImpl();
  public static final com.google.android.gms.games.b.Leaderboards Leaderboards = new com.google.android.gms.games.internal.a.LeaderboardsImpl();
  
  private Games() {}
  
  /** The games client of a connected GoogleApiClient. */
  public static GamesClient getGamesClient(GoogleApiClient client)
  {
    GamesClient games = (GamesClient)client.getClient(API);
    if (games == null) {
      throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
    return games;
  }
}
