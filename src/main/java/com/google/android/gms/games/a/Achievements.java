/*
 * Declares getting an intent for the achievements screen and unlocking an achievement by name
 * through a client.
 */
package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract interface Achievements
{
  public abstract Intent getAchievementsIntent(GoogleApiClient client);
  
  public abstract void unlock(GoogleApiClient client, String name);
}
