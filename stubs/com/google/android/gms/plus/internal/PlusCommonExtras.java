// Play Services stand-in: extras a Plus session carries (none used here).
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {}
