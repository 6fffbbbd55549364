/*
 * Builds the SDK's error results as JSON objects holding a status and a message. It also maps
 * status codes to user-facing text, in Korean when the language is "ko" and in English otherwise.
 */
package com.prinono.auth;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorMessages {
	static JSONObject getDefaultError() {
		// The default and fallback errors both carry status -500; only their message differs.
		return error(-500, "An unknown error occurred.");
	}

	// The user left the login page or was turned away before posting
	static JSONObject getFallbackError() {
		return error(-500, "The request was cancelled.");
	}

	static String getErrorMessage(int status, String language) {
		boolean ko = "ko".equals(language);
		// Codes other than -13, -20 and -21 fall back to the unknown-error text; for example, -500
		// with "en" gives "An unknown error occurred.".
		switch (status) {
		case -13:
			return ko ? "카카오스토리 사용자가 아닙니다." : "You are not a KakaoStory user.";
		case -20:
			return ko ? "카카오스토리를 설치하거나 업데이트해 주세요." : "Please install or update KakaoStory.";
		case -21:
			return ko ? "지금은 카카오스토리에 글을 올릴 수 없습니다." : "You cannot post to KakaoStory now.";
		default:
			return ko ? "알 수 없는 오류가 발생했습니다." : "An unknown error occurred.";
		}
	}

	private static JSONObject error(int status, String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("message", message);
		} catch (JSONException e) {
			Logger.getInstance().error(e);
		}
		return json;
	}
}
