/*
 * Fills a WakeupRet from the launch Bundle, reading the open id, media tag and open id source by
 * fixed keys.
 */
package com.zalsabex.sdk;

import android.os.Bundle;

import com.zalsabex.sdk.ndk.WakeupRet;

final class GGPlatformClosure14 extends WakeupRet
{

    final Bundle bundle;

    /**
     * after calling this constructor, the data is loaded and available.
     */
    GGPlatformClosure14(final Bundle bundle)
    {

        super();

        this.bundle = bundle;
        // With a null bundle, the three fields keep whatever the WakeupRet constructor left in
        // them.
        if (this.bundle != null) {

            openId = this.bundle.getString("com.ixtefen.msdk.game_launch_open_id");
            mediaTag = this.bundle.getString("com.ixtefen.msdk.game_launch_media_tag");
            fromOpenId = this.bundle.getString("com.ixtefen.msdk.game_launch_open_id_source");
        }

    }

}
