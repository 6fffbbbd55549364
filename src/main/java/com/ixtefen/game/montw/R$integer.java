/*
 * Exposes one compile-time integer constant that other code looks up by name.
 */
package com.ixtefen.game.montw;

public final class R$integer {
    public static final int google_play_services_version = 2131230720;
}
