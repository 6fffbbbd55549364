/*
 * Serves as the public entry point: the constructor checks the client id, secret and redirect URI,
 * stores them in the shared AppConfig singleton and initializes TokenStore, so it must run before
 * any call that reads them. Many methods build name-value parameters and hand them to
 * HttpRequester with an ApiCallback, which gets the result as a message, what 1 for success and 2
 * for error. Login first tries the messenger app through startActivityForResult, whose result the
 * host activity must pass to onActivityResult, and otherwise falls back to the web login dialog.
 * Chained operations wrap the caller's handler in another callback.
 */
package com.prinono.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoClient {
	private boolean resultReceived = false;

	public KakaoClient(Context context, String clientId, String clientSecret, String redirectUri) throws Exception {
		// Each credential must be non-empty; the first missing one aborts construction before any
		// shared state is set.
		if (TextUtils.isEmpty(clientId)) {
			throw new Exception("clientId is invalid during init kakao sdk.");
		}

		if (TextUtils.isEmpty(clientSecret)) {
			throw new Exception("clientSecret is invalid during init kakao sdk.");
		}
		
		if (TextUtils.isEmpty(redirectUri)) {
			throw new Exception("redirectUri is invalid during init kakao sdk.");
		}
		
		AppConfig.getInstance().setClientId(clientId);
		AppConfig.getInstance().setClientSecret(clientSecret);
		AppConfig.getInstance().setRedirectUri(redirectUri);
		TokenStore.init(context, clientId);
		SdkInitializer.init();
	}

	void showMessage(Activity activity, CharSequence message) {
		// Does nothing for a null activity or an empty message; the OK button has no listener, so
		// it only closes the alert.
		if (activity == null || message == null || message.length() == 0) {
			return;
		}

        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    private void checkCanPost(ApiCallback handler, Locale locale) {
    	// Queries story/canpost with the app's version name and the locale's language; when called
    	// from startPostStoryActivity, the handler is a PostStoryCallback that acts on the answer.
    	try {
    		Context context = handler.getContext();
    		String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("appver", versionName));
    		params.add(new BasicNameValuePair("lang", locale.getLanguage()));
    		HttpRequester.request(HttpMethod.Get, UrlBuilder.buildApiUrl("story", "canpost"), handler, params, false);
    	} catch (PackageManager.NameNotFoundException e) {
    		Logger.getInstance().error(e);
    		// If this app's own package can't be looked up, the handler gets an error message with
    		// arg1 0, arg2 -500 and no response object.
    		handler.sendMessage(Message.obtain(handler, 2, 0, -500));
		}
    }

    private void uploadLinkImage(ApiCallback handler, Bitmap bitmap) {
    	Logger.getInstance().debug("uploadImageForLinkMessage");
    	// When called from postLink, the handler is an ImageLinkCallback, which posts the link
    	// once the upload answers.
    	HttpRequester.request(HttpMethod.Post, UrlBuilder.buildGcenterUrl("gcenter", "upload"), handler, bitmap, false);
    }

    // Login through KakaoTalk needs an installed KakaoTalk with version code 71 or later
    private boolean startTalkLogin(Activity activity, ApiCallback handler) {
        boolean success = false;
        // The client id travels in the custom-scheme URI. The activity is launched only if some
        // activity resolves the intent and the installed version passes the check; otherwise false
        // lets login fall back to the web dialog.
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("kakaoauth://requestemailidlogin" + "?client_id=" + AppConfig.getInstance().getClientId()));
        int version = SdkUtils.getKakaoTalkVersionCode(activity);
        if (SdkUtils.canResolveIntent(activity, intent) && version >= 71) {
            // Request code 17797 is the value onActivityResult matches to recognize this login's
            // result.
            activity.startActivityForResult(intent, 17797);
            success = true;
        }
        return success;
    }

    public void onActivityResult(final int requestCode, int resultCode, Intent data, Activity activity, ApiCallback handler) {
        resultReceived = true;
        Logger.getInstance().debug("onActivityResult()");
        // Any other request code, a non-OK result or missing data ends in handler.onError with 200
        // and -500, which is called directly rather than posted as a message.
        if (requestCode == 17797 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String authorizationCode = data.getStringExtra("authorization_code");
                boolean isAccountChanged = data.getBooleanExtra("changeaccount", false);
                // An empty code after an account switch restarts login in the web dialog when an
                // activity is available; otherwise it is reported as an error.
                if (TextUtils.isEmpty(authorizationCode)) {
                	Logger.getInstance().warn("authorization_code is null.");
                    if (isAccountChanged && activity != null) {
                        startWebLogin(activity, handler);
                    } else {
                    	handler.onError(200, -500, ErrorMessages.getDefaultError());
                    }
                }
                else
                {
                    // The received code is stored both as the access token and as the
                    // authorization code before the user info request is sent.
                    TokenStore.getInstance().setAccessToken(authorizationCode);
                    AppConfig.getInstance().setAuthorizationCode(authorizationCode);
                    HttpRequester.requestUserInfo(handler);
                }
            }
            else
            {
                handler.onError(200, -500, ErrorMessages.getDefaultError());
            }
        }
        else
        {
            handler.onError(200, -500, ErrorMessages.getDefaultError());
        }
    }

    public void login(Activity activity, ApiCallback handler) {
        Logger.getInstance().debug("login()");
        // Falls back to the web dialog whenever the app login could not be launched.
        if(!startTalkLogin(activity, handler))
        {
            startWebLogin(activity, handler);
        }
    }

    public void postLink(Context context, ApiCallback handler, String receiverId, String templateId, Map<String, Object> metaInfo) {
		// A single executeurl entry is copied to the three per-platform app parameter keys and
		// then removed; this edits the caller's map in place.
		String executeUrl = (String)metaInfo.get("executeurl");
		if (!TextUtils.isEmpty(executeUrl)) {
			metaInfo.put("iphoneAppParam", executeUrl);
			metaInfo.put("ipadAppParam", executeUrl);
			metaInfo.put("androidAppParam", executeUrl);

			metaInfo.remove("executeurl");
		}

		Bitmap bitmap = (Bitmap)metaInfo.get("image");
		// With an image, the link post waits for the upload, and ImageLinkCallback sends the same
		// four parameters after adding the image fields. In that path appver comes from the
		// handler's context, while the direct path below uses the context argument.
		if (bitmap != null) {
			uploadLinkImage(new ImageLinkCallback(this, handler.getContext(), metaInfo, handler, bitmap, receiverId, templateId), bitmap);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("template_id", templateId));
			params.add(new BasicNameValuePair("metainfo", SdkUtils.buildMetaInfo(metaInfo)));
			params.add(new BasicNameValuePair("receiver_id", receiverId));
			params.add(new BasicNameValuePair("appver", Integer.toString(SdkUtils.getAppVersionCode(context))));
			Logger.getInstance().debug(params.toString());
			HttpRequester.request(HttpMethod.Post, UrlBuilder.buildApiUrl("chats", "link_v3"), handler, params, false);
        }
    }
    
    public void sendMessage(Context context, ApiCallback handler, String targetId, boolean isChat, String msg, List<Map<String, String>> metaInfo) {
        Logger.getInstance().debug("sendMessage");
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("msg", msg));
    	if (metaInfo != null) {
    		params.add(new BasicNameValuePair("metainfo", SdkUtils.buildMetaInfo(metaInfo)));
    	}
    	
    	// A chat target goes in chat_id and any other target in receiver_id; the request goes to
    	// chats/link, not to the link_v3 endpoint that postLink uses.
    	if(isChat) {
    		params.add(new BasicNameValuePair("chat_id", targetId));
    	} else {
    		params.add(new BasicNameValuePair("receiver_id", targetId));
    	}
    	
    	params.add(new BasicNameValuePair("appver", Integer.toString(SdkUtils.getAppVersionCode(context))));
    	HttpRequester.request(HttpMethod.Post, UrlBuilder.buildApiUrl("chats", "link"), handler, params, false);
    }

    public void requestLocalUser(ApiCallback handler) {
        Logger.getInstance().debug("localUser");
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    HttpRequester.request(HttpMethod.Get, UrlBuilder.buildApiUrl("users", "me"), handler, params, false);
	}
    
	public void startPostStoryActivity(ApiCallback handler, Activity activity, Class<?> activityClass, Bitmap bitmap) {
        Logger.getInstance().debug("startPostStoryActivity() with Bitmap");
		Locale locale = activity.getResources().getConfiguration().locale;
		// Posting a story is gated on the canpost check; PostStoryCallback receives the
		// application context plus the activity, locale, target class and bitmap so it can act on
		// the answer.
		checkCanPost(new PostStoryCallback(this, activity.getApplicationContext(), handler, activity, locale, activityClass, bitmap), locale);
	}	
	
    /**
     * uploadImage and uploadImageFile hit the same upload URL and differ only in sending a Bitmap
     * or a File.
     */
    public void uploadImage(ApiCallback handler, Bitmap bitmap) {
    	Logger.getInstance().debug("uploadImage");
    	HttpRequester.request(HttpMethod.Post, UrlBuilder.buildUploadUrl("upload"), handler, bitmap, false);
    }
    
    public void uploadImageFile(ApiCallback handler, File file) {
    	Logger.getInstance().debug("uploadImageFile");
    	HttpRequester.request(HttpMethod.Post, UrlBuilder.buildUploadUrl("upload"), handler, file, false);
    }
    
    public void postStory(ApiCallback handler, String content, String mediaPath, boolean isFriendsOnly, ArrayList<Map<String, String>> metaInfo) {
    	Logger.getInstance().debug("postStory");
		String versionName = "";
    	try {
			// If the version lookup fails, appver is sent as an empty string rather than aborting
			// the post.
			versionName = handler.getContext().getPackageManager().getPackageInfo(handler.getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
    		Logger.getInstance().error(e);
		}
    	
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("appver", versionName));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("media_path", mediaPath));
		params.add(new BasicNameValuePair("permission", isFriendsOnly ? "F" : "A"));

		if (metaInfo != null) {
			params.add(new BasicNameValuePair("metainfo", SdkUtils.buildMetaInfo(metaInfo)));
		}
		
		HttpRequester.request(HttpMethod.Post, UrlBuilder.buildApiUrl("story", "post"), handler, params, false);
    }

    public void setKeyValueListener(KeyValueListener listener) {
    	AppConfig.getInstance().setKeyValueListener(listener);
    }
    
    public void setLogLevel(LogLevel level) {
    	Logger.getInstance().setLogLevel(level);
    }

    public void putConfig(String key, String value) {
    	AppConfig.getInstance().putValue(key, value);
    }
    
    public void startWebLogin(Activity activity, ApiCallback handler) {
    	// A null activity can't host the dialog, so the handler gets an error message with arg1 0
    	// and arg2 -500 instead.
    	if (activity == null) {
    		Logger.getInstance().warn("startKakaoLoginWithWebView, Activity is null.");
            handler.sendMessage(Message.obtain(handler, 2, 0, -500, ErrorMessages.getDefaultError()));
    		return;
    	}
    	Locale locale = activity.getResources().getConfiguration().locale;
    	int version = SdkUtils.getKakaoTalkVersionCode(activity);
        String title = "카카오 로그인";
        // Every parameter, client secret included, goes into the page URL's query string. show()
        // must come last, because the dialog's onCreate loads the URL at that point. v carries the
        // messenger app version code from SdkUtils.
        new AuthWebDialog(activity, handler, title)
                .setBaseUrl(HostConfig.baseUrl + "/sdks/main.html")
                .addParam("client_id", AppConfig.getInstance().getClientId())
                .addParam("client_secret", AppConfig.getInstance().getClientSecret())
                .addParam("os", "android")
                .addParam("lang", locale.getLanguage())
                .addParam("v", Integer.toString(version))
                .addParam("sdk_ver", "1.2.4a")
                .show();
    }    
    
    public void getFriends(ApiCallback handler) {
    	Logger.getInstance().debug("getFriends");
    	// Stays true, and a network request is sent, unless the cache branch below delivers a
    	// result.
    	boolean requestWithNetwork = true;
        // Serve the cached friends list while the cache is still fresh
        if (Math.abs(TokenStore.getInstance().getFriendsUpdatedAt() - System.currentTimeMillis()) < TokenStore.getInstance().getFriendsCacheDuration()) {
            // The freshness test uses Math.abs, so a stored time later than now also counts as
            // fresh. E.g. an update time 10,000 below now with a duration of 60,000 gives 10,000,
            // which is under the limit, so a stored friends entry is parsed and sent as what 1
            // with 200 and 0.
            if (TokenStore.getInstance().hasKey(TokenStore.FRIENDS)) {
                try {
                    JSONObject friendsJson = new JSONObject(TokenStore.getInstance().getFriendsCache()); 
                    handler.sendMessage(Message.obtain(handler, 1,
                            200, 0, friendsJson));
        			requestWithNetwork = false;
                } catch (JSONException e) {
                	Logger.getInstance().warn(e.getMessage());
                }
            }
        }
        
		if (requestWithNetwork) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			HttpRequester.request(HttpMethod.Get, UrlBuilder.buildUrl("friends"), handler, params, false);
		}
    }

    public void logout(ApiCallback handler) {
    	Logger.getInstance().debug("logout");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// LogoutCallback wraps the handler so that tokens are cleared on success before the result
		// is forwarded.
		HttpRequester.request(HttpMethod.Get, UrlBuilder.buildApiUrl("accounts", "logout"), new LogoutCallback(this, handler.getContext(), handler), params, false);
    }

    public void unregister(ApiCallback handler) {
    	Logger.getInstance().debug("unregister");
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        // UnregisterCallback wraps the handler with the handler's own context, as logout does.
        HttpRequester.request(HttpMethod.Get, UrlBuilder.buildApiUrl("accounts", "unregister"), new UnregisterCallback(this, handler.getContext(), handler), params, false);
    }
}
