/*
 * Empty final class implementing one snapshot-package interface; it declares no members.
 */
package com.google.android.gms.games.internal.a;

public final class p
  implements com.google.android.gms.games.snapshot.d
{}
