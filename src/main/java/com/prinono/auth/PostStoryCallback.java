/*
 * Handles the result of a story-posting request: success saves the bitmap to a temporary file and
 * launches activityClass with its path. Failures reach the wrapped handler as what-2 messages,
 * some after a message is shown in the locale's language.
 */
package com.prinono.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import com.b.a.cache.StorageUtils;

class PostStoryCallback extends ApiCallback {
    final KakaoClient client;
    final ApiCallback handler;
    final Activity activity;
    final Locale locale;
    final Class activityClass;
    final Bitmap bitmap;

    PostStoryCallback(KakaoClient client, Context context, ApiCallback handler, Activity activity, Locale locale, Class activityClass, Bitmap bitmap) {
        super(context);
        this.client = client;
        this.handler = handler;
        this.activity = activity;
        this.locale = locale;
        this.activityClass = activityClass;
        this.bitmap = bitmap;
    }

    @Override
    protected void onSuccess(int statusCode, int localStatusCode, JSONObject responseObject) {
        try {
			Intent intent = new Intent(activity, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The saved file path, not the bitmap itself, travels to the new activity under
			// EXTRA_IMAGE_PATH.
			intent.putExtra("EXTRA_IMAGE_PATH", StorageUtils.saveBitmapToTempFile(activity, bitmap));
			activity.startActivity(intent);
		} catch (IOException e) {
			// A failed save is reported with local code -500 and the default error.
			handler.sendMessage(Message.obtain(handler, 2, statusCode, -500, ErrorMessages.getDefaultError()));
		}
    }
    
    @Override
    protected void onError(int statusCode, int localStatusCode, JSONObject responseObject) {
    	// Without a response body, arg1 is 0 and no object is attached.
    	if (responseObject == null) {
    		Logger.getInstance().warn("startPostStoryActivity, onError");
        	handler.sendMessage(Message.obtain(handler, 2, 0, -500));
    	} else {
	    	switch(localStatusCode) {
	    	case -21:
	    	case -20:
	    	case -13:
				// For these three codes the user sees a message in the locale's language, and the
				// handler gets -500 with the fallback error instead of the raw response.
				client.showMessage(activity, ErrorMessages.getErrorMessage(localStatusCode, locale.getLanguage()));
				handler.sendMessage(Message.obtain(handler, 2, statusCode, -500, ErrorMessages.getFallbackError()));
				break;
	    	default:
	    		handler.sendMessage(Message.obtain(handler, 2, statusCode, localStatusCode, responseObject));
	    		break;
	    	}
    	}
    }
}
