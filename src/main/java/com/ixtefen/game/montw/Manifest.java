package com.ixtefen.game.montw;

public final class Manifest {
  public static final class permission {
    /**
     * Permission required to recieve Google Cloud Messages.
     */
    public static final java.lang.String C2D_MESSAGE="com.ixtefen.game.montw.permission.C2D_MESSAGE";
  }
}
