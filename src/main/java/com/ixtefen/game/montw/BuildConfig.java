package com.ixtefen.game.montw;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
