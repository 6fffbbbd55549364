// Play Services stand-in: the games client of a signed-in account: its screens' Intents and its unlocked achievements (GamesClientImpl).
package com.google.android.gms.games.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GamesClient
  implements com.google.android.gms.common.api.ApiClient
{
  /** Each account's unlocked achievements, in the order they were unlocked. */
  private static final Map<String, List<String>> unlocked = new HashMap<>();
  
  private final Context context;
  private final String accountName;
  
  public GamesClient(Context context, String accountName)
  {
    this.context = context;
    this.accountName = accountName;
  }
  
  private Intent screen(String action)
  {
    return new Intent(action).setPackage("com.google.android.gms")
        .putExtra("com.google.android.gms.games.GAME_PACKAGE_NAME", context.getPackageName())
        .putExtra("com.google.android.gms.games.ACCOUNT_NAME", accountName);
  }
  
  /** The all-leaderboards screen. */
  public Intent getAllLeaderboardsIntent()
  {
    return screen("com.google.android.gms.games.VIEW_LEADERBOARDS");
  }
  
  /** The achievements screen. */
  public Intent getAchievementsIntent()
  {
    return screen("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
  }
  
  /** Unlocks an achievement for the account (once). */
  public void unlockAchievement(ResultCallback<?> callback, String name)
  {
    // The callback is never called here, and unlocks live only in this process's memory; Play
    // Games records them on its servers and reports back.
    if (!unlocked.containsKey(accountName)) {
      unlocked.put(accountName, new ArrayList<String>());
    }
    if (!unlocked.get(accountName).contains(name)) {
      unlocked.get(accountName).add(name);
    }
  }
  
  /** The achievements the account has unlocked. */
  public List<String> unlocked()
  {
    List<String> names = unlocked.get(accountName);
    return names == null ? new ArrayList<String>() : names;
  }
}
