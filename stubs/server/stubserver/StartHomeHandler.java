package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The start and home services (any host on the app server's root): the city list, per-city splash images,
 * with seed data in stubs/data/start.
 */
public final class StartHomeHandler {

	private static final String ROOT = "/icity-api-client-other-web/v6/";

	private static JsonObject cities;
	private static JsonObject splash;

	private StartHomeHandler() {
	}

	public static void register(StubServer s) {
		s.listen(8081);
		cities = load("start/cities.json");
		splash = load("start/splash.json");
		s.route(null, ROOT + "city/list", StartHomeHandler::cityList);
		s.route(null, ROOT + "splash/list", StartHomeHandler::splashList);
		s.route(null, "/start/images/", StartHomeHandler::image);
	}

	private static JsonObject load(String name) {
		return JsonParser.parseString(StubServer.data(name)).getAsJsonObject();
	}

	/** A JSON body's fields, or the form fields. */
	static JsonObject body(Request req) {
		String text = req.bodyText().trim();
		if (text.startsWith("{")) {
			return JsonParser.parseString(text).getAsJsonObject();
		}
		JsonObject o = new JsonObject();
		req.params.forEach(o::addProperty);
		return o;
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.addProperty("desc", "success");
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		return o;
	}

	static Response fail(String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("desc", desc);
		return Response.json(o.toString());
	}

	/**
	 * All provinces, the one named by province_code first; each province's cities split into open ones
	 * (cities) and ones being built (buildCities, is_build 1).
	 */
	private static Response cityList(Request req) {
		String provinceCode = str(body(req), "province_code");
		JsonArray provinces = new JsonArray();
		for (JsonElement e : cities.getAsJsonArray("provinces")) {
			JsonObject p = e.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.addProperty("provinceName", str(p, "provinceName"));
			out.addProperty("isZXS", str(p, "isZXS"));
			JsonArray open = new JsonArray();
			JsonArray build = new JsonArray();
			for (JsonElement c : p.getAsJsonArray("cities")) {
				("1".equals(str(c.getAsJsonObject(), "is_build")) ? build : open).add(c);
			}
			out.add("cities", open);
			out.add("buildCities", build);
			if (!provinceCode.isEmpty() && provinceCode.equals(str(p, "provinceCode"))) {
				JsonArray reordered = new JsonArray();
				reordered.add(out);
				reordered.addAll(provinces);
				provinces = reordered;
			} else {
				provinces.add(out);
			}
		}
		JsonObject o = ok();
		o.add("provinces", provinces);
		return Response.json(o.toString());
	}

	/** The splash images of a city, as full URLs on the host asked. */
	private static Response splashList(Request req) {
		String city = str(body(req), "city_code");
		JsonArray data = new JsonArray();
		if (splash.has(city)) {
			for (JsonElement e : splash.getAsJsonArray(city)) {
				JsonObject img = new JsonObject();
				img.addProperty("img_url", "http://" + req.exchange.getRequestHeaders().getFirst("Host")
						+ "/start/images/" + e.getAsString());
				data.add(img);
			}
		}
		JsonObject o = ok();
		o.add("data", data);
		return Response.json(o.toString());
	}

	private static Response image(Request req) throws Exception {
		String name = req.path.substring("/start/images/".length());
		Path file = StubServer.dataDir().resolve("start").resolve("images").resolve(name);
		if (name.contains("/") || !Files.isRegularFile(file)) {
			return Response.notFound();
		}
		return new Response(200, "image/png", Files.readAllBytes(file));
	}
}
