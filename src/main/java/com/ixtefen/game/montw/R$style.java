/*
 * Gathers style identifiers as compile-time int constants so callers can refer to each style by
 * name instead of its raw number; the class holds no state and has no methods.
 */
package com.ixtefen.game.montw;

public final class R$style {
    /**
     * Values rise by one from 2130968576 here to 2130968592 for the last entry, so each of the 17
     * constants is distinct.
     */
    public static final int Theme_IAPTheme = 2130968576;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2130968577;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2130968578;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2130968579;
    public static final int WalletFragmentDefaultStyle = 2130968580;
    public static final int AppBaseTheme = 2130968581;
    public static final int AppTheme = 2130968582;
    public static final int com_facebook_loginview_default_style = 2130968583;
    public static final int com_facebook_loginview_silver_style = 2130968584;
    public static final int tooltip_bubble_text = 2130968585;
    public static final int Theme_Transparent = 2130968586;
    public static final int text_error_style = 2130968587;
    public static final int text_success_style = 2130968588;
    public static final int story_title = 2130968589;
    public static final int edit_content = 2130968590;
    public static final int story_dialog = 2130968591;
    public static final int TransparentProgressDialog = 2130968592;
}
