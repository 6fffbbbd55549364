/*
 * Base for achievement update calls: it keeps the key and, on failure, wraps the status in an
 * UpdateAchievementStatus, so createFailedResult yields an UpdateAchievementResult.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class UpdateAchievementCall
  extends com.google.android.gms.games.GamesApiCall
{
  private final String achievementId;
  
  public UpdateAchievementCall(String key)
  {
    achievementId = key;
  }
  
  @Override
  public com.google.android.gms.common.api.Result createFailedResult(Status status)
  {
    return createFailedUpdateResult(status);
  }
  
  public com.google.android.gms.games.a.UpdateAchievementResult createFailedUpdateResult(Status status)
  {
    return new UpdateAchievementStatus(this, status);
  }
}
