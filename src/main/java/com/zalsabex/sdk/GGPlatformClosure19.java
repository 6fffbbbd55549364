/*
 * Builds a FeedbackPlugin payload from the given text, taking the application id and open id from
 * the current login session at construction.
 */
package com.zalsabex.sdk;

import com.zalsabex.sdk.plugin.impl.FeedbackPlugin;

final class GGPlatformClosure19 extends FeedbackPlugin.FeedbackData
{

    final String text;

    GGPlatformClosure19(final String text)
    {
        super();

        this.text = text;
        appId = GGLoginSession.getCurrentSession().getApplicationId();
        openId = GGLoginSession.getCurrentSession().getOpenId();
        feedback = text;
    }

}
