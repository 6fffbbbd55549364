// Play Services stand-in: the snapshots API interface that games.internal.a.p implements (no members used here).
package com.google.android.gms.games.snapshot;

public interface d {}
