package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The old portal generation's services (Constants.UrlConfig, serviceType codes on the home URL), with
 * seed data in stubs/data/portal/portal.json: provinces and cities (the asked province first, the city
 * nearest a location), each city's menu (answered "200" when the client already holds its version),
 * weather, publicity, adverts, notifications newer than the client's result flag, the newest version
 * and its APK, the apps of a city ranked by clicks and favourites (favourites and clicks counted from the
 * uploaded records), keywords and keyword search over a city's apps, communities, SMS share ids,
 * violations of a known car, and the skin list. Feedback is stored under the sender's imsi. The image
 * root (www.portal.example:8082) serves the seed pictures. The old account codes are served by
 * ServicesHandler.
 */
public final class PortalHandler {

	static final String HOST = "www.portal.example";

	static final JsonObject SEED = JsonParser.parseString(StubServer.data("portal/portal.json")).getAsJsonObject();

	/** Feedback by imsi: [{advice, reply}]. */
	static final Map<String, JsonArray> ADVICE = new ConcurrentHashMap<String, JsonArray>();

	/** Records posted by the client: upload records (favourites, openings), channel records, flow, community, SMS shares. */
	static final List<JsonObject> RECORDS = new CopyOnWriteArrayList<JsonObject>();

	private PortalHandler() {
	}

	public static void register(StubServer s) {
		s.listen(8082);
		s.service("advice", PortalHandler::advice);
		s.service("feedbackReply", PortalHandler::feedbackReply);
		s.service("city", PortalHandler::city);
		s.service("location", PortalHandler::location);
		s.service("menu", PortalHandler::menu);
		s.service("weather", req -> byCity(req, "weather"));
		s.service("publicity", PortalHandler::publicity);
		s.service("advertisement", PortalHandler::advertisement);
		s.service("notification", PortalHandler::notification);
		s.service("update", PortalHandler::update);
		s.service("rank", PortalHandler::rank);
		s.service("keyword", PortalHandler::keyword);
		s.service("keywordSearch", PortalHandler::keywordSearch);
		s.service("community", req -> record(req, "community"));
		s.service("channelRecord", req -> record(req, "channelRecord"));
		s.service("uploadRecord", req -> record(req, "uploadRecord"));
		s.service("globalFlow", req -> record(req, "globalFlow"));
		s.service("smsShare", PortalHandler::smsShare);
		s.service("wz", PortalHandler::wz);
		s.route(null, "/portal/apk/", PortalHandler::apk);
		s.route(HOST, "/portal/", PortalHandler::image);
		s.route(null, "/queryThemeUpDownload.shtml", PortalHandler::skins);
	}

	private static JsonObject status(String status, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("desc", desc);
		return o;
	}

	private static String cityCode(Request req) {
		return String.valueOf(req.param("city_code"));
	}

	private static Response advice(Request req) {
		String advice = req.param("advice");
		if (advice == null || advice.trim().isEmpty()) {
			return Response.json(status("1", "意见为空").toString());
		}
		JsonObject item = new JsonObject();
		item.addProperty("advice", advice);
		item.addProperty("reply", "");
		ADVICE.computeIfAbsent(String.valueOf(req.param("imsi")), k -> new JsonArray()).add(item);
		return Response.json(status("0", "提交成功").toString());
	}

	private static Response feedbackReply(Request req) {
		JsonObject o = status("0", "");
		o.add("list", ADVICE.getOrDefault(String.valueOf(req.param("imsi")), new JsonArray()));
		return Response.json(o.toString());
	}

	/** All provinces, the asked one (first two digits of the client's city) first. */
	private static Response city(Request req) {
		JsonArray provinces = new JsonArray();
		JsonArray rest = new JsonArray();
		for (JsonElement p : SEED.getAsJsonArray("provinces")) {
			(p.getAsJsonObject().get("code").getAsString().equals(req.param("province")) ? provinces : rest).add(p);
		}
		provinces.addAll(rest);
		JsonObject o = status("0", "");
		o.add("provinces", provinces);
		return Response.json(o.toString());
	}

