// Stand-in for the NPAccount account server: a small com.sun.net.httpserver server answering each /v1 path that the NPAccount requests call.
package kr.co.callalin.npaccount.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class NPAccountServer implements HttpHandler {

	static class Account {
		String id;
		String pw;
		String name;
		int loginType;
		long npsn;
		long nexonSN;
		String npToken;
		String socialToken;		// the sign-in service's token of the last login (Facebook, Google+, Naver, Daum, Kakao)
		boolean withdrawing;
		Set<Integer> agreed = new HashSet<Integer>();
		List<String> friends = new ArrayList<String>();
	}

	private final Gson gson = new Gson();
	private final String commonKey;
	private HttpServer server;
	private long lastNpsn = 1000000000L;
	private final Map<String, Account> accounts = new HashMap<String, Account>();		// loginType:id
	private final Map<String, Long> coupons = new HashMap<String, Long>();			// pin -> npsn of the user who used it (0: unused)
	private final List<Map<String, Object>> terms = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
	private final Map<String, String> pushTokens = new HashMap<String, String>();		// npsn -> GCM registration id

	public NPAccountServer(String commonKey) {
		this.commonKey = commonKey;
		terms.add(map("termID", 1, "title", "서비스 이용약관", "contents", "서비스 이용약관 내용", "isAgree", 0));
		terms.add(map("termID", 2, "title", "개인정보 수집 및 이용", "contents", "개인정보 수집 및 이용 내용", "isAgree", 0));
		for (int sn = 1; sn <= 3; sn++) {
			banners.add(map("groupCode", 1, "sn", sn, "imgURL", "http://127.0.0.1/banner" + sn + ".png", "imgLandType", 0,
					"imgLandURL", "http://127.0.0.1/event" + sn, "buttonText", "이벤트 " + sn, "landType", 0, "landURL", "http://127.0.0.1/event" + sn));
		}
		coupons.put("NPCOUPON0001", 0L);
		coupons.put("NPCOUPON0002", 0L);
		addNexonAccount("nexonuser", "pass1234", "넥슨유저");
		addNexonAccount("friend@nexon.com", "friendpw", "친구");
		makeFriends("nexonuser", "friend@nexon.com");
	}

	public synchronized void addNexonAccount(String id, String pw, String name) {
		Account a = account(1, id);
		a.pw = pw;
		a.name = name;
		a.nexonSN = 500000000L + a.npsn % 1000000L;
	}

	public synchronized void makeFriends(String nexonID1, String nexonID2) {
		accounts.get("1:" + nexonID1).friends.add("1:" + nexonID2);
		accounts.get("1:" + nexonID2).friends.add("1:" + nexonID1);
	}

	public synchronized String pushToken(long npsn) {
		return pushTokens.get(String.valueOf(npsn));
	}

	public String start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/v1/", this);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		String url = new NPAccountServer(args.length > 1 ? args[1] : "NPAccountCommon!").start(args.length > 0 ? Integer.parseInt(args[0]) : 18180);
		System.out.println("NPAccount server stand-in at " + url);
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			String path = ex.getRequestURI().getPath().substring(4);
			byte[] out;
			synchronized (this) {
				out = answer(path, body.toByteArray(), ex.getRequestHeaders().getFirst("npsn"), ex.getRequestHeaders().getFirst("npToken"));
			}
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private byte[] answer(String path, byte[] body, String npsnHeader, String npToken) throws Exception {
		boolean priv = Arrays.asList("logout", "unregister", "getUserInfo", "getFriends", "putCouponPin", "agree").contains(path);
		byte[] key = priv ? npsnKey(Long.parseLong(npsnHeader)) : commonKey.getBytes("UTF-8");
		Map<String, Object> p = gson.fromJson(new String(aes(key, body, Cipher.DECRYPT_MODE), "UTF-8"), Map.class);
		Map<String, Object> reply;
		if (priv) {
			Account a = byNpsn(Long.parseLong(npsnHeader));
			if (a == null || a.npToken == null || !a.npToken.equals(npToken)) {
				reply = error(3001, "로그인 정보가 올바르지 않습니다.");
			} else {
				reply = privateAnswer(path, p, a);
			}
		} else if ("setPushToken".equals(path)) {
			pushTokens.put(npsnHeader, (String) p.get("pushToken"));
			reply = ok(map());
		} else {
			reply = commonAnswer(path, p);
		}
		byte[] json = gson.toJson(reply).getBytes("UTF-8");
		return "getTerms".equals(path) ? json : aes(key, json, Cipher.ENCRYPT_MODE);
	}

	private Map<String, Object> commonAnswer(String path, Map<String, Object> p) throws Exception {
		if ("login".equals(path)) {
			int loginType = ((Number) p.get("loginType")).intValue();
			String id = (String) p.get("id");
			if ("".equals(id)) {
				id = tokenUser((String) p.get("token"));		// Naver and Daum send only their token; the real server asks the service whose it is
			}
			Account a = accounts.get(loginType + ":" + id);
			if (loginType == 1 && (a == null || !passwordMatches(a, id, (String) p.get("token")))) {
				return error(1001, "아이디 또는 비밀번호가 올바르지 않습니다.");
			}
			a = account(loginType, id);
			if (a.withdrawing && p.get("recover") == null) {
				Map<String, Object> r = error(1301, "탈퇴 처리중인 계정입니다.");
				r.put("result", map("withDrawalInfo", "npsn=" + a.npsn + "&id=" + id));
				return r;
			}
			a.withdrawing = false;
			a.socialToken = loginType == 1 || loginType == 9999 ? null : (String) p.get("token");
			a.npToken = UUID.randomUUID().toString();
			boolean agreedAll = true;
			for (Map<String, Object> t : terms) {
				agreedAll &= a.agreed.contains(((Number) t.get("termID")).intValue());
			}
			return ok(map("npsn", a.npsn, "npToken", a.npToken, "masterKey", UUID.randomUUID().toString(), "termsAgreed", agreedAll ? 1 : 0));
		} else if ("getNexonSN".equals(path)) {
			String id = (String) p.get("userID");
			Account a = accounts.get("1:" + id);
			if (a == null || !passwordMatches(a, id, (String) p.get("passwd"))) {
				return error(1001, "아이디 또는 비밀번호가 올바르지 않습니다.");
			}
			return ok(map("nexonSN", a.nexonSN));
		} else if ("getTerms".equals(path)) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : terms) {
				if (p.get("termID") == null || ((Number) p.get("termID")).intValue() == ((Number) t.get("termID")).intValue()) {
					list.add(t);
				}
			}
			return ok(map("terms", list));
		} else if ("getBannerList".equals(path)) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : banners) {
				if (((Number) b.get("groupCode")).intValue() == ((Number) p.get("groupCode")).intValue()) {
					list.add(b);
				}
			}
			return ok(map("bannerList", list));
		} else if ("getServiceInfo".equals(path)) {
			return ok(map("facebookAppID", "0", "title", "MonTW", "grbRating", 12, "nxkATL", 1, "useFacebook", 1, "useGPlus", 1,
					"useNexonCom", 1, "useGuest", 1, "devInfo", ""));
		} else if ("getInitData".equals(path)) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			items.add(map("title", "자주 묻는 질문", "code", "faq", "type", "0", "meta", "http://127.0.0.1/faq"));
			items.add(map("title", "공지사항", "code", "notice", "type", "0", "meta", "http://127.0.0.1/notice"));
			return ok(map("endBannerInfo", banners.get(0), "csInfo", map("title", "MonTW", "company", "MonTW", "companyNo", "000-00-00000",
					"tel", "", "grbRating", 12, "grbField", Arrays.asList("폭력성"), "items", items)));
		} else if ("encryptForJoinNXKWithGPlus".equals(path)) {
			String plain = p.get("email") + "|" + p.get("nexonName") + "|" + (p.get("birth") == null ? "" : p.get("birth"));
			return ok(map("encrypt", hex(aes(commonKey.getBytes("UTF-8"), plain.getBytes("UTF-8"), Cipher.ENCRYPT_MODE))));
		}
		return error(404, "unknown request " + path);
	}

	private Map<String, Object> privateAnswer(String path, Map<String, Object> p, Account a) {
		if ("logout".equals(path)) {
			a.npToken = null;
			return ok(map());
		} else if ("unregister".equals(path)) {
			a.npToken = null;
			a.withdrawing = true;
			return ok(map());
		} else if ("agree".equals(path)) {
			for (Object id : (List<?>) p.get("termIDs")) {
				a.agreed.add(((Number) id).intValue());
			}
			return ok(map());
		} else if ("getUserInfo".equals(path)) {
			return ok(map("npsnUserInfo", userInfo(a), "nkUserInfo", a.loginType == 1 ? map("nexonID", a.id, "nexonSN", a.nexonSN) : null,
					"npaCode", a.loginType == 9999 ? "G" : "N"));
		} else if ("getFriends".equals(path)) {
			String memToken = (String) p.get("memToken");		// Naver and Daum: any token of the user (a refresh gives a new one)
			if (memToken != null && !memToken.equals("Bearer " + a.socialToken)
					&& !((a.loginType == 104 || a.loginType == 105) && tokenUser(memToken).equals("Bearer " + a.id))) {
				return error(31202, "소셜 서비스의 토큰이 유효하지 않습니다.");
			}
			List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
			for (String key : a.friends) {
				friends.add(userInfo(accounts.get(key)));
			}
			return ok(map("friends", friends, "invites", new ArrayList<Object>()));
		} else if ("putCouponPin".equals(path)) {
			String pin = (String) p.get("couponPin");
			Long usedBy = coupons.get(pin);
			if (usedBy == null) {
				return error(5001, "존재하지 않는 쿠폰입니다.");
			} else if (usedBy != 0L) {
				return error(5002, "이미 사용된 쿠폰입니다.");
			}
			coupons.put(pin, a.npsn);
			return ok(map("couponPin", pin, "itemInfo", "coupon item"));
		}
		return error(404, "unknown request " + path);
	}

	private Account account(int loginType, String id) {
		Account a = accounts.get(loginType + ":" + id);
		if (a == null) {
			a = new Account();
			a.id = id;
			a.loginType = loginType;
			a.npsn = ++lastNpsn;
			a.name = loginType == 9999 ? "Guest" : id;
			accounts.put(loginType + ":" + id, a);
		}
		return a;
	}

	// the user a Naver or Daum token is for: the Naver stand-in's tokens are "<user id>.<random>"; a token without a '.' stands for itself
	private static String tokenUser(String token) {
		return token.replaceFirst("\\.[^.]*$", "");
	}

	private Account byNpsn(long npsn) {
		for (Account a : accounts.values()) {
			if (a.npsn == npsn) {
				return a;
			}
		}
		return null;
	}

	// an e-mail id sends the HMAC-SHA256 of the password, other ids the password itself
	private static boolean passwordMatches(Account a, String id, String sent) throws Exception {
		if (!id.contains("@")) {
			return a.pw.equals(sent);
		}
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec("NexonUser".getBytes("UTF-8"), "HmacSHA256"));
		return hex(mac.doFinal(a.pw.getBytes("UTF-8"))).equals(sent);
	}

	private Map<String, Object> userInfo(Account a) {
		return map("memID", a.id, "name", a.name, "pictureUrl", "", "subID", String.valueOf(a.npsn), "memType", a.loginType, "npsn", a.npsn);
	}

	// the key a user's requests are encrypted with, made from the user's npsn
	private static byte[] npsnKey(long npsn) throws Exception {
		String s = String.format("%019d", npsn);
		return aes(s.substring(3).getBytes("UTF-8"), s.substring(4).getBytes("UTF-8"), Cipher.ENCRYPT_MODE);
	}

	private static byte[] aes(byte[] key, byte[] in, int mode) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		return c.doFinal(in);
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(Map<String, Object> result) {
		Map<String, Object> m = map("errorCode", 0, "errorText", "", "errorDetail", "");
		m.put("result", result);
		return m;
	}

	private static Map<String, Object> error(int code, String text) {
		Map<String, Object> m = map("errorCode", code, "errorText", text, "errorDetail", text);
		m.put("result", map());
		return m;
	}
}
