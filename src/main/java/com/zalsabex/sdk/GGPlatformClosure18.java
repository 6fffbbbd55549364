/*
 * Builds an FBInvitePlugin invite payload by copying the given message and title into the
 * inherited title and message fields.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.plugin.impl.FBInvitePlugin;

final class GGPlatformClosure18 extends FBInvitePlugin.FBInviteData
{

    final String aMessage;

    final String aTitle;

    GGPlatformClosure18(final String aMessage, final String aTitle)
    {
        super();
        this.aMessage = aMessage;
        this.aTitle = aTitle;

        this.title = this.aTitle;
        this.message = this.aMessage;
    }

}
