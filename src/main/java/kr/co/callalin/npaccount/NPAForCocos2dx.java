/*
 * Exposes NPAccount features as static methods that the native cocos2d-x side can call, and
 * returns their results to native code. Most static methods fetch the NPAccount singleton through
 * npaInstance() and pass it the Activity held by the shared static instance, so getInstance must
 * run first. Asynchronous results arrive in listeners and are turned into JSON with Gson. They
 * then make two hops: first onto the UI thread with runOnUiThread, then onto the GL render thread
 * with Cocos2dxGLSurfaceView.queueEvent, where the native onNPAResult receives the caller's key
 * and the payload. Local pushes follow the same route to onNPARecvPush.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount.NPBannerListener;
import kr.co.callalin.npaccount.NPAccount.NPCloseListener;
import kr.co.callalin.npaccount.NPAccount.NPEndingBannerListener;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NPAForCocos2dx {

    /**
     * Shared singleton created by getInstance. Nearly every static helper dereferences it, so
     * calling one before getInstance throws NullPointerException.
     */
    static NPAForCocos2dx instance = null;
    Activity activity;
    /**
     * Listener from the latest login or loginWithKakao call, kept so onActivityResult can hand it
     * to NPAccount when the login flow comes back through an activity result. It stays null until
     * a login starts, and each login replaces it.
     */
    private NPListener loginListener;

    private NPAForCocos2dx(Activity activity) {
        this.activity = activity;
    }

    public static void cancelAllLocalPush() {
        npaInstance().cancelAllLocalPush(instance.activity);
    }

    public static void cancelLocalPush(int id) {
        npaInstance().cancelLocalPush(instance.activity, id);
    }

    /**
     * Gson fills NPNotificationData from the JSON string, and malformed input makes fromJson throw
     * before anything is dispatched.
     */
    public static void dispatchLocalPushWithJson(String json) {

        Gson gson = new Gson();
        NPNotificationData data = gson.fromJson(json, NPNotificationData.class);
        npaInstance().dispatchLocalPush(instance.activity, data);
    }

    public static void endSession() {
        npaInstance().endSession();
    }

    /**
     * The result is cast to NPGetFriendsResult before it is serialized, so the JSON carries that
     * subtype's fields and not just the base NPResult ones.
     */
    public static void friends(final String callKey) {

        npaInstance().getFriends(new NPListener() {

            @Override
            public void onResult(NPResult result) {

                final NPGetFriendsResult friendResult = (NPGetFriendsResult) result;
                // Hops to the UI thread and then queues onto the GL render thread, so onNPAResult
                // runs on the thread that cocos2d-x renders on.
                instance.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                instance.onNPAResult(callKey, gson.toJson(friendResult));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns NPLocale's numeric country code, the same numbering that setCountry accepts, so the
     * value round-trips.
     */
    public static int getCountry() {

        return npaInstance().getCountry().getCountryCodeNumber();
    }

    /**
     * Double-checked creation. The first call builds the instance, registers this class's name for
     * local pushes and returns early. Later calls only refresh the stored Activity.
     */
    public static NPAForCocos2dx getInstance(Activity activity) {

        if (instance == null) {
            synchronized (NPAForCocos2dx.class) {
                if (instance == null) {
                    instance = new NPAForCocos2dx(activity);
                    NPNotification.initLocalPush(activity, NPAForCocos2dx.class.getName());
                    return instance;
                }
            }
        }

        // Reference comparison: a recreated Activity replaces the stale one, so later calls and
        // callbacks use the current screen.
        if (instance.activity != activity) {
            instance.activity = activity;
        }

        return instance;
    }

    public static int getLanguage() {

        return npaInstance().getLanguage().getLanguageCodeNumber();
    }

    public static int getLoginType() {
        return npaInstance().getLoginType();
    }

    /**
     * The listener is stored before login starts because onActivityResult must forward this same
     * listener, bound to this callKey, when the login screen returns.
     */
    public static void login(final String callKey, int type) {

        instance.loginListener = instance.makeLoginListener(callKey);
        npaInstance().login(instance.activity, type, instance.loginListener);
    }

    public static void loginWithKakao(final String callKey, String accessToken, String refreshToken) {

        instance.loginListener = instance.makeLoginListener(callKey);
        npaInstance().loginForKakao(instance.activity, accessToken, refreshToken, instance.loginListener);
    }

    public static void logout(final String callKey) {

        npaInstance().logout(new NPListener() {

            @Override
            public void onResult(final NPResult result) {

                instance.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                            @Override
                            public void run() {

                                Gson gson = new Gson();
                                instance.onNPAResult(callKey, gson.toJson(result));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Looks up NPAccount for the current Activity on each call; throws NullPointerException if
     * getInstance has never run.
     */
    public static NPAccount npaInstance() {
        return NPAccount.getInstance(instance.activity);
    }

    /**
     * getInstance runs first so that the instance exists and holds the Activity that received the
     * result. The stored loginListener is forwarded as is, so it is null if no login was started.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NPAForCocos2dx.getInstance(activity);
        npaInstance().onActivityResult(activity, requestCode, resultCode, data, instance.loginListener);
    }

    public static void pushInit(String senderId) {
        npaInstance().gcmInit(instance.activity, senderId);
    }

    public static void putCoupon(final String callKey) {

        // The coupon result goes back through returnResultToCocos, taking the same
        // UI-thread-then-GL-thread route as the inline callbacks.
        npaInstance().showInputCoupon(instance.activity, new NPListener() {

            @Override
            public void onResult(final NPResult result) {
                returnResultToCocos(callKey, new Gson().toJson(result));
            }
        });
    }

    public static void recoverUser(final String callKey) {

        npaInstance().recoverUser(instance.activity, new NPListener() {

            @Override
            public void onResult(final NPResult result) {
                returnResultToCocos(callKey, new Gson().toJson(result));
            }
        });
    }

    /**
     * Shared return path. callKey is handed back unchanged so native code can match the reply to
     * its request. resultString is passed through without further encoding, so callers may send
     * plain text such as "exit" as well as JSON.
     */
    static void returnResultToCocos(final String callKey, final String resultString) {

        instance.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                    @Override
                    public void run() {
                        instance.onNPAResult(callKey, resultString);
                    }
                });
            }
        });
    }

    public static void sendEcommerceItem(String transactionId, String name, String sku, String category, double price, long quantity, String currency) {
        npaInstance().sendEcommerceItem(transactionId, name, sku, category, price, quantity, currency);
    }

    public static void sendEcommerceTransaction(String transactionId, String affiliation, double revenue, double tax, double shipping, String currency) {
        npaInstance().sendEcommerceTransaction(transactionId, affiliation, revenue, tax, shipping, currency);
    }

    public static void sendEvent(String category, String action, String label, long value) {
        npaInstance().sendEvent(category, action, label, value);
    }

    /**
     * Same two-thread hop as returnResultToCocos, but it carries no key and delivers to
     * onNPARecvPush.
     */
    public static void sendMessageToCocos2dx(final String json) {

        instance.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                    @Override
                    public void run() {
                        instance.onNPARecvPush(json);
                    }
                });
            }
        });
    }

    // a fired local push (NPNotification calls the class named in initLocalPush)
    public static void onLocalPush(Context context, Bundle bundle) {
        // A push that fires while no instance exists is dropped, because sendMessageToCocos2dx
        // dereferences instance and its Activity.
        if (instance != null) {
            sendMessageToCocos2dx(pushJson(bundle));
        }
    }

    /**
     * Copies every Bundle entry into a map and serializes it. For example, title="Hi" and id=3
     * become {"title":"Hi","id":3}, and key order follows HashMap, not the Bundle.
     */
    static String pushJson(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return new Gson().toJson(map);
    }

    public static void sendScreen(String screen) {
        npaInstance().sendScreen(screen);
    }

    public static void setCountry(int countryCode) {

        // Maps the integer back to a country through NPLocale.getCountryFromCodeNumber, the
        // inverse of getCountry.
        npaInstance().setCountry(NPLocale.getCountryFromCodeNumber(countryCode));
    }

    public static void setLanguage(int languageCode) {

        npaInstance().setLanguage(NPLocale.getLanguageFromCodeNumber(languageCode));
    }

    /**
     * commonShare takes contentId before link, the reverse of this method's parameter order.
     */
    public static void share(String comment, String link, String contentId) {
        npaInstance().commonShare(instance.activity, comment, contentId, link);
    }

    @SuppressWarnings("unchecked")
    public static void showBanner(int bannerType, final String clickKey, final String failedKey, final String dismissKey) {

        npaInstance().showBanner(instance.activity, bannerType, new NPBannerListener() {

            @Override
            public void onBannerClick(Activity activity, String ext) {
                DebugLog.logDebug("onClick");
                returnResultToCocos(clickKey, ext);
            }

            @Override
            public void onDismissBanner() {
                DebugLog.logDebug("onDismiss");
                returnResultToCocos(dismissKey, "banner close");
            }

            @Override
            public void onFailed(NPResult result) {
                DebugLog.logDebug("onFailed");
                returnResultToCocos(failedKey, new Gson().toJson(result));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static void showCustomerService() {
        npaInstance().showCustomerService(instance.activity);
    }

    @SuppressWarnings("unchecked")
    public static void showCustomerService(String jsonString) {

        try {
            DebugLog.logDebug(jsonString);
            Gson gson = new Gson();
            // Gson reads JSON numbers into a raw Map as Double, so {"level":5} arrives as 5.0. Any
            // exception is caught and printed, and then the screen is simply not shown.
            Map map = gson.fromJson(jsonString, Map.class);
            npaInstance().showCustomerService(instance.activity, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four keys cover the four outcomes. Click and exit finish the Activity the listener supplies
     * before the result is queued, and dismiss and exit send the fixed strings "dismiss" and
     * "exit".
     */
    public static void showEndingBanner(final String clickKey, final String failedKey, final String dismissKey, final String exitKey) {

        npaInstance().showEndingBanner(instance.activity, new NPEndingBannerListener() {

            @Override
            public void onBannerClick(Activity activity, String endingData) {
                DebugLog.logDebug("onClick");
                activity.finish();

                returnResultToCocos(clickKey, endingData);
            }

            @Override
            public void onExit(Activity activity) {
                DebugLog.logDebug("onExit");
                activity.finish();
                returnResultToCocos(exitKey, "exit");
            }

            @Override
            public void onFailed(NPResult result) {
                DebugLog.logDebug("onFailed");
                returnResultToCocos(failedKey, new Gson().toJson(result));
            }

            @Override
            public void onDismissBanner() {
                DebugLog.logDebug("onDismiss");
                returnResultToCocos(dismissKey, "dismiss");
            }
        });
    }

    public static void showFAQ() {
        npaInstance().showFAQ(instance.activity);
    }

    public static void showNotice() {
        npaInstance().showNotice(instance.activity);
    }

    /**
     * When the notice closes, the NPCloseResult is sent back as JSON under callKey.
     */
    public static void showNotice(final String callKey) {
        npaInstance().showNotice(instance.activity, new NPCloseListener() {


            @Override
            public void onClose(NPCloseResult result) {
                returnResultToCocos(callKey, new Gson().toJson(result));
            }
        });
    }

    public static void showWeb(String url, String contentId) {
        // showWeb receives contentId before url, the reverse of this method's order.
        npaInstance().showWeb(instance.activity, contentId, url);
    }

    public static void startSession() {
        npaInstance().startSession();
    }

    /**
     * The inline version of returnResultToCocos's hop, delivering the unregister result as JSON.
     */
    public static void unregisterSVC(final String callKey) {

        npaInstance().unregisterService(new NPListener() {


            @Override
            public void onResult(final NPResult result) {

                instance.activity.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {


                            @Override
                            public void run() {
                                instance.onNPAResult(callKey, new Gson().toJson(result));
                            }
                        });
                    }
                });
            }
        });
    }

    public static void userinfo(final String callKey) {

        npaInstance().getUserInfo(new NPListener() {

            @Override
            public void onResult(NPResult result) {

                // Cast to NPUserInfoResult so the serialized JSON includes the user-info fields.
                final NPUserInfoResult userInfo = (NPUserInfoResult) result;
                instance.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                            @Override
                            public void run() {

                                Gson gson = new Gson();
                                instance.onNPAResult(callKey, gson.toJson(userInfo));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * An instance method, so the `activity` it uses is read from this object when the result
     * arrives. An Activity swapped in by getInstance in the meantime is the one that is used. The
     * result is also logged with toString.
     */
    public NPListener makeLoginListener(final String callKey) {

        return new NPListener() {

            @Override
            public void onResult(final NPResult result) {
                Log.d("NPAForCocos2dx", result.toString());
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {


                            @Override
                            public void run() {
                                NPAForCocos2dx.this.onNPAResult(callKey, new Gson().toJson(result));
                            }
                        });
                    }
                });
            }
        };
    }

    // C++ 로 넘어간다.
    public native void onNPAResult(String key, String json);

    /**
     * Native receiver for local-push payloads built by pushJson.
     */
    public native void onNPARecvPush(String json);

}
