/*
 * Carries a buddy request's content plus credentials taken from the current login session. Each
 * argument is copied both into its own final field and into the inherited request field.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.plugin.impl.GGSendBuddyRequestPlugin;

import java.util.List;

final class GGPlatformClosure16 extends GGSendBuddyRequestPlugin.SendBuddyRequestData
{

    final String title;
    final String message;
    final String imageURL;
    final String data;
    final String objectId;
    final List<String> buddies;

    GGPlatformClosure16(final String title,
        final String message,
        final String imageURL,
        final String data,
        final String objectId,
        final List<String> buddies)
    {
        super();

        this.title = title;
        this.message = message;
        this.imageURL = imageURL;
        this.data = data;
        this.objectId = objectId;
        this.buddies = buddies;

        this.mTitle = this.title;
        this.mMessageBody = this.message;
        this.mImageURL = this.imageURL;
        // Requires a current session that holds a token; getCurrentSession is checked for null
        // elsewhere, and a null here throws NullPointerException.
        this.mToken = GGLoginSession.getCurrentSession().getTokenValue().getAuthToken();
        this.mMetaData = this.data;
        this.mObjectId = this.objectId;
        this.mFriendIDs = this.buddies;
        this.mAppKey = GGLoginSession.getCurrentSession().getApplicationKey();
    }
}
