/*
 * Holds the request codes, the two server base URLs and the redirect URI. Every endpoint is built
 * by appending a fixed path to a base URL at call time. Because the getters read the mutable
 * static fields on each call, changing accountServerUrl affects the next URL built; a base B gives
 * B/oauth/login for the login page.
 */
package com.zalsabex.sdk;

public class SDKConstants {

    public enum GGEnvironment {
        TEST,
        PRODUCTION
    }

    /**
     * Activity request codes; GGLoginSession passes GARENA_LOGIN, and AuthClient matches the web
     * login's result against it.
     */
    public static final class PLUGIN_REQUEST_CODES {
        public static final int GARENA_LOGIN = 0xBB01;
        public static final int GET_USER_INFO = 0xBB02;
    }

    /** Setting: the platform's account server (shipped pointing at this machine). */
    public static String accountServerUrl = "http://127.0.0.1:18610";

    /** Setting: the platform's push server (shipped pointing at this machine). */
    public static String pushServerUrl = "http://127.0.0.1:18611";

    /** Where the login page sends its answer; the auth Activity catches it. */
    public static final String REDIRECT_URI = "ggplatform://auth/";

    /**
     * The base URLs must not end in a slash, or these paths get a doubled one.
     */
    public static String getLoginPageUrl() {
        return accountServerUrl + "/oauth/login";
    }

    public static String getInspectTokenUrl() {
        return accountServerUrl + "/oauth/token/inspect";
    }

    public static String getGuestGrantTokenUrl() {
        return accountServerUrl + "/oauth/guest/token/grant";
    }

    public static String getGuestBindUrl() {
        return accountServerUrl + "/oauth/guest/bind";
    }

    public static String getRegisterGuestAccountURL() {
        return accountServerUrl + "/oauth/guest/register";
    }

    public static String getUserInfoUrl() {
        return accountServerUrl + "/oauth/user/info/get";
    }

    public static String getFriendIDsUrl() {
        return accountServerUrl + "/oauth/friends/ids/get";
    }

    public static String getAppFriendIDsUrl() {
        return accountServerUrl + "/oauth/app/friends/ids/get";
    }

    public static String getFriendsInfoUrl() {
        return accountServerUrl + "/oauth/friends/info/get";
    }

    public static String getSendBuddyRequestUrl() {
        return accountServerUrl + "/oauth/app/request/friend";
    }

    public static String getFacebookShareUrl() {
        return accountServerUrl + "/oauth/facebook/share";
    }

    public static String getFacebookInviteUrl() {
        return accountServerUrl + "/oauth/facebook/invite";
    }

    public static String getFeedbackUrl() {
        return accountServerUrl + "/oauth/feedback";
    }

    /**
     * The only endpoint built on the push server.
     */
    public static String getPushRegisterUrl() {
        return pushServerUrl + "/push/register";
    }
}
