/*
 * One shared instance holds three maps: the pending callbacks keyed by plugin id, and the plugins
 * and Activities waiting for an Activity result, keyed by request code. executePlugin registers
 * the callback, and the plugin and Activity when the plugin has a request code, then runs the
 * plugin's action. publishResult removes those entries and calls the callback. onActivityResult
 * finds the waiting plugin by request code and forwards the result to it. Every map access happens
 * under the manager's lock.
 */
package com.zalsabex.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zalsabex.sdk.helper.BBLogger;

import java.util.HashMap;
import java.util.Map;

/** Runs plugins and routes their results, and the Activity results they wait for, to the callers' callbacks. */
public class GGPluginManager {

    private static final GGPluginManager instance = new GGPluginManager();

    private final Map<String, GGPluginCallback<?>> callbacks = new HashMap<String, GGPluginCallback<?>>();
    private final Map<Integer, GGPlugin<?, ?>> waiting = new HashMap<Integer, GGPlugin<?, ?>>();
    private final Map<Integer, Activity> activities = new HashMap<Integer, Activity>();

    public static GGPluginManager getInstance() {
        return instance;
    }

    public synchronized <P, R> void executePlugin(Activity activity, GGPlugin<P, R> plugin, P params,
            GGPluginCallback<? super R> callback) {
        BBLogger.d("execute plugin %s", plugin.getId());
        // This is put before executeAction, so a plugin that publishes at once still finds its
        // callback. A second run with the same id replaces the earlier callback, and the earlier
        // one then never fires.
        callbacks.put(plugin.getId(), callback);
        if (plugin.getRequestCode() != null) {
            waiting.put(plugin.getRequestCode(), plugin);
            activities.put(plugin.getRequestCode(), activity);
        }
        plugin.executeAction(activity, params);
    }

    /** Hands a plugin's result to the callback that its caller gave. */
    @SuppressWarnings("unchecked")
    public void publishResult(Object result, Activity activity, String id) {
        GGPluginCallback<Object> callback;
        synchronized (this) {
            callback = (GGPluginCallback<Object>) callbacks.remove(id);
            // This drops every waiting plugin with this id. The next line then removes the
            // Activities whose request code no longer has a waiting plugin, so both maps keep the
            // same keys.
            waiting.values().removeIf(plugin -> plugin.getId().equals(id));
            activities.keySet().retainAll(waiting.keySet());
        }
        if (callback == null) {
            BBLogger.e("no callback for plugin %s", id);
            return;
        }
        // This is called after leaving the synchronized block, so other threads are not blocked on
        // the manager while the callback runs.
        callback.onPluginResult(result);
    }

    /** Hands an Activity result on to the plugin that waits for its request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        GGPlugin<?, ?> plugin;
        Activity activity;
        synchronized (this) {
            plugin = waiting.get(requestCode);
            activity = activities.get(requestCode);
        }
        // Returns false when no plugin waits for this code. The waiting entry stays until
        // publishResult removes it.
        return plugin != null && plugin.onActivityResult(activity, requestCode, data);
    }
}
