/*
 * Runs HTTP requests off the caller's thread and hands the replies back as JSON. getJSONObject
 * starts one daemon thread per request, which calls execute to build the query, send it and read
 * the whole body. The outcome is then posted to the main looper, so the callback always runs on
 * the main thread. It receives an exception or null, the response if one was read, and the parsed
 * JSON or null.
 */
package com.ixtefen.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/** The platform's small HTTP client: runs each request on its own thread, answers on the main thread. */
public class AsyncHttpClient {

    public interface JSONObjectCallback {
        void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result);
    }

    /**
     * One shared client; it keeps no per-request state, so concurrent requests do not interfere.
     */
    private static final AsyncHttpClient instance = new AsyncHttpClient();

    public static AsyncHttpClient getInstance() {
        return instance;
    }

    public void getJSONObject(final AsyncNetworkRequest request, final JSONObjectCallback callback) {
        // The handler is bound to the main looper whatever thread calls this, so callbacks never
        // run on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                AsyncHttpResponse response = null;
                JSONObject result = null;
                try {
                    response = execute(request);
                    // A blank or whitespace-only body leaves the result null without an error.
                    // Bodies of error statuses reach this point too, because execute reads the
                    // error stream.
                    String body = response.getBody().trim();
                    if (body.length() > 0) {
                        result = new JSONObject(body);
                    }
                }
                catch (Exception e) {
                    // Any failure lands here, including a body that is not a JSON object. When
                    // only the parse failed, the response is still passed along together with the
                    // error.
                    error = e;
                }
                // Copied into final locals so the posted runnable can capture them.
                final Exception e = error;
                final AsyncHttpResponse source = response;
                final JSONObject json = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(e, source, json);
                    }
                });
            }
        });
        // As a daemon thread, a pending request does not keep the process's JVM alive.
        worker.setDaemon(true);
        worker.start();
    }

    static AsyncHttpResponse execute(AsyncNetworkRequest request) throws IOException {
        // Parameters are joined as URL-encoded key=value pairs with '&', and a null value becomes
        // empty; for example {a: "x y", b: null} gives "a=x+y&b=".
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : request.getHttpParams().entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        boolean post = "POST".equalsIgnoreCase(request.getRequestMethod());
        URL url = request.getUri();
        if (!post && query.length() > 0) {
            url = new URL(url + (url.getQuery() == null ? "?" : "&") + query);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(post ? "POST" : request.getRequestMethod().toUpperCase());
            // Connecting and each read may each wait up to 15 seconds before an exception is
            // thrown.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // POST sends the query as a form-encoded body. The Content-Type is set after the
            // request's own headers, so it replaces any Content-Type among them.
            if (post) {
                byte[] body = query.toString().getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, so an error reply's body is
            // returned rather than thrown. That stream may be null, and then the body is empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read reports end of stream (-1).
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // The bytes are decoded as UTF-8 whatever charset the server declared.
            return new AsyncHttpResponse(bytes.toString("UTF-8"));
        }
        finally {
            // Disconnects in every case, including when reading or writing throws.
            connection.disconnect();
        }
    }
}
