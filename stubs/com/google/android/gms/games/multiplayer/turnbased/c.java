// Play Services stand-in: the turn-based multiplayer API interface that games.internal.a.q implements (no members used here).
package com.google.android.gms.games.multiplayer.turnbased;

public interface c {}
