// Stand-in for the Kakao servers (login page, API, uploads): a small HTTP server on this machine for runs and tests.
package com.kakao.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class KakaoServer {
    private final HttpServer server;
    /**
     * All tokens, users, uploads, messages and stories live only in this object's memory and are
     * lost when the server stops, unlike the real service, which keeps its accounts.
     */
    private final Map<String, String> tokens = new HashMap<>(); // access token -> user id
    private final Set<String> users = new LinkedHashSet<>(); // users who joined the app
    private final List<byte[]> media = new ArrayList<>();
    /** Messages delivered through chats/link and chats/link_v3, and stories posted: the request's parameters plus "sender". */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> stories = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Users who have no KakaoStory account: story/canpost refuses them with status -13. */
    public final Set<String> withoutStory = Collections.synchronizedSet(new HashSet<String>());

    public KakaoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new KakaoServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.equals("/sdks/main.html")) {
                String page = "<html><body><form method=\"post\" action=\"/sdks/login\">"
                        + "<input type=\"hidden\" name=\"client_id\" value=\"" + params.get("client_id") + "\">"
                        + "<input name=\"user_id\"><input type=\"submit\" value=\"Login\"></form></body></html>";
                reply(ex, 200, "text/html", page);
                return;
            }
            // Any non-empty user_id signs in, with no password or consent step, unlike the real
            // login, which authenticates the account. The refresh token handed back is never
            // stored, so nothing here can exchange it.
            if (path.equals("/sdks/login")) {
                String user = params.get("user_id");
                String redirect = "kakao" + params.get("client_id") + "://exec";
                if (user == null || user.isEmpty()) {
                    redirect += "?error=access_denied";
                } else {
                    // Access tokens never expire here. They stop working only through
                    // /accounts/logout or /accounts/unregister.
                    String access = UUID.randomUUID().toString();
                    tokens.put(access, user);
                    users.add(user);
                    redirect += "?access_token=" + access + "&refresh_token=" + UUID.randomUUID();
                }
                ex.getResponseHeaders().add("Location", redirect);
                reply(ex, 302, "text/plain", "");
                return;
            }
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : null;
            String user = tokens.get(token);
            if (user == null) {
                json(ex, 401, new JSONObject().put("status", -401).put("message", "invalid access token"));
                return;
            }
            JSONObject ok = new JSONObject().put("status", 0);
            switch (path) {
                case "/users/me":
                    // The nickname is always "nick-" plus the id, not a name the user chose.
                    json(ex, 200, ok.put("user_id", user).put("nickname", "nick-" + user));
                    return;
                case "/friends":
                    // Every other user who has signed in since start counts as an app friend, with
                    // no friend relationship behind it, and friends_info is always empty.
                    JSONArray friends = new JSONArray();
                    for (String other : users) {
                        if (!other.equals(user)) friends.put(new JSONObject().put("user_id", other).put("nickname", "nick-" + other));
                    }
                    json(ex, 200, ok.put("app_friends_info", friends).put("friends_info", new JSONArray()));
                    return;
                case "/chats/link":
                case "/chats/link_v3":
                    String receiver = params.get("receiver_id");
                    if (params.get("chat_id") == null && !(users.contains(receiver) && !receiver.equals(user))) {
                        json(ex, 400, new JSONObject().put("status", -14).put("message", "receiver is not an app friend"));
                        return;
                    }
                    params.put("sender", user);
                    params.put("path", path);
                    messages.add(params);
                    json(ex, 200, ok);
                    return;
                case "/gcenter/upload":
                case "/upload":
                    // Only the first part of a multipart body is kept. The returned media_path is
                    // built from the user and a count, and no handler here serves it, so a request
                    // for it gets the 404 answer.
                    byte[] file = filePart(body, type);
                    if (file == null || file.length == 0) {
                        json(ex, 400, new JSONObject().put("status", -400).put("message", "no file"));
                        return;
                    }
                    media.add(file);
                    json(ex, 200, ok.put("media_path", "/img/" + user + "/" + media.size() + ".jpg"));
                    return;
                case "/story/canpost":
                    if (withoutStory.contains(user)) {
                        json(ex, 400, new JSONObject().put("status", -13).put("message", "not a KakaoStory user"));
                        return;
                    }
                    json(ex, 200, ok);
                    return;
                case "/story/post":
                    if (params.get("content") == null && params.get("media_path") == null) {
                        json(ex, 400, new JSONObject().put("status", -400).put("message", "empty story"));
                        return;
                    }
                    params.put("sender", user);
                    stories.add(params);
                    json(ex, 200, ok.put("id", stories.size()));
                    return;
                case "/accounts/logout":
                    tokens.remove(token);
                    json(ex, 200, ok);
                    return;
                case "/accounts/unregister":
                    tokens.values().removeIf(user::equals);
                    users.remove(user);
                    json(ex, 200, ok);
                    return;
                default:
                    json(ex, 404, new JSONObject().put("status", -404).put("message", "no such path"));
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    // The bytes of the first part of a multipart/form-data body
    private static byte[] filePart(byte[] body, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf("\r\n--" + type.substring(at + 9), start);
        if (start < 0 || end < 0) return null;
        byte[] file = new byte[end - start - 4];
        System.arraycopy(body, start + 4, file, 0, file.length);
        return file;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void json(HttpExchange ex, int status, JSONObject json) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", json.toString());
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
