// Stands in for the custom-bus server for runs and tests: a local HTTP server
// with the app's actions, line pictures and web pages, state kept in memory.
package com.belmedor.custombus.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Runs an in-memory HTTP server on a free loopback port that answers the app's JSON actions,
 * serves line pictures and builds small HTML pages. The constructor loads lines, users and notices
 * from a JSON file and starts the server. After that, handle routes each request by path to
 * action, to a picture file or to page. Users, orders and the uid counter change only in the
 * constructor and inside the synchronized handle. The received map records the parameters of each
 * answered action for callers to inspect.
 */
public class BusServer {
	private static final String ACTIONS = "/zztm-zzgj-7zbkinterface/bus/";
	/**
	 * Keys copied from a line into the getLine answer; a key the line lacks is added as a JSON
	 * null.
	 */
	private static final String[] DETAIL = {"goTime", "onTime", "expectTime", "upSite", "downSite", "ids",
			"startAddress", "endAddress", "startDate", "singlePrice", "imgPath"};

	/**
	 * Parameters of each answered action, keyed by action name, in arrival order; requests that
	 * end in 404 are not recorded, and the synchronized lists can be read while the server runs.
	 */
	public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
	private final String appVersion;
	private final HttpServer server;
	private final List<JsonObject> lines = new ArrayList<>();
	private final JsonObject notices;
	private final Map<String, JsonObject> users = new HashMap<>();
	private final Map<String, List<JsonObject>> orders = new HashMap<>();
	/**
	 * Uids run 1, 2, 3… in load order, then in registration order, and are stored as strings.
	 */
	private int nextUid = 1;

