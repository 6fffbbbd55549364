/*
 * Sends HTTP requests on pooled threads and reports each answer to an ApiCallback as a Message.
 * The request overloads turn form pairs, a Bitmap or a File into bytes, and each one ends in send.
 * Uploads go through upload first, which wraps the bytes in a multipart body. send adds the KA
 * header from SdkInitializer and, unless skipToken is set, the stored access token. It turns the
 * reply into what 1 or 2, with the HTTP status, the JSON status and the JSON. SdkInitializer.init
 * and TokenStore.init have to run before any request.
 */
package com.prinono.auth;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

// Calls the Kakao servers off the main thread and posts the answer to the handler
final class HttpRequester {
	/**
	 * Each part opens with "--" plus this boundary, and the body closes with the same string
	 * followed by "--".
	 */
	private static final String BOUNDARY = "----KakaoSdkBoundary";
	/**
	 * A cached pool runs each request on its own thread, so several requests can overlap and their
	 * answers can arrive in any order.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	static void request(final HttpMethod method, final String url, final ApiCallback handler, final List<NameValuePair> params, final boolean skipToken) {
		executor.execute(new Runnable() {
			public void run() {
				StringBuilder form = new StringBuilder();
				try {
					for (NameValuePair pair : params) {
						// Pairs with a null value are dropped. For example, (a,"1"), (b,null) and
						// (c,"x y") give "a=1&c=x+y".
						if (pair.getValue() == null) continue;
						form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
								.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				} catch (IOException e) {
					Logger.getInstance().error(e);
				}
				if (method == HttpMethod.Get) {
					// For GET the form becomes the query string, and only when it is non-empty.
					// Otherwise it is sent as the request body.
					send(method, form.length() == 0 ? url : url + "?" + form, handler, null, null, skipToken);
				} else {
					send(method, url, handler, form.toString().getBytes(), "application/x-www-form-urlencoded", skipToken);
				}
			}
		});
	}

	static void request(HttpMethod method, final String url, final ApiCallback handler, final Bitmap bitmap, final boolean skipToken) {
		executor.execute(new Runnable() {
			public void run() {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				upload(url, handler, out.toByteArray(), "image.jpg", skipToken);
			}
		});
	}

	static void request(HttpMethod method, final String url, final ApiCallback handler, final File file, final boolean skipToken) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					// readAll closes the file stream, even when reading fails.
					upload(url, handler, readAll(new FileInputStream(file)), file.getName(), skipToken);
				} catch (IOException e) {
					Logger.getInstance().error(e);
					// A file that cannot be read is reported the same way as a failure in send:
					// what 2, HTTP status 0, status -500.
					handler.sendMessage(Message.obtain(handler, 2, 0, -500, ErrorMessages.getDefaultError()));
				}
			}
		});
	}

	static void requestUserInfo(ApiCallback handler) {
		request(HttpMethod.Get, UrlBuilder.buildApiUrl("users", "me"), handler, new ArrayList<NameValuePair>(), false);
	}

	private static void upload(String url, ApiCallback handler, byte[] data, String fileName, boolean skipToken) {
		// ApiCallback.handleMessage calls neither onSuccess nor onError for what 0, but it still
		// calls onFinish. An upload's callback therefore sees onFinish here and again after the
		// answer.
		handler.sendEmptyMessage(0); // what 0: the upload starts
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: image/jpeg\r\n\r\n";
		byte[] headBytes = head.getBytes();
		body.write(headBytes, 0, headBytes.length);
		body.write(data, 0, data.length);
		String tail = "\r\n--" + BOUNDARY + "--\r\n";
		body.write(tail.getBytes(), 0, tail.length());
		send(HttpMethod.Post, url, handler, body.toByteArray(), "multipart/form-data; boundary=" + BOUNDARY, skipToken);
	}

	private static void send(HttpMethod method, String url, ApiCallback handler, byte[] body, String contentType, boolean skipToken) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method == HttpMethod.Get ? "GET" : "POST");
			connection.setRequestProperty("KA", SdkInitializer.kaHeader);
			// The token is read again on every send. When skipToken is set or no token is stored,
			// no Authorization header is sent.
			String token = TokenStore.getInstance().getAccessToken();
			if (!skipToken && token != null) {
				connection.setRequestProperty("Authorization", "Bearer " + token);
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int httpStatus = connection.getResponseCode();
			// For 400 and above the error stream is read instead. If it is null, the text is
			// empty.
			InputStream in = httpStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
			String text = in == null ? "" : new String(readAll(in), "UTF-8");
			// An empty reply becomes {}, so the status falls back to 0. Text that is not JSON
			// throws and lands in the catch.
			JSONObject json = text.length() == 0 ? new JSONObject() : new JSONObject(text);
			int status = json.optInt("status", 0);
			// Both checks must hold. A 200 reply with status -401 goes out as what 2, arg1 200,
			// arg2 -401.
			boolean success = httpStatus == 200 && status == 0;
			// Only a successful answer from the friends URL refreshes the cache and its timestamp.
			if (success && url.equals(UrlBuilder.buildUrl("friends"))) {
				TokenStore.getInstance().setFriendsCache(text);
			}
			handler.sendMessage(Message.obtain(handler, success ? 1 : 2, httpStatus, status, json));
		} catch (Exception e) {
			Logger.getInstance().error(e);
			// Any exception from connecting, I/O or JSON parsing ends here, with HTTP status 0 and
			// status -500.
			handler.sendMessage(Message.obtain(handler, 2, 0, -500, ErrorMessages.getDefaultError()));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// Stops when read returns 0 or -1. The finally block closes the stream on both success
			// and failure.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
