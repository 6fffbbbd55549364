// Stand-in for the game platform's account server (web login page, token inspection, guest tokens and guest bind).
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A small account server on 127.0.0.1: accounts, guests and tokens live in memory. */
public class AccountServer implements HttpHandler {

    static final int PLATFORM = 1;
    static final int GUEST = 4;
    static final int LIFETIME = 7 * 24 * 3600;

    static class Account {
        final String openId;
        final String password;
        final int platform;
        String boundTo;

        Account(String openId, String password, int platform) {
            this.openId = openId;
            this.password = password;
            this.platform = platform;
        }
    }

    private final Map<String, Account> users = new HashMap<String, Account>();
    private final Map<String, Account> guests = new HashMap<String, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, Integer> expiry = new HashMap<String, Integer>();
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a guest account; returns its uid. */
    public synchronized String registerGuest(String password) {
        String uid = String.valueOf(100000 + guests.size());
        guests.put(uid, new Account("g" + uid, password, GUEST));
        return uid;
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
            else {
                reply(exchange, 404, "application/json", json("error", "not_found"));
            }
        }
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
        Account user = users.get(name);
        if (user == null) {
            user = new Account("p" + (users.size() + 1), password, PLATFORM);
            users.put(name, user);
        }
        else if (!user.password.equals(password)) {
            return redirect + "error=auth_error";
        }
        String token = issue(user);
        return redirect + "access_token=" + token + "&refresh_token=" + UUID.randomUUID() + "&open_id="
                + user.openId + "&expiry_time=" + expiry.get(token);
    }

    private String grantGuestToken(Map<String, String> params) {
        if (!"token".equals(params.get("response_type"))) {
            return json("error", "invalid_grant");
        }
        Account guest = guests.get(params.get("uid"));
        if (guest == null || !guest.password.equals(params.get("password"))) {
            return json("error", "auth_error");
        }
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
            Object value = pairs[i + 1];
            out.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":");
            out.append(value instanceof Number ? value.toString()
                    : '"' + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + '"');
        }
        return out.append('}').toString();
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
