/*
 * Marker result type for achievement updates, adding nothing to Result.
 */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Result;

public abstract interface UpdateAchievementResult
  extends Result
{}
