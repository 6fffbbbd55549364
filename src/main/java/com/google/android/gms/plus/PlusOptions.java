package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class g
  implements com.google.android.gms.common.api.e
{
  final String a = null;
  final Set<String> b = new HashSet<>();
  
  g() {}
}
