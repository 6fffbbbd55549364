package com.story.core;

// Icons of the post screen's permission toast (blank placeholders in res/drawable; drawables have no R$ table)
public final class DrawableRes {
    public static final int game_lock2_friends = com.callalin.npaccount.R.drawable.game_lock2_friends;
    public static final int game_lock2_all = com.callalin.npaccount.R.drawable.game_lock2_all;
}
