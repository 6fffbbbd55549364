package com.prinono.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

// Answers of the Kakao requests, on the main thread: what 1 = success, 2 = error; arg1 HTTP status, arg2 Kakao status, obj the JSON
public abstract class ApiCallback extends Handler {
	private final Context context;

	public ApiCallback(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
		if (msg.what == 1) {
			onSuccess(msg.arg1, msg.arg2, json);
		} else if (msg.what == 2) {
			onError(msg.arg1, msg.arg2, json);
		}
		onFinish();
	}

	protected abstract void onSuccess(int statusCode, int localStatusCode, JSONObject responseObject);

	protected abstract void onError(int statusCode, int localStatusCode, JSONObject responseObject);

	public void onFinish() {
	}
}
