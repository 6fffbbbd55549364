/*
 * Empty final class k that implements i and adds no members.
 */
package com.google.android.gms.games.internal.a;

public final class k
  implements com.google.android.gms.games.i
{}
