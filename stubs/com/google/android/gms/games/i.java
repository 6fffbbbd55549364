// Play Services stand-in: a Games API interface that games.internal.a.k implements (no members used here).
package com.google.android.gms.games;

public interface i {}
