/*
 * Stand-in for the app's catalog server (http://catalog.example/admin/index.php/apiandroid/...),
 * which cannot be had here. A small HTTP server on loopback that computes the answer to each of the
 * app's URLs from a catalog data file: stubs/catalog.json, or the file named by the system property
 * catalog.data. The app keeps its URLs; the JVM's proxy setting (http.proxyHost, http.proxyPort)
 * sends them here.
 */
package catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CatalogServer {
	private static final String API = "/admin/index.php/apiandroid/";

	private final JsonObject mData;
	private HttpServer mServer;

	public CatalogServer(String dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			mData = JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/**
	 * The data file the catalog.data property names, else stubs/catalog.json.
	 */
	public static CatalogServer fromSetting() throws IOException {
		return new CatalogServer(System.getProperty("catalog.data", "stubs/catalog.json"));
	}

	/**
	 * Listens on 127.0.0.1 (port 0 takes a free one) and points this JVM's HTTP proxy at it.
	 */
	public int start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		int bound = mServer.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bound));
		return bound;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonElement answer = path.startsWith(API)
				? answer(path.substring(API.length()), query(exchange.getRequestURI().getRawQuery()))
				: null;
		byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	JsonElement answer(String endpoint, Map<String, String> query) {
		switch (endpoint) {
		case "getversion":
			return wrap("data", mData.get("config"));
		case "listcategory":
			return wrap("data", mData.get("genres"));
		case "movies":
			return page(list(titles("movies"), query.get("type"), query.get("genres"), query.get("keyword")), query);
		case "tvshow":
			return page(list(titles("tvshows"), query.get("type"), query.get("genres"), null), query);
		case "category":
			return page(list(titles("movies", "tvshows"), "", query.get("id"), null), query);
		case "detail":
			return detail(query.get("id"));
		case "stream":
			return streams(query.get("chapterid"));
		case "getreport":
			JsonObject ok = new JsonObject();
			ok.addProperty("result", 1);
			ok.addProperty("msg", "ok");
			return ok;
		default:
			return null;
		}
	}

	private List<JsonObject> titles(String... kinds) {
		List<JsonObject> titles = new ArrayList<>();
		for (String kind : kinds) {
			for (JsonElement title : mData.getAsJsonArray(kind)) {
				titles.add(title.getAsJsonObject());
			}
		}
		return titles;
	}

	/**
	 * Genre 0 or none is every genre. The type orders the titles (updated, popular, new, rating)
	 * or filters them (3d, search by keyword in the title); any other type keeps the file's order.
	 */
	private static List<JsonObject> list(List<JsonObject> titles, String type, String genre, String keyword) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject title : titles) {
			boolean inGenre = genre == null || genre.isEmpty() || genre.equals("0")
					|| title.getAsJsonArray("genres").contains(new JsonPrimitive(genre));
			boolean kept = "3d".equals(type) ? title.get("3d").getAsBoolean()
					: !"search".equals(type) || (keyword != null && title.get("title").getAsString()
							.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
			if (inGenre && kept) {
				result.add(title);
			}
		}
		Comparator<JsonObject> order = null;
		if ("updated".equals(type)) {
			order = Comparator.comparing(t -> t.get("updated").getAsString());
		} else if ("popular".equals(type)) {
			order = Comparator.comparingInt(t -> t.get("views").getAsInt());
		} else if ("new".equals(type)) {
			order = Comparator.comparingInt(t -> t.get("year").getAsInt());
		} else if ("rating".equals(type)) {
			order = Comparator.comparingDouble(t -> t.get("rating").getAsDouble());
		}
		if (order != null) {
			result.sort(order.reversed());
		}
		return result;
	}

	/**
	 * Cuts page (from 1) of count titles; a count below 1 is all of them. more says whether a
	 * further page holds any.
	 */
	private static JsonObject page(List<JsonObject> titles, Map<String, String> query) {
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		int count = Integer.parseInt(query.getOrDefault("count", "-1"));
		int from = count < 1 ? 0 : Math.min((page - 1) * count, titles.size());
		int to = count < 1 ? titles.size() : Math.min(from + count, titles.size());
		JsonArray films = new JsonArray();
		for (JsonObject title : titles.subList(from, to)) {
			JsonObject film = new JsonObject();
			film.add("id", title.get("id"));
			film.add("title", title.get("title"));
			film.addProperty("poster", title.has("poster") ? title.get("poster").getAsString() : "");
			film.add("servername", title.get("servername"));
			films.add(film);
		}
		JsonObject data = new JsonObject();
		data.addProperty("more", to < titles.size() ? "yes" : "no");
		data.add("films", films);
		return wrap("data", data);
	}

	/**
	 * An unknown id has no data.
	 */
	private JsonObject detail(String id) {
		for (JsonObject title : titles("movies", "tvshows")) {
			if (title.get("id").getAsString().equals(id)) {
				JsonArray chapters = new JsonArray();
				for (JsonElement chapter : title.getAsJsonArray("chapters")) {
					JsonObject item = new JsonObject();
					item.add("id", chapter.getAsJsonObject().get("id"));
					item.add("title", chapter.getAsJsonObject().get("title"));
					chapters.add(item);
				}
				List<String> genres = new ArrayList<>();
				for (JsonElement genre : mData.getAsJsonArray("genres")) {
					if (title.getAsJsonArray("genres").contains(genre.getAsJsonObject().get("id"))) {
						genres.add(genre.getAsJsonObject().get("name").getAsString());
					}
				}
				JsonObject data = new JsonObject();
				data.add("state", title.get("state"));
				data.add("desc", title.get("desc"));
				data.add("startyear", title.get("year"));
				data.add("rating", title.get("rating"));
				data.addProperty("chapterNum", String.valueOf(chapters.size()));
				data.addProperty("genre", String.join(", ", genres));
				data.add("servername", title.get("servername"));
				data.add("chapters", chapters);
				return wrap("data", data);
			}
		}
		JsonObject none = new JsonObject();
		none.addProperty("result", 0);
		none.addProperty("msg", "no title " + id);
		return none;
	}

	/**
	 * result is the number of streams: 0 for an unknown chapter.
	 */
	private JsonObject streams(String chapterId) {
		JsonArray streams = new JsonArray();
		for (JsonObject title : titles("movies", "tvshows")) {
			for (JsonElement chapter : title.getAsJsonArray("chapters")) {
				if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)) {
					streams.addAll(chapter.getAsJsonObject().getAsJsonArray("streams"));
				}
			}
		}
		JsonObject answer = wrap("data", streams);
		answer.addProperty("result", streams.size());
		answer.addProperty("msg", "");
		return answer;
	}

	private static JsonObject wrap(String name, JsonElement value) {
		JsonObject object = new JsonObject();
		object.add(name, value);
		return object;
	}
}
