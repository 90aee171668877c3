package com.talnorel.appcorn.stubs;

// Stand-in for the two servers that the app calls (data/Function.java) and that can't be had here:
// the offers server (path /android_gedata/, form field "tag") and the country service (path /ip2c.php).
// It also serves the offers' images from stubs/images. It answers from its data (stubs/data.json, or
// what a test hands it), keeps changes in memory, and listens on a free loopback port; the JVM's
// http.proxyHost/http.proxyPort point the app's unchanged addresses at it.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferServer {
	public final JSONObject data;
	private final HttpServer server;

	public OfferServer(JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	public static JSONObject readData(String file) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/")) {
				reply(ex, "image/png", Files.readAllBytes(Paths.get("stubs", path)));
			} else if (path.equals("/ip2c.php")) {
				String ip = ex.getRemoteAddress().getAddress().getHostAddress();
				reply(ex, new JSONObject().put("ip", ip).put("country_code", country(ip)));
			} else if (path.equals("/android_gedata/")) {
				reply(ex, answer(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
			} else {
				ex.sendResponseHeaders(404, -1);
			}
		} catch (JSONException e) {
			ex.sendResponseHeaders(500, -1);
		}
		ex.close();
	}

	private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
		String tag = String.valueOf(form.get("tag"));
		switch (tag) {
		case "login":
			JSONObject user = find("users", "id", form.get("email"));
			if (user == null) return new JSONObject().put("error", 1).put("error_msg", "Incorrect user ID!");
			return new JSONObject().put("success", 1).put("name", user.get("name")).put("credit", user.get("credit"));
		case "getdatanet":
		case "getdataoffer":
			String table = tag.substring(7);
			return new JSONObject().put(table, data.getJSONArray(table));
		case "getip":
			JSONArray used = new JSONArray();
			JSONArray all = data.getJSONArray("used");
			for (int i = 0; i < all.length(); i++) {
				JSONObject u = all.getJSONObject(i);
				if (u.getString("ip").equals(form.get("ipadd"))) used.put(new JSONObject().put("allow", 0).put("cat", u.get("cat")));
			}
			if (used.length() == 0) used.put(new JSONObject().put("allow", 1).put("cat", ""));
			return new JSONObject().put("ipaddinfo", used);
		case "getpointuser":
			JSONObject named = find("users", "name", form.get("userpoint"));
			if (named == null) return new JSONObject().put("error", 1).put("error_msg", "Unknown user");
			return new JSONObject().put("name", named.get("name")).put("credit", named.get("credit"));
		case "money":
			JSONObject author = find("users", "name", form.get("author"));
			if (author == null) return new JSONObject().put("error", 1).put("error_msg", "Unknown user");
			author.put("credit", author.getInt("credit") - 40 * Integer.parseInt(form.get("amount")));
			data.getJSONArray("requests").put(new JSONObject(form));
			return new JSONObject().put("success", 1);
		default:
			return new JSONObject().put("error", 1).put("error_msg", "Unknown tag " + tag);
		}
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		JSONArray rows = data.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) return rows.getJSONObject(i);
		}
		return null;
	}

	private String country(String ip) throws JSONException {
		JSONArray ranges = data.getJSONArray("countries");
		for (int i = 0; i < ranges.length(); i++) {
			JSONObject r = ranges.getJSONObject(i);
			if (number(r.getString("from")) <= number(ip) && number(ip) <= number(r.getString("to"))) return r.getString("code");
		}
		return "";
	}

	private static long number(String ip) {
		long n = 0;
		for (String part : ip.split("\\.")) n = n * 256 + Long.parseLong(part);
		return n;
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void reply(HttpExchange ex, JSONObject json) throws IOException {
		reply(ex, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
