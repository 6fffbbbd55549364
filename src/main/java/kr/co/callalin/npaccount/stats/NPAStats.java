/*
 * Hands out analytics tracker wrappers cached by tracking id, so every caller asking for one id
 * shares one NPAStats. getDefaultStats reads the id from the application's "GoogleAnalyticsID"
 * manifest meta-data. getStats(Context, String) creates a wrapper on demand, while
 * getStats(String) only looks one up. All three lock on the class and create the shared map
 * lazily. Each send method first stamps the user id from NPPrefCtl onto the tracker, then sends
 * one hit built with MapBuilder.
 */
package kr.co.callalin.npaccount.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.a.c.a.GoogleAnalytics;
import com.google.a.c.a.LogLevel;
import com.google.a.c.a.MapBuilder;
import com.google.a.c.a.Tracker;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.NPPrefCtl;

public class NPAStats {

    private Tracker tracker;
    /**
     * Cache keyed by tracking id; it stays null until the first lookup and is only touched under
     * the class lock.
     */
    public static Map<String, NPAStats> trackers;

    private NPAStats(Context context, String id) {
        // Every new wrapper also resets the logger level below on the process-wide GoogleAnalytics
        // instance.
        tracker = GoogleAnalytics.getInstance(context).getTracker(id);

        // Enable info-level logging.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(LogLevel.INFO);
    }

    public static NPAStats getDefaultStats(Context context) {
        synchronized (NPAStats.class) {
            if (trackers == null) {
                trackers = new HashMap<String, NPAStats>();
            }
            ApplicationInfo ai = null;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing package entry and a missing meta-data bundle both leave id null, and the
            // method then returns null instead of a wrapper.
            String id = (ai == null || ai.metaData == null) ? null : ai.metaData.getString("GoogleAnalyticsID");
            if (id != null) {
                NPAStats tracker = trackers.get(id);
                if (tracker == null) {
                    tracker = new NPAStats(context, id);
                    trackers.put(id, tracker);
                }
                return tracker;
            }
        }
        return null;
    }

    public static NPAStats getStats(Context context, String id) {
        synchronized (NPAStats.class) {
            if (trackers == null) {
                trackers = new HashMap<String, NPAStats>();
            }
            NPAStats tracker = trackers.get(id);
            if (tracker == null) {
                tracker = new NPAStats(context, id);
                trackers.put(id, tracker);
            }
            return tracker;
        }
    }

    /**
     * Never creates anything: returns null for an id that neither of the other two methods has
     * registered yet.
     */
    public static NPAStats getStats(String id) {
        synchronized (NPAStats.class) {
            if (trackers == null) {
                trackers = new HashMap<String, NPAStats>();
            }
            return trackers.get(id);
        }
    }

    public void startSession() {
        // The marker is only set on the tracker, not sent, so it goes out with the next hit.
        tracker.set("&sc", "start");
    }

    public void endSession() {
        tracker.set("&sc", "end");
    }

    public void sendEvent(String category, String action, String label, Long value) {
        // Refreshed before every hit so each hit carries the current value; for example 42 becomes
        // the string "42".
        tracker.set("&uid", "" + NPPrefCtl.getInstance().getNPSN());
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }

    public void sendScreen(String screenName) {
        tracker.set("&uid", "" + NPPrefCtl.getInstance().getNPSN());
        tracker.send(MapBuilder.createAppView().set("&cd", screenName).build());
    }

    public void sendEcommerceTransaction(String id, String affiliation, Double revenue, Double tax, Double shipping, String currencyCode) {
        tracker.set("&uid", "" + NPPrefCtl.getInstance().getNPSN());
        tracker.send(MapBuilder.createTransaction(id, affiliation, revenue, tax, shipping, currencyCode).build());
    }

    public void sendEcommerceItem(String id, String name, String sku, String category, Double price, Long quantity, String currencyCode) {
        tracker.set("&uid", "" + NPPrefCtl.getInstance().getNPSN());
        tracker.send(MapBuilder.createItem(id, name, sku, category, price, quantity, currencyCode).build());
    }
}
