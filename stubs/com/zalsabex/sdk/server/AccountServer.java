// Stand-in for the game platform's account and push servers (web login, tokens, guests, user info, friends, requests, shares, feedback, push register).
package com.zalsabex.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** A small account server on 127.0.0.1: accounts, guests and tokens live in memory. */
public class AccountServer implements HttpHandler {

    static final int PLATFORM = 1;
    static final int GUEST = 4;
    static final int LIFETIME = 7 * 24 * 3600;

    class Account {
        final String openId;
        final String password;
        final int platform;
        final String nickname;
        final Set<String> friends = new LinkedHashSet<String>();
        final Set<String> apps = new LinkedHashSet<String>();
        String boundTo;

        Account(String openId, String password, int platform, String nickname) {
            this.openId = openId;
            this.password = password;
            this.platform = platform;
            this.nickname = nickname;
            accounts.put(openId, this);
        }
    }

    /** What reached the server: "kind open_id title/text", in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, Account> users = new HashMap<String, Account>();
    private final Map<String, Account> guests = new HashMap<String, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, Integer> expiry = new HashMap<String, Integer>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> appKeys = new HashMap<String, String>();
    private final Map<String, String> devices = new HashMap<String, String>();
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/", this);
        server.createContext("/push/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a guest account; returns its uid. */
    public synchronized String registerGuest(String password) {
        String uid = String.valueOf(100000 + guests.size());
        guests.put(uid, new Account("g" + uid, password, GUEST, "Guest " + uid));
        return uid;
    }

    /** Signs a user in for an app (a new name makes an account); returns a token, or null for a wrong password. */
    public synchronized String signIn(String name, String password, String appId) {
        Account user = users.get(name);
        if (user == null) {
            user = new Account("p" + (users.size() + 1), password, PLATFORM, name);
            users.put(name, user);
        }
        else if (!user.password.equals(password)) {
            return null;
        }
        user.apps.add(appId);
        return issue(user);
    }

    /** Makes two signed-up users friends. */
    public synchronized void befriend(String name, String other) {
        users.get(name).friends.add(users.get(other).openId);
        users.get(other).friends.add(users.get(name).openId);
    }

