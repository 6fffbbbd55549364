/*
 * Empty final class implementing one turn-based multiplayer interface, declaring no members.
 */
package com.google.android.gms.games.internal.a;

public final class q
  implements com.google.android.gms.games.multiplayer.turnbased.c
{}
