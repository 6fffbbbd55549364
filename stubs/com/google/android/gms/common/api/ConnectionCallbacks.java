// Play Services stand-in: told when a j has connected (ConnectionCallbacks).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface l
{
  void a(Bundle connectionHint);
}