    /** The push server's app: its key checks the requests' signatures. */
    public synchronized void registerApp(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    /** The device's push token as registered for an app, or null. */
    public synchronized String pushToken(String appId, String deviceId) {
        return devices.get(appId + "/" + deviceId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(read(exchange.getRequestBody())));
        synchronized (this) {
            if (path.equals("/oauth/login") && exchange.getRequestMethod().equals("GET")) {
                reply(exchange, 200, "text/html", loginPage(params));
            }
            else if (path.equals("/oauth/login")) {
                exchange.getResponseHeaders().set("Location", login(params));
                reply(exchange, 302, "text/plain", "");
            }
            else if (path.equals("/oauth/token/inspect")) {
                Account account = tokens.get(params.get("token"));
                reply(exchange, 200, "application/json", account == null ? json("error", "invalid_token")
                        : json("open_id", account.openId, "platform", account.platform,
                                "expiry_time", expiry.get(params.get("token"))));
            }
            else if (path.equals("/oauth/guest/register")) {
                reply(exchange, 200, "application/json", json("uid", registerGuest(params.get("password"))));
            }
            else if (path.equals("/oauth/guest/token/grant")) {
                reply(exchange, 200, "application/json", grantGuestToken(params));
            }
            else if (path.equals("/oauth/guest/bind")) {
                reply(exchange, 200, "application/json", bind(params));
            }
            else if (path.equals("/push/register")) {
                reply(exchange, 200, "application/json", pushRegister(exchange, params));
            }
            else if (path.equals("/oauth/feedback")) {
                Account user = accounts.get(params.get("open_id"));
                boolean ok = user != null && user.apps.contains(params.get("app_id"))
                        && params.get("feedback") != null && params.get("feedback").length() > 0;
                if (ok) {
                    received.add("feedback " + user.openId + " " + params.get("feedback"));
                }
                reply(exchange, 200, "application/json", ok ? json("result", 0) : json("result", 3, "error", "invalid_request"));
            }
            else if (tokens.get(params.get("access_token")) == null) {
                reply(exchange, 200, "application/json", json("result", 1, "error", "invalid_token"));
            }
            else {
                Account user = tokens.get(params.get("access_token"));
                reply(exchange, 200, "application/json", userCall(path, user, params));
            }
        }
    }

    /** The calls made with a user's token. */
    private String userCall(String path, Account user, Map<String, String> params) {
        if (path.equals("/oauth/user/info/get")) {
            return info(user);
        }
        if (path.equals("/oauth/friends/ids/get") || path.equals("/oauth/app/friends/ids/get")) {
            List<String> ids = new ArrayList<String>();
            for (String id : user.friends) {
                if (path.startsWith("/oauth/friends") || accounts.get(id).apps.contains(params.get("app_id"))) {
                    ids.add(id);
                }
            }
            return json("open_ids", ids);
        }
        if (path.equals("/oauth/friends/info/get")) {
            List<StringBuilder> friends = new ArrayList<StringBuilder>();
            for (String id : user.friends) {
                friends.add(new StringBuilder(info(accounts.get(id))));
            }
            return json("friends", friends);
        }
        if (path.equals("/oauth/app/request/friend") || path.equals("/oauth/facebook/share")) {
            String ids = params.get("friend_ids");
            for (String id : ids == null || ids.length() == 0 ? new String[0] : ids.split(",")) {
                if (!user.friends.contains(id)) {
                    return json("result", 2, "error", "not_friend");
                }
            }
            received.add(path.substring(path.lastIndexOf('/') + 1) + " " + user.openId + " " + params.get("title")
                    + (ids == null || ids.length() == 0 ? "" : " " + ids));
            return json("result", 0);
        }
        if (path.equals("/oauth/facebook/invite")) {
            received.add("invite " + user.openId + " " + params.get("title") + " " + params.get("message"));
            return json("result", 0);
        }
        return json("error", "not_found");
    }

    private String info(Account user) {
        return json("platform", user.platform, "icon", "http://127.0.0.1/icon/" + user.openId + ".png", "gender", 0,
                "nickname", user.nickname, "open_id", user.openId);
    }

    /** Registers a device's push token for an app when the request is signed with the app's key. */
    private String pushRegister(HttpExchange exchange, Map<String, String> params) throws IOException {
        String key = appKeys.get(params.get("app_id"));
        if (key == null) {
            return json("result", 1, "error", "unknown_app");
        }
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
            sorted.append(sorted.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        String base = exchange.getRequestMethod() + "&" + URLEncoder.encode(url, "UTF-8") + "&"
                + URLEncoder.encode(sorted.toString(), "UTF-8");
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(base.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            expected = "Signature " + hex;
        }
        catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return json("result", 2, "error", "invalid_signature");
        }
        devices.put(params.get("app_id") + "/" + params.get("device_id"), params.get("notify_token"));
        return json("result", 0);
    }

    private String loginPage(Map<String, String> params) {
        String redirect = params.get("redirect_uri");
        return "<html><body><form method=\"post\" action=\"/oauth/login\">"
                + "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + params.get("client_id") + "\"/>"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect + "\"/>"
                + "<input type=\"submit\" value=\"Login\"/></form>"
                + "<a href=\"" + redirect + "?error=access_denied\">Cancel</a></body></html>";
    }

    /** Signs the user in (a new name makes an account) and redirects with a token, or with an error. */
    private String login(Map<String, String> params) {
        String redirect = params.get("redirect_uri") + "?";
        String name = params.get("username");
        String password = params.get("password");
        if (name == null || name.length() == 0 || password == null) {
            return redirect + "error=invalid_request";
        }
        String token = signIn(name, password, params.get("client_id"));
        if (token == null) {
            return redirect + "error=auth_error";
        }
        return redirect + "access_token=" + token + "&refresh_token=" + UUID.randomUUID() + "&open_id="
                + tokens.get(token).openId + "&expiry_time=" + expiry.get(token);
    }

    private String grantGuestToken(Map<String, String> params) {
        if (!"token".equals(params.get("response_type"))) {
            return json("error", "invalid_grant");
        }
        Account guest = guests.get(params.get("uid"));
        if (guest == null || !guest.password.equals(params.get("password"))) {
            return json("error", "auth_error");
        }
        guest.apps.add(params.get("client_id"));
        String token = issue(guest);
        return json("open_id", guest.openId, "access_token", token, "refresh_token", UUID.randomUUID().toString(),
                "expiry_time", expiry.get(token));
    }

    private String bind(Map<String, String> params) {
        Account user = tokens.get(params.get("platform_token"));
        Account guest = tokens.get(params.get("guest_token"));
        if (user == null || user.platform != PLATFORM || guest == null || guest.platform != GUEST) {
            return json("result", 1, "error", "invalid_token");
        }
        if (guest.boundTo != null) {
            return json("result", 2, "error", "already_bound");
        }
        guest.boundTo = user.openId;
        return json("result", 0);
    }

    private String issue(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        expiry.put(token, (int) (System.currentTimeMillis() / 1000) + LIFETIME);
        return token;
    }

    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":");
            value(out, pairs[i + 1]);
        }
        return out.append('}').toString();
    }

    /** A value: a number, a list, a ready JSON object (a StringBuilder) or a string. */
    private static void value(StringBuilder out, Object value) {
        if (value instanceof Collection) {
            out.append('[');
            for (Object item : (Collection<?>) value) {
                value(out.append(out.charAt(out.length() - 1) == '[' ? "" : ","), item);
            }
            out.append(']');
        }
        else {
            out.append(value instanceof Number || value instanceof StringBuilder ? value.toString()
                    : '"' + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + '"');
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null && query.length() > 0) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
