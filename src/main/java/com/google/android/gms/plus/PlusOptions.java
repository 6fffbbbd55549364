/*
 * Options holding a visible-action set that starts empty, which PlusClientBuilder turns into an
 * array; field a is always null.
 */
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class PlusOptions
  implements com.google.android.gms.common.api.ApiOptions
{
  final String a = null;
  final Set<String> visibleActions = new HashSet<>();
  
  PlusOptions() {}
}
