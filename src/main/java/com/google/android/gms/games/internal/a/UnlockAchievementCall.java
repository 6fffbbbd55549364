package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.c_2;

class b
  extends c
{
  final a_2 b;
  final String a;
  
  b(a_2 owner, String key, String name)
  {
    super(key);
    b = owner;
    a = name;
  }
  
  public void a(c_2 client)
  {
    client.a(null, a);
  }
  
  @Override
  public void b(com.google.android.gms.common.api.f apiClient)
  {
    a((c_2)apiClient);
  }
}
