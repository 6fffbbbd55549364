package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class d
  implements com.google.android.gms.games.a.b
{
  final c b;
  final Status a;
  
  d(c owner, Status status)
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
