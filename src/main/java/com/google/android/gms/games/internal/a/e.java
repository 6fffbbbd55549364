/*
 * Empty final class whose only content is implementing one game-package interface.
 */
package com.google.android.gms.games.internal.a;

public final class e
  implements com.google.android.gms.games.internal.game.a_2
{}
