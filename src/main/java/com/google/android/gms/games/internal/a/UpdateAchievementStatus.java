/*
 * Failure result for an achievement update; it keeps the call that produced it and returns the
 * stored status from getStatus.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class UpdateAchievementStatus
  implements com.google.android.gms.games.a.UpdateAchievementResult
{
  final UpdateAchievementCall owner;
  final Status status;
  
  UpdateAchievementStatus(UpdateAchievementCall owner, Status status)
  {
    this.owner = owner;
    this.status = status;
  }
  
  @Override
  public Status getStatus()
  {
    return status;
  }
}
