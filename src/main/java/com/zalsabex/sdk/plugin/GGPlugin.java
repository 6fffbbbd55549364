package com.zalsabex.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

/** A platform action run by the GGPluginManager: P are its parameters, R its result. */
public abstract class GGPlugin<P, R> {

    public abstract boolean embedInActivity();

    protected abstract void executeAction(Activity activity, P params);

    public abstract boolean onActivityResult(Activity activity, int requestCode, Intent data);

    public abstract Integer getRequestCode();

    public abstract String getId();
}
