package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * travel: the travel guide's server (travel-api.example:8081/travel/, a JSON body in, {result_code, data}
 * out): the refresh interval, the scenic areas near a point (with their distance in km, nearest first),
 * the sub-scenic spots near a point, an area's details (the area, its camera, its spots as related areas)
 * and the route details of three strategies between two points (straight-line distance times a detour
 * factor, the time at the strategy's speed, the roads to the area nearest the end, the taxi fare). Seed in
 * stubs/data/travel/travel.json; pictures under /travel/img/, the areas' pages under /travel/wap/.
 */
public final class TravelHandler {

	static final String HOST = "travel-api.example";
	static final String IMG = "http://" + HOST + ":8081/travel/img/";

	/** AMapNavi's strategies: avoid congestion, no expressways, fastest; their detour factor and km/h */
	private static final int[] STRATEGIES = { 12, 11, 10 };
	private static final double[] DETOURS = { 1.3, 1.4, 1.2 };
	private static final double[] SPEEDS = { 30, 35, 50 };

	private static JsonObject seed;

	private TravelHandler() {
	}

	public static void register(StubServer s) {
		seed = JsonParser.parseString(StubServer.data("travel/travel.json")).getAsJsonObject();
		s.listen(8081);
		s.route(HOST, "/travel/", TravelHandler::api);
		s.route(HOST, "/travel/img/", req -> {
			Path p = StubServer.dataDir().resolve("travel/img").resolve(req.path.substring("/travel/img/".length()));
			return Files.isRegularFile(p) ? new Response(200, "image/png", Files.readAllBytes(p)) : Response.notFound();
		});
		s.route(HOST, "/travel/wap/", req -> {
			JsonObject area = area(Long.parseLong(req.path.split("/")[3]));
			return area == null ? Response.notFound()
					: Response.text("text/html", "<html><body><h1>" + area.get("name").getAsString() + "</h1><p>"
							+ area.get("area_related_describe").getAsString() + "</p></body></html>");
		});
	}

	private static Response api(Request req) {
		JsonObject in = req.body.length == 0 ? new JsonObject() : JsonParser.parseString(req.bodyText()).getAsJsonObject();
		JsonObject out = new JsonObject();
		out.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		out.addProperty("request_id", req.exchange.getRequestHeaders().getFirst("request_id"));
		String op = req.path.substring("/travel/".length());
		try {
			if (op.equals("getIntervalTime")) {
				out.add("data", seed.get("interval"));
			} else if (op.equals("getNearScenicArea")) {
				out.add("data", near(num(in, "latitude"), num(in, "longitude")));
			} else if (op.equals("getSubScenic")) {
				out.add("data", subs(num(in, "latitude"), num(in, "longitude")));
			} else if (op.equals("getNearScenicAreaDetails")) {
				out.add("data", details(num(in, "latitude"), num(in, "longitude"), (long) num(in, "id")));
			} else if (op.equals("getCalculateRouteDetails")) {
				out.add("data", routes(num(in, "start_latitude"), num(in, "start_longitude"), num(in, "end_latitude"),
						num(in, "end_longitude")));
			} else {
				return Response.notFound();
			}
			out.addProperty("result_code", "0");
		} catch (IllegalArgumentException e) {
			out.addProperty("result_code", "1");
			out.addProperty("result_desc", e.getMessage());
		}
		return Response.json(out.toString());
	}

	/** a number sent as a number or as text; missing or not a number is refused */
	private static double num(JsonObject in, String name) {
		JsonElement e = in.get(name);
		try {
			return Double.parseDouble(e.getAsString());
		} catch (RuntimeException ex) {
			throw new IllegalArgumentException("参数" + name + "无效");
		}
	}

	private static List<JsonObject> areas() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray("areas")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonObject area(long id) {
		for (JsonObject a : areas()) {
			if (a.get("id").getAsLong() == id) {
				return a;
			}
		}
		return null;
	}

	/** an area as the app reads it: no spots or roads, pictures as addresses, its distance from the point */
	private static JsonObject areaOut(JsonObject a, double lat, double lon) {
		JsonObject o = a.deepCopy();
		o.remove("subs");
		o.remove("roads");
		o.remove("geye_msg");
		o.addProperty("icon", IMG + a.get("icon").getAsString());
		StringBuilder banners = new StringBuilder();
		for (String b : a.get("area_banner_url").getAsString().split(";")) {
			if (!b.isEmpty()) {
				banners.append(banners.length() == 0 ? "" : ";").append(IMG).append(b);
			}
		}
		o.addProperty("area_banner_url", banners.toString());
		o.addProperty("distance", km(lat, lon, a));
		return o;
	}

	private static JsonArray near(double lat, double lon) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject a : areas()) {
			if (distance(lat, lon, a) <= seed.get("radius_km").getAsDouble()) {
				found.add(a);
			}
		}
		found.sort((x, y) -> Double.compare(distance(lat, lon, x), distance(lat, lon, y)));
		JsonArray out = new JsonArray();
		for (JsonObject a : found) {
			out.add(areaOut(a, lat, lon));
		}
		return out;
	}

	private static JsonArray subs(double lat, double lon) {
		JsonArray out = new JsonArray();
		for (JsonObject a : areas()) {
			for (JsonElement e : a.getAsJsonArray("subs")) {
				if (distance(lat, lon, e.getAsJsonObject()) <= seed.get("sub_radius_km").getAsDouble()) {
					out.add(e);
				}
			}
		}
		return out;
	}

	private static JsonArray details(double lat, double lon, long id) {
		JsonObject a = area(id);
		if (a == null) {
			return new JsonArray(); // an area it doesn't have: no data
		}
		JsonObject d = new JsonObject();
		d.add("scenic_area", areaOut(a, lat, lon));
		if (a.has("geye_msg")) {
			d.add("geye_msg", a.get("geye_msg"));
		}
		JsonArray related = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("subs")) {
			JsonObject r = e.getAsJsonObject().deepCopy();
			r.addProperty("icon", IMG + a.get("icon").getAsString());
			r.addProperty("distance", km(lat, lon, r));
			related.add(r);
		}
		d.add("related_scenic_areas", related);
		JsonArray out = new JsonArray();
		out.add(d);
		return out;
	}

	private static JsonArray routes(double fromLat, double fromLon, double toLat, double toLon) {
		JsonObject end = null;
		for (JsonObject a : areas()) {
			if (end == null || distance(toLat, toLon, a) < distance(toLat, toLon, end)) {
				end = a;
			}
		}
		double straight = haversine(fromLat, fromLon, toLat, toLon);
		JsonArray out = new JsonArray();
		for (int i = 0; i < STRATEGIES.length; i++) {
			double km = straight * DETOURS[i];
			JsonObject r = new JsonObject();
			r.addProperty("strategy", String.valueOf(STRATEGIES[i]));
			r.addProperty("distance", String.valueOf(Math.round(km * 1000)));
			r.addProperty("duration", String.valueOf(Math.round(km / SPEEDS[i] * 3600)));
			r.add("roads", end.getAsJsonArray("roads").get(i));
			r.addProperty("taxi_cost", String.valueOf(Math.round(10 + Math.max(0, km - 3) * 2)));
			out.add(r);
		}
		return out;
	}

	private static String km(double lat, double lon, JsonObject place) {
		return String.format(java.util.Locale.ROOT, "%.1f", distance(lat, lon, place));
	}

	private static double distance(double lat, double lon, JsonObject place) {
		return haversine(lat, lon, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
	}

	/** km between two points on the earth */
	private static double haversine(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
