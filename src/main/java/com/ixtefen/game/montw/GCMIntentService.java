/*
 * Push service for the game that supplies notification options: the app's own icon and a fixed
 * vibration pattern. Local notifications get the same options as default ones, built fresh on each
 * call.
 */
package com.ixtefen.game.montw;

import net.mirimex.push.NotificationOptions;
import net.mirimex.push.PushIntentService;

public class GCMIntentService extends PushIntentService {
    /**
     * Passed as the vibration pattern to every options object this class builds.
     */
    private static final long[] VIBRATE = {0, 300, 200, 300};

    public GCMIntentService() {
        super();
    }

    @Override
    protected NotificationOptions getDefaultOptions() {
        NotificationOptions options = new NotificationOptions();
        options.setIcon(getApplicationInfo().icon);
        options.setVibrate(VIBRATE);
        return options;
    }

    @Override
    protected NotificationOptions getLocalOptions() {
        return getDefaultOptions();
    }
}
