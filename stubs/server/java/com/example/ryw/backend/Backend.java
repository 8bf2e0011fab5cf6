/*
 * Stands in for the app's backend (AppConfig.HOST), which can't be had: a small JDK HttpServer on
 * 127.0.0.1 with in-memory state loaded from the seed file seed.json beside this class. This file is
 * the core: server, routing, form parsing, sessions, the SMS gateway stand-in, the state and the
 * figures computed from it. The calls themselves are in UserApi, PayApi, AccountApi, BorrowApi and
 * NewsApi.
 */
package com.example.ryw.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class Backend {

	interface Api {
		Object call(Req r) throws Exception;
	}

	/** A refused request: answered as {"status":"ERROR","message":...}. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	// ---- state, as in seed.json ----
	static class User {
		int id;
		String phone, password, payPassword, realName, certNo, invite;
		double rateExp;
	}

	static class Bank {
		String bankCode, bankName, image, mark;
		double singleMoney, dayMoney, maxCashMoney;
		List<String> bin;
	}

	static class Card {
		String id, account, bankCode, phone, province, city, area;
		int userId;
		double maxCashMoney;
	}

	static class Product {
		String qishu;
		double rate, maxRecharge;
		int cashTimes;
	}

	static class Invest {
		int id, userId, status;
		String userName, qishu, cardId, addTime, addTime2, endTime;
		double money;
	}

	static class Cash {
		int id, userId, status;
		String cardId, addTime, endTime, province, city;
		double money;
	}

	static class Income {
		int userId;
		String time;
		double capital, lpIncom, award, pIncom, privPrincipal, iIncom;
	}

	static class Principal {
		int userId;
		double account;
		String jhTime, yxTime, msg;
	}

	static class Earning {
		int userId;
		double internet;
		String time;
	}

	static class Claim {
		int userId;
		String borrowTenderId, type, protocolType, userName, title, time;
		double account;
	}

	static class Notice {
		int id;
		String title, content, addTime;
	}

	static class Banner {
		String siteLogo, url;
	}

	static class Post {
		int id;
		String title, siteLogo, flag;
	}

	static class Session {
		String id;
		Integer userId, resetUserId;
		boolean payReset;
	}

	static class Db {
		List<User> users;
		List<Bank> banks;
		List<Card> cards;
		Product product;
		List<Invest> invests;
		List<Cash> cashes;
		List<Income> incomes;
		List<Principal> principals;
		List<Earning> earnings;
		List<Claim> claims;
		List<Notice> notices;
		List<Banner> banners;
		List<Post> posts;
		Map<String, String> pages;
		Map<String, String> version;
		final transient List<String[]> words = new ArrayList<>();
		final transient Map<String, Session> sessions = new HashMap<>();
		final transient Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
		final transient Map<Integer, Invest> pendingInvest = new HashMap<>();
		final transient Map<Integer, Card> pendingCard = new HashMap<>();
	}

	static Db db;
	static String host;
	static final Map<String, Api> routes = new HashMap<>();
	static final Random random = new SecureRandom();
	static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	// ---- public API ----

	/** Starts the server once (free port), loads the seed, points AppConfig at it; returns the host. */
	public static synchronized String start() {
		if (host != null) {
			return host;
		}
		try {
			reset();
			UserApi.init();
			PayApi.init();
			AccountApi.init();
			BorrowApi.init();
			NewsApi.init();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/ryw/", Backend::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			host = "http://127.0.0.1:" + server.getAddress().getPort() + "/ryw";
			System.setProperty("ryw.host", host);
			System.setProperty("ryw.url_version", host + "/version");
			return host;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reloads the seed: fresh users, rows, sessions and SMS codes. */
	public static synchronized void reset() {
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			Db d = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Db.class);
			for (User u : d.users) {
				u.password = md5(u.password);
				u.payPassword = u.payPassword == null ? null : md5(u.payPassword);
			}
			db = d;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The last SMS code drawn for that phone, of any kind. */
	public static synchronized String lastSms(String phone) {
		return db.lastCodes.get(phone);
	}

	/** The invite code that phone's account was registered with ("" for none). */
	public static synchronized String inviteOf(String phone) {
		return userByPhone(phone).invite;
	}

	// ---- HTTP ----

	static void route(String path, Api api) {
		routes.put(path, api);
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(4);
		int code = 200;
		String type = "application/json; charset=UTF-8";
		byte[] body;
		try {
			Object out;
			synchronized (Backend.class) {
				Api api = path.startsWith("/public/image/") ? NewsApi::image : routes.get(path);
				if (api == null) {
					throw new NoSuchFieldException(path);
				}
				Req r = new Req(ex);
				try {
					out = api.call(r);
				} catch (Fail f) {
					out = reply("ERROR", f.getMessage(), null);
				}
			}
			if (out instanceof byte[]) {
				type = "image/png";
				body = (byte[]) out;
			} else if (out instanceof String) {
				type = "text/html; charset=UTF-8";
				body = ((String) out).getBytes(StandardCharsets.UTF_8);
			} else {
				body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = e instanceof NoSuchFieldException ? 404 : 500;
			type = "text/plain; charset=UTF-8";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** A request: its form and query parameters and its session. */
	static class Req {
		final HttpExchange ex;
		final Map<String, String> params = new HashMap<>();
		Session session;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			parse(ex.getRequestURI().getRawQuery());
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(buf);
			parse(buf.toString(StandardCharsets.UTF_8));
			List<String> cookies = ex.getRequestHeaders().get("Cookie");
			for (String header : cookies == null ? new ArrayList<String>() : cookies) {
				for (String c : header.split(";")) {
					Session known = db.sessions.get(c.trim().replaceFirst("^JSESSIONID=", ""));
					if (known != null && (session == null || session.userId == null && known.userId != null)) {
						session = known;
					}
				}
			}
		}

		private void parse(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				params.put(dec(k), eq < 0 ? "" : dec(pair.substring(eq + 1)));
			}
		}

		private static String dec(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		String get(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		int integer(String k, int def) {
			try {
				return params.containsKey(k) ? Integer.parseInt(get(k)) : def;
			} catch (NumberFormatException e) {
				throw new Fail("参数错误");
			}
		}

		double amount(String k) {
			try {
				return Double.parseDouble(get(k));
			} catch (NumberFormatException e) {
				throw new Fail("金额格式不对");
			}
		}

		boolean isGet() {
			return "GET".equals(ex.getRequestMethod());
		}

		/** The request's session, made (and sent as the JSESSIONID cookie) when it has none. */
		Session session() {
			if (session == null) {
				session = new Session();
				session.id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
				db.sessions.put(session.id, session);
			}
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session.id + "; Path=/ryw");
			return session;
		}

		/** The logged-in user of the session. */
		User user() {
			if (session == null || session.userId == null) {
				throw new Fail("请先登录");
			}
			return userById(session.userId);
		}

		/** The user named by a user id parameter. */
		User user(String key) {
			User u = userById(integer(key, -1));
			if (u == null) {
				throw new Fail("用户不存在");
			}
			return u;
		}
	}

	static Map<String, Object> reply(String status, String message, Object content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("message", message);
		m.put("content", content);
		return m;
	}

	static Map<String, Object> ok(String message, Object content) {
		return reply("OK", message, content);
	}

	/** A JSON object from key/value pairs. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** One page of rows, by page.current (1-based) and page.size. */
	static <T> List<T> page(Req r, List<T> all) {
		int size = Math.max(1, r.integer("page.size", 10));
		int from = Math.min(all.size(), Math.max(0, r.integer("page.current", 1) - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	// ---- SMS gateway stand-in ----

	static void sms(String kind, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		db.codes.put(kind + ":" + phone, code);
		db.lastCodes.put(phone, code);
		// Only prints the code to standard output. No text message goes to the phone, and lastSms
		// hands the code to callers instead.
		System.out.println("SMS to " + phone + ": " + code);
	}

	static void checkSms(String kind, String phone, String code) {
		if (code.isEmpty() || !code.equals(db.codes.get(kind + ":" + phone))) {
			throw new Fail("验证码错误");
		}
		db.codes.remove(kind + ":" + phone);
	}

	// ---- look-ups and figures computed from the state ----

	static User userById(Integer id) {
		for (User u : db.users) {
			if (id != null && u.id == id) {
				return u;
			}
		}
		return null;
	}

	static User userByPhone(String phone) {
		for (User u : db.users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	static Bank bank(String code) {
		for (Bank b : db.banks) {
			if (b.bankCode.equals(code)) {
				return b;
			}
		}
		return null;
	}

	static List<Card> cards(User u) {
		List<Card> list = new ArrayList<>();
		for (Card c : db.cards) {
			if (c.userId == u.id) {
				list.add(c);
			}
		}
		return list;
	}

	static Card card(User u, String id) {
		for (Card c : cards(u)) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		throw new Fail("银行卡不存在");
	}

	static <T> List<T> mine(List<T> rows, User u) {
		List<T> list = new ArrayList<>();
		for (T t : rows) {
			try {
				if (t.getClass().getDeclaredField("userId").getInt(t) == u.id) {
					list.add(t);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	static double daySum(Income i) {
		return round(i.lpIncom + i.pIncom + i.iIncom);
	}

	static double revenue(User u) {
		double sum = 0;
		for (Income i : mine(db.incomes, u)) {
			sum += daySum(i);
		}
		return round(sum);
	}

	/** Money in the account: investments made, less withdrawals not failed, plus income received. */
	static double balance(User u) {
		double sum = revenue(u);
		for (Invest i : mine(db.invests, u)) {
			sum += i.status == -1 ? 0 : i.money;
		}
		for (Cash c : mine(db.cashes, u)) {
			sum -= c.status == -1 ? 0 : c.money;
		}
		return round(sum);
	}

	static double principalExp(User u) {
		double sum = 0;
		for (Principal p : mine(db.principals, u)) {
			sum += p.account;
		}
		return round(sum);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static boolean today(String time) {
		return time != null && time.startsWith(now().substring(0, 10));
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String plain(double v) {
		return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String masked(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** The User object as the app's entity.User reads it. */
	static Map<String, Object> userJson(User u) {
		List<Income> days = mine(db.incomes, u);
		String last = "";
		double yesterday = 0;
		for (Income i : days) {
			if (i.time.compareTo(last) > 0) {
				last = i.time;
				yesterday = daySum(i);
			}
		}
		return obj("id", u.id, "phone", u.phone, "rate", db.product.rate, "totalAccount", balance(u),
				"yesterdayYields", yesterday, "totalRevenue", revenue(u), "bindBank", !cards(u).isEmpty(),
				"realNameCertified", u.certNo != null, "payPassword", u.payPassword != null,
				"realName", u.realName, "certNo", u.certNo);
	}
}