	public BusServer(String appVersion) throws IOException {
		this.appVersion = appVersion;
		// The path is relative to the working directory, so the process must start in the folder
		// that holds stubs; a missing file or key throws here.
		JsonObject data = JsonParser.parseString(Files.readString(new File("stubs/server/lines.json").toPath())).getAsJsonObject();
		data.getAsJsonArray("lines").forEach(e -> lines.add(e.getAsJsonObject()));
		data.getAsJsonArray("users").forEach(e -> addUser(e.getAsJsonObject()));
		notices = data.getAsJsonObject("notices");
		// Port 0 lets the system pick a free port, which port() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Indexes the user by username and replaces any earlier entry with that name; register checks
	 * for one first.
	 */
	private void addUser(JsonObject u) {
		u.addProperty("uid", String.valueOf(nextUid++));
		users.put(u.get("username").getAsString(), u);
	}

	/**
	 * Synchronized so that only one request at a time touches users, orders and nextUid.
	 */
	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex);
		if (path.startsWith(ACTIONS) && path.endsWith(".action")) {
			// For example, ACTIONS + "user!login.action" gives the name user!login; when action
			// returns null, control falls through to the 404 at the end, as it does for unknown
			// pages.
			String name = path.substring(ACTIONS.length(), path.length() - ".action".length());
			Object answer = action(name, p);
			if (answer != null) {
				received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(p);
				send(ex, 200, "application/json; charset=UTF-8", new Gson().toJson(answer).getBytes(UTF_8));
				return;
			}
		} else if (lines.stream().anyMatch(l -> Arrays.asList(str(l, "imgPath").split(",")).contains(path))) {
			send(ex, 200, "image/png", Files.readAllBytes(new File("stubs/server" + path).toPath()));
			return;
		} else {
			String html = page(path, p);
			if (html != null) {
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF_8));
				return;
			}
		}
		send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF_8));
	}

	/**
	 * The user is looked up once from the username parameter and shared by the user cases; null
	 * means no such action or line.
	 */
	private Object action(String name, Map<String, String> p) {
		JsonObject u = users.get(p.get("username"));
		switch (name) {
		case "user!register":
			if (u != null) return result("false", "账号已存在", null);
			JsonObject n = new JsonObject();
			// Only these four parameters are stored; an absent one is kept as a JSON null.
			for (String k : new String[] {"username", "userpwd", "name", "phone"}) n.addProperty(k, p.get(k));
			addUser(n);
			return result("true", "注册成功", null);
		case "user!login":
			if (u == null) return result("false", "账号不存在", null);
			if (!str(u, "userpwd").equals(p.get("userpwd"))) return result("false", "密码错误", null);
			// The uid goes back as data, e.g. "1" for the first user in the file.
			return result("true", "登录成功", str(u, "uid"));
		case "user!updatePassword":
			if (u == null) return result("false", "用户不存在", null);
			// Overwrites the password with whatever userpwd was sent.
			u.addProperty("userpwd", p.get("userpwd"));
			return result("true", "密码修改成功", null);
		case "user!saveUMsg":
			// Feedback, collect and bulk requests are acknowledged but nothing is stored.
			return result("true", "反馈成功", null);
		case "portal!lineCollect":
		case "portal!bulk":
			return result("true", "提交成功", null);
		case "line!getHotLines":
			// getAsBoolean needs every line to carry hot, or it throws.
			return brief(l -> l.get("hot").getAsBoolean());
		case "line!getNewLines":
			return brief(l -> str(l, "state").equals("recruit"));
		case "line!getOpenLines":
			return brief(l -> str(l, "state").equals("open"));
		case "line!getLinesByAddress":
			// A missing or empty address matches every line, because every string contains "".
			String a = p.getOrDefault("address", "");
			return brief(l -> str(l, "startAddress").contains(a) || str(l, "endAddress").contains(a));
		case "line!getLine":
			JsonObject l = line(p.get("ids"));
			if (l == null) return null;
			JsonObject d = new JsonObject();
			for (String k : DETAIL) d.add(k, l.get(k));
			return d;
		case "portal!getApp":
			Map<String, String> app = new LinkedHashMap<>();
			app.put("appVersion", appVersion);
			app.put("appMsg", "发现新版本" + appVersion + "，请更新。");
			app.put("appName", "custombus-" + appVersion + ".apk");
			return app;
		}
		return null;
	}

	/**
	 * Builds HTML for three paths; any other path gives null and so a 404.
	 */
	private String page(String path, Map<String, String> p) {
		StringBuilder b = new StringBuilder();
		switch (path) {
		case "/service/mobileNoticeList.htm":
		case "/service/mobileFwList.htm":
			// NoticeList selects the "service" notices, FwList the "passenger" ones.
			boolean service = path.endsWith("NoticeList.htm");
			for (JsonElement e : notices.getAsJsonArray(service ? "service" : "passenger"))
				b.append("<h3>").append(str(e.getAsJsonObject(), "title")).append("</h3><p>").append(str(e.getAsJsonObject(), "content")).append("</p>");
			return html(service ? "服务公告" : "乘客须知", b);
		case "/line/goToMobileDingdan.htm":
			JsonObject l = line(p.get("obj.ids"));
			if (l == null) return null;
			// Each visit appends the line again, so booking the same line twice lists it twice.
			orders.computeIfAbsent(p.get("uid"), k -> new ArrayList<>()).add(l);
			return html("提交订单", b.append("<p>预订成功：").append(route(l)).append("</p>"));
		case "/corderSpace/getMobileCordersAction.htm":
			// A uid with no orders gets an empty list.
			for (JsonObject o : orders.getOrDefault(p.get("uid"), List.of())) b.append("<li>").append(route(o)).append("</li>");
			return html("我的订单", new StringBuilder("<ul>").append(b).append("</ul>"));
		}
		return null;
	}

	/**
	 * Keeps only ids and the two addresses of each matching line, in file order.
	 */
	private JsonArray brief(Predicate<JsonObject> keep) {
		JsonArray out = new JsonArray();
		for (JsonObject l : lines) {
			if (!keep.test(l)) continue;
			JsonObject o = new JsonObject();
			for (String k : new String[] {"ids", "startAddress", "endAddress"}) o.add(k, l.get(k));
			out.add(o);
		}
		return out;
	}

	private JsonObject line(String ids) {
		// A null ids matches no line, since equals(null) is false.
		return lines.stream().filter(l -> str(l, "ids").equals(ids)).findFirst().orElse(null);
	}

	/**
	 * state is the string "true" or "false", not a JSON boolean, and data is left out when null.
	 */
	private static Map<String, String> result(String state, String message, String data) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("state", state);
		m.put("message", message);
		if (data != null) m.put("data", data);
		return m;
	}

	private static String str(JsonObject o, String key) {
		// A missing key makes get return null and this throw a NullPointerException.
		return o.get(key).getAsString();
	}

	private static String route(JsonObject l) {
		return str(l, "startAddress") + "---" + str(l, "endAddress");
	}

	private static String html(String title, CharSequence body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h2>"
				+ title + "</h2>" + body + "</body></html>";
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		// Query and form body are joined with "&", so for the query a=1 and the body a=2&b, a ends
		// as 2 (later keys overwrite) and b maps to "".
		String all = (query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
		Map<String, String> m = new LinkedHashMap<>();
		for (String kv : all.split("&")) {
			// Skips the empty piece left when the query or the body is missing.
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			// Key and value are decoded separately after splitting, so an encoded %26 stays inside
			// its value.
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is sent before the body, and close then ends the exchange.
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
