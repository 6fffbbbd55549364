/*
 * Static helpers for package-manager lookups and for JSON meta info. The version lookups return -1
 * when KakaoTalk is not installed. When the app's own package is not found, they log the error and
 * return 0.
 */
package com.prinono.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class SdkUtils {
	static int getKakaoTalkVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo("com.kakao.talk", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	static boolean canResolveIntent(Context context, Intent intent) {
		// True when at least one activity matches the intent with the default category, i.e. a
		// startActivity call would find a target.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.getInstance().error(e);
			return 0;
		}
	}

	/**
	 * Turns a map into a JSON object string; the list overload turns a list of maps into a JSON
	 * array of such objects, in list order.
	 */
	static String buildMetaInfo(Map<String, ?> metaInfo) {
		return new JSONObject(metaInfo).toString();
	}

	static String buildMetaInfo(List<? extends Map<String, ?>> metaInfo) {
		JSONArray array = new JSONArray();
		for (Map<String, ?> item : metaInfo) {
			array.put(new JSONObject(item));
		}
		return array.toString();
	}
}
