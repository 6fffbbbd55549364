// Play Services stand-in: a call to the games client (Games.BaseGamesApiMethodImpl).
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiCall;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.internal.GamesClient;

public abstract class GamesApiCall<R extends Result>
  extends ApiCall<R, GamesClient>
{
  public GamesApiCall()
  {
    super(Games.API);
  }
}