	/** The served city nearest the posted lat/lng. */
	private static Response location(Request req) {
		double lat = Double.parseDouble(req.param("lat"));
		double lng = Double.parseDouble(req.param("lng"));
		JsonObject best = null;
		double bestD = Double.MAX_VALUE;
		for (JsonElement p : SEED.getAsJsonArray("provinces")) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
				JsonObject city = c.getAsJsonObject();
				double d = Math.hypot(city.get("lat").getAsDouble() - lat, city.get("lng").getAsDouble() - lng);
				if (d < bestD) {
					bestD = d;
					best = city;
				}
			}
		}
		JsonObject o = status(bestD < 2 ? "0" : "1", bestD < 2 ? "" : "当前位置没有开通的城市");
		o.addProperty("city_name", bestD < 2 ? best.get("city_name").getAsString() : "");
		o.addProperty("city_code", bestD < 2 ? best.get("city_code").getAsString() : "");
		return Response.json(o.toString());
	}

	/** The city's menu, or status 200 when the client already holds its version. */
	private static Response menu(Request req) {
		JsonObject menus = SEED.getAsJsonObject("menus");
		if (!menus.has(cityCode(req))) {
			return Response.json(status("1", "城市未开通").toString());
		}
		JsonObject menu = menus.getAsJsonObject(cityCode(req)).deepCopy();
		int held;
		try {
			held = Integer.parseInt(req.param("menu_version"));
		} catch (Exception e) {
			held = -1;
		}
		// the client keeps one version for all cities: only this city's own version is "unchanged"
		if (held == menu.get("menu_version").getAsInt()) {
			return Response.json(status("200", "菜单未更新").toString());
		}
		menu.addProperty("status", "0");
		return Response.json(menu.toString());
	}

	private static Response byCity(Request req, String section) {
		JsonObject all = SEED.getAsJsonObject(section);
		if (!all.has(cityCode(req))) {
			return Response.json(status("1", "暂无数据").toString());
		}
		JsonObject o = all.getAsJsonObject(cityCode(req)).deepCopy();
		o.addProperty("status", "0");
		return Response.json(o.toString());
	}

	private static Response publicity(Request req) {
		JsonObject o = status("0", "");
		JsonObject all = SEED.getAsJsonObject("publicity");
		if (all.has(cityCode(req))) {
			o.add("propaganda", all.get(cityCode(req)));
		}
		return Response.json(o.toString());
	}

	private static Response advertisement(Request req) {
		JsonObject o = status("0", "");
		JsonObject all = SEED.getAsJsonObject("advertisement");
		o.add("advs", all.has(cityCode(req)) ? all.get(cityCode(req)) : new JsonArray());
		return Response.json(o.toString());
	}

	/** The city's messages newer than the result flag (the last id the client got); the new flag is the newest id. */
	private static Response notification(Request req) {
		int flag;
		try {
			flag = Integer.parseInt(req.param("resultFlag"));
		} catch (Exception e) {
			flag = 0;
		}
		JsonArray list = new JsonArray();
		int newest = flag;
		JsonObject all = SEED.getAsJsonObject("notifications");
		if (all.has(cityCode(req))) {
			for (JsonElement m : all.getAsJsonArray(cityCode(req))) {
				int id = m.getAsJsonObject().get("id").getAsInt();
				if (id > flag) {
					list.add(m);
					newest = Math.max(newest, id);
				}
			}
		}
		JsonObject o = status("0", "");
		o.addProperty("resultFlag", String.valueOf(newest));
		o.add("list", list);
		return Response.json(o.toString());
	}

	/** The newest version; needupdate when the client's version code is older. */
	private static Response update(Request req) {
		JsonObject v = SEED.getAsJsonObject("version");
		int client;
		try {
			client = Integer.parseInt(req.param("client_version"));
		} catch (Exception e) {
			return Response.json(status("1", "版本号错误").toString());
		}
		JsonObject o = status("0", "");
		boolean need = client < v.get("version_code").getAsInt();
		o.addProperty("needupdate", need);
		if (need) {
			o.addProperty("download_url", "http://www.icity-api.example:8081/portal/apk/" + v.get("version_name").getAsString() + ".apk");
			o.addProperty("update_desc", v.get("update_desc").getAsString());
			o.addProperty("version_name", v.get("version_name").getAsString());
			o.addProperty("update_type", v.get("update_type").getAsString());
		}
		return Response.json(o.toString());
	}

	/** The newest version's APK (bytes of the seed's size). */
	private static Response apk(Request req) {
		JsonObject v = SEED.getAsJsonObject("version");
		if (!req.path.equals("/portal/apk/" + v.get("version_name").getAsString() + ".apk")) {
			return Response.notFound();
		}
		byte[] body = new byte[v.get("apk_size").getAsInt()];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		return new Response(200, "application/vnd.android.package-archive", body);
	}

	/** A city's apps, each with its favourite count raised by the uploaded favourite records (action 0) and its click count by the access records (1). */
	private static List<JsonObject> apps(String city) {
		List<JsonObject> apps = new ArrayList<JsonObject>();
		JsonObject all = SEED.getAsJsonObject("apps");
		if (!all.has(city)) {
			return apps;
		}
		for (JsonElement e : all.getAsJsonArray(city)) {
			JsonObject app = e.getAsJsonObject().deepCopy();
			int favs = app.get("favor_count").getAsInt();
			int clicks = app.get("click_count").getAsInt();
			for (JsonObject r : RECORDS) {
				if ("uploadRecord".equals(r.get("type").getAsString()) && city.equals(r.get("city_code").getAsString())
						&& app.get("item_id").getAsString().equals(r.get("item_id").getAsString())) {
					if ("0".equals(r.get("action_type").getAsString())) {
						favs++;
					} else {
						clicks++;
					}
				}
			}
			app.addProperty("favor_count", String.valueOf(favs));
			app.addProperty("click_count", String.valueOf(clicks));
			apps.add(app);
		}
		return apps;
	}

	private static Response list(List<JsonObject> items) {
		JsonArray list = new JsonArray();
		items.forEach(list::add);
		JsonObject o = status("0", "");
		o.add("item_list", list);
		return Response.json(o.toString());
	}

	/** The city's apps, most clicked first. */
	private static Response rank(Request req) {
		List<JsonObject> apps = apps(cityCode(req));
		apps.sort((a, b) -> Integer.compare(b.get("click_count").getAsInt(), a.get("click_count").getAsInt()));
		return list(apps);
	}

	private static Response keyword(Request req) {
		List<JsonObject> words = new ArrayList<JsonObject>();
		JsonObject all = SEED.getAsJsonObject("keywords");
		if (all.has(cityCode(req))) {
			for (JsonElement w : all.getAsJsonArray(cityCode(req))) {
				JsonObject o = new JsonObject();
				o.add("key_word", w);
				words.add(o);
			}
		}
		return list(words);
	}

	/** The city's apps whose name or description holds the key word. */
	private static Response keywordSearch(Request req) {
		String word = String.valueOf(req.param("key_word")).trim();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject app : apps(cityCode(req))) {
			if (!word.isEmpty() && (app.get("item_name").getAsString().contains(word)
					|| app.has("item_desc") && app.get("item_desc").getAsString().contains(word))) {
				found.add(app);
			}
		}
		return list(found);
	}

	/** Stores what the client posts (the report codes and the community setting). */
	private static Response record(Request req, String type) {
		JsonObject r = new JsonObject();
		r.addProperty("type", type);
		req.params.forEach(r::addProperty);
		if ("uploadRecord".equals(type) && (req.param("item_id") == null || req.param("city_code") == null
				|| !"0".equals(req.param("action_type")) && !"1".equals(req.param("action_type")))) {
			return Response.json(status("1", "参数错误").toString());
		}
		RECORDS.add(r);
		return Response.json(status("0", "").toString());
	}

	/** Registers an SMS share: each mobile gets its share id; the device sends the messages itself. */
	private static Response smsShare(Request req) {
		String mobiles = req.param("mobile");
		if (mobiles == null || mobiles.isEmpty()) {
			return Response.json(status("1", "请选择联系人").toString());
		}
		JsonArray list = new JsonArray();
		for (String m : mobiles.split(",")) {
			JsonObject r = new JsonObject();
			r.addProperty("type", "smsShare");
			r.addProperty("mobile", m);
			r.addProperty("content", req.param("content"));
			r.addProperty("invitor", req.param("invitor"));
			RECORDS.add(r);
			list.add(m + ":" + RECORDS.size());
		}
		JsonObject o = status("0", "");
		o.addProperty("native_net", "false");
		o.add("list", list);
		return Response.json(o.toString());
	}

	/** The violations of a known car whose frame number ends with the given four characters. */
	private static Response wz(Request req) {
		for (JsonElement e : SEED.getAsJsonArray("cars")) {
			JsonObject car = e.getAsJsonObject();
			if (car.get("carNo").getAsString().equalsIgnoreCase(String.valueOf(req.param("carNo")))) {
				if (!car.get("carLast4Code").getAsString().equals(req.param("carLast4Code"))
						|| !car.get("carType").getAsString().equals(req.param("carType"))) {
					JsonObject o = new JsonObject();
					o.addProperty("MSG", "车辆信息不符");
					return Response.json(o.toString());
				}
				JsonObject o = new JsonObject();
				o.addProperty("MSG", "OK");
				o.add("carNo", car.get("carNo"));
				o.add("carWZInfo", car.get("carWZInfo"));
				return Response.json(o.toString());
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("MSG", "未找到该车辆");
		return Response.json(o.toString());
	}

	private static Response skins(Request req) {
		JsonObject o = status("0", "");
		o.add("themeDownLoadInfo", SEED.get("skins"));
		return Response.json(o.toString());
	}

	private static Response image(Request req) throws Exception {
		Path p = StubServer.dataDir().resolve("portal/images").resolve(req.path.substring("/portal/".length()));
		return Files.isRegularFile(p) ? new Response(200, "image/png", Files.readAllBytes(p)) : Response.notFound();
	}
}
