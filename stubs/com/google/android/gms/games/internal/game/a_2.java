// Play Services stand-in: a Games API interface that games.internal.a.e implements (no members used here).
package com.google.android.gms.games.internal.game;

public interface a_2 {}
