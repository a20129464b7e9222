/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
 * answers the app's msAppIndex requests from data kept in memory, seeded at start from data.json.
 * Registration and password codes go through a stand-in SMS gateway that prints each code and
 * keeps the last one per phone, readable at /sms?telephone=... .
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {
	static final int PAGE_SIZE = 10;
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	/** Every table of data.json: an array of objects each. */
	static final Map<String, JsonArray> db = new HashMap<>();
	static final Map<String, Function<Map<String, String>, Object>> api = new HashMap<>();
	static final Map<String, byte[]> uploads = new HashMap<>();
	static String baseUrl;

	static String newId(String kind) {
		return kind + Long.toString(System.nanoTime(), 36);
	}

	public static void main(String[] args) throws IOException {
		String config = args.length > 0 ? args[0] : "src/main/assets/appConfig.properties";
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(config)) {
			p.load(in);
		}
		baseUrl = p.getProperty("SERVER_BASE_URL");
		URI uri = URI.create(baseUrl);
		try (InputStream in = Backend.class.getResourceAsStream("/data.json")) {
			JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			data = JsonParser.parseString(GSON.toJson(data).replace("$BASE/", baseUrl)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : data.entrySet()) {
				db.put(e.getKey(), e.getValue().getAsJsonArray());
			}
		}
		Api.register();
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", Backend::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("backend listening on " + baseUrl);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/headImages/")) {
				path = "/pic" + path;
			}
			Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.read(body, type, form);
			} else {
				form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
			}
			if (path.startsWith("/pic/")) {
				send(ex, 200, "image/png", placeholder(path));
			} else if (path.startsWith("/upload/") && uploads.containsKey(path)) {
				send(ex, 200, "image/jpeg", uploads.get(path));
			} else if (path.startsWith("/msAppIndex/") && api.containsKey(path.substring(12))) {
				Object answer;
				synchronized (db) {
					answer = api.get(path.substring(12)).apply(form);
				}
				String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
				System.out.println(path + " " + form.keySet() + " -> " + (json.length() > 200 ? json.substring(0, 200) + "..." : json));
				send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/sms")) {
				String code = Sms.lastCode(form.get("telephone"));
				send(ex, code == null ? 404 : 200, "text/plain", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> m = new HashMap<>();
		if (query == null || query.isEmpty()) {
			return m;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A plain 64x64 picture in one colour taken from its name, so different pictures differ. */
	static byte[] placeholder(String name) {
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		int w = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16 & 0xff);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		byte[] buf = new byte[65536];
		int n = d.deflate(buf);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		int len = data.length;
		out.writeBytes(new byte[] { (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len });
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.writeBytes(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
