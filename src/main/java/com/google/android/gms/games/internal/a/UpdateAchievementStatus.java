package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class UpdateAchievementStatus
  implements com.google.android.gms.games.a.UpdateAchievementResult
{
  final UpdateAchievementCall b;
  final Status a;
  
  UpdateAchievementStatus(UpdateAchievementCall owner, Status status)
  {
    b = owner;
    a = status;
  }
  
  @Override
  public Status b()
  {
    return a;
  }
}
