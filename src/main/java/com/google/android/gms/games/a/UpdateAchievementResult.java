package com.google.android.gms.games.a;

import com.google.android.gms.common.api.q;

public abstract interface b
  extends q
{}
