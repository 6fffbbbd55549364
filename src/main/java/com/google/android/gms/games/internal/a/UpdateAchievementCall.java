package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class UpdateAchievementCall
  extends com.google.android.gms.games.GamesApiCall
{
  private final String a;
  
  public UpdateAchievementCall(String key)
  {
    a = key;
  }
  
  @Override
  public com.google.android.gms.common.api.Result a(Status status)
  {
    return c(status);
  }
  
  public com.google.android.gms.games.a.UpdateAchievementResult c(Status status)
  {
    return new UpdateAchievementStatus(this, status);
  }
}
