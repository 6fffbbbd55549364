// Play Services stand-in: a call to the games client (Games.BaseGamesApiMethodImpl).
package com.google.android.gms.games;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.w;
import com.google.android.gms.games.internal.c_2;

public abstract class e<R extends q>
  extends w<R, c_2>
{
  public e()
  {
    super(c.API);
  }
}
