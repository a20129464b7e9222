/*
 * The msAppIndex requests of the stand-in backend, each worked out from the app code that sends
 * it: the form fields it posts and what it reads back ("data", "errorMsg", "page", "limit").
 */
package backend;

import static backend.Backend.PAGE_SIZE;
import static backend.Backend.api;
import static backend.Backend.db;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Api {
	static void register() {
	}

	/** The answer every request gives: data, errorMsg, and page with limit where asked. */
	static Map<String, Object> result(Object data, String errorMsg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("data", data);
		m.put("errorMsg", errorMsg);
		return m;
	}

	/** Page n (1-based, PAGE_SIZE a page) of a list; a page past the end is empty. */
	static List<JsonElement> page(List<JsonElement> all, String page) {
		int n = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
		int from = Math.max(0, (n - 1) * PAGE_SIZE);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	static List<JsonElement> list(String table) {
		List<JsonElement> l = new ArrayList<>();
		db.computeIfAbsent(table, t -> new JsonArray()).forEach(l::add);
		return l;
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonElement e : db.computeIfAbsent(table, t -> new JsonArray())) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String newId(String table) {
		return table + (db.computeIfAbsent(table, t -> new JsonArray()).size() + 1) + "_" + System.nanoTime() % 100000;
	}
}
