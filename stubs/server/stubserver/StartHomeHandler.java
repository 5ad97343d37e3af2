package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The start and home services (any host on the app server's root): the city list, per-city splash images,
 * adverts, weather, home widgets, version check, login, person-centre rows, phone bills, push tokens and the
 * APK report, with seed data in stubs/data/start.
 */
public final class StartHomeHandler {

	private static final String ROOT = "/icity-api-client-other-web/v6/";

	private static JsonObject cities;
	private static JsonObject splash;
	private static JsonObject home;
	private static JsonObject cityMenus;

	/** What the app reported: push tokens by device, widget uses by menu, APK lists by device. */
	public static final Map<String, JsonObject> TOKENS = new ConcurrentHashMap<String, JsonObject>();
	static final Map<String, Integer> WIDGET_USES = new ConcurrentHashMap<String, Integer>();
	static final Map<String, JsonArray> APKS = new ConcurrentHashMap<String, JsonArray>();
	/** Subscribed service ids, in the user's order, by city and mobile. */
	static final Map<String, java.util.List<String>> SUBSCRIBED = new ConcurrentHashMap<String, java.util.List<String>>();

	private StartHomeHandler() {
	}

	public static void register(StubServer s) {
		s.listen(8081);
		cities = load("start/cities.json");
		splash = load("start/splash.json");
		s.route(null, ROOT + "city/list", StartHomeHandler::cityList);
		s.route(null, ROOT + "splash/list", StartHomeHandler::splashList);
		s.route(null, "/start/images/", StartHomeHandler::image);
		home = load("start/home.json");
		cityMenus = load("core/menus.json");
		s.route(null, ROOT + "advert/list", req -> byCity(req, "adverts", "advs"));
		s.route(null, ROOT + "weather/query", req -> byCity(req, "weather", "data"));
		s.route(null, ROOT + "widget/query", StartHomeHandler::widgetQuery);
		s.route(null, ROOT + "widget/data", StartHomeHandler::widgetData);
		s.route(null, ROOT + "widget/report", StartHomeHandler::widgetReport);
		s.route(null, ROOT + "version/check", StartHomeHandler::versionCheck);
		s.route(null, ROOT + "apk/report", StartHomeHandler::apkReport);
		s.route(null, ROOT + "user/login", StartHomeHandler::login);
		s.route(null, ROOT + "personcenter/config", req -> byCity(req, "personCenter", "data"));
		s.route(null, ROOT + "personcenter/phoneBill", StartHomeHandler::phoneBill);
		s.route(null, ROOT + "personcenter/relevanceAdd", StartHomeHandler::relevanceAdd);
		s.route(null, ROOT + "push/regToken", StartHomeHandler::regToken);
		s.route(null, ROOT + "navigation/bottom", req -> byCity(req, "navigation", "data"));
		s.route(null, ROOT + "gdtunion/switchstatus", StartHomeHandler::adSwitch);
		s.route(null, ROOT + "push/feedback", req -> Response.json(ok().toString()));
		s.route(null, "/icity-api-client-other-web/v7/", StartHomeHandler::simico);
		s.route(null, "/start/mart.html", req -> Response.text("text/html", StubServer.data("start/mart.html")));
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

	static Response withData(JsonElement data) {
		JsonObject o = ok();
		o.add("data", data);
		return Response.json(o.toString());
	}

	/** The seed list of a section for the city asked (city_code or org_code), under the key the app reads. */
	private static Response byCity(Request req, String section, String key) {
		JsonObject b = body(req);
		String city = b.has("city_code") ? str(b, "city_code") : str(b, "org_code");
		JsonObject all = home.getAsJsonObject(section);
		JsonArray list = all.has(city) ? all.getAsJsonArray(city).deepCopy() : new JsonArray();
		for (JsonElement e : list) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("imgUrl") && !str(item, "imgUrl").startsWith("http")) {
				item.addProperty("imgUrl", imageUrl(req, str(item, "imgUrl")));
			}
		}
		JsonObject o = ok();
		o.add(key, list);
		return Response.json(o.toString());
	}

	private static String imageUrl(Request req, String name) {
		return "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/start/images/" + name;
	}

	/** A menu's widget points at its data source on this server; a menu without seed widget data has none. */
	private static Response widgetQuery(Request req) {
		JsonObject b = body(req);
		String menu = str(b, "menu_id");
		JsonArray data = new JsonArray();
		if (home.getAsJsonObject("widgets").has(menu)) {
			JsonObject w = new JsonObject();
			w.addProperty("widgetId", "w" + menu);
			w.addProperty("widgetType", str(b, "widget_type"));
			w.addProperty("datasourceUrl", "http://" + req.exchange.getRequestHeaders().getFirst("Host") + ROOT
					+ "widget/data?menu_id=" + menu);
			data.add(w);
		}
		return withData(data);
	}

	private static Response widgetData(Request req) {
		String menu = req.param("menu_id");
		JsonObject all = home.getAsJsonObject("widgets");
		if (menu == null || !all.has(menu)) {
			return fail("no widget data");
		}
		JsonArray list = all.getAsJsonArray(menu).deepCopy();
		for (JsonElement e : list) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("imgUrl")) {
				item.addProperty("imgUrl", imageUrl(req, str(item, "imgUrl")));
			}
		}
		return withData(list);
	}

	private static Response widgetReport(Request req) {
		WIDGET_USES.merge(str(body(req), "menu_id"), 1, Integer::sum);
		return Response.json(ok().toString());
	}

	/** An update is offered when the client's version code is below the seed's. */
	private static Response versionCheck(Request req) {
		JsonObject v = home.getAsJsonObject("version");
		int client;
		try {
			client = Integer.parseInt(str(body(req), "client_version"));
		} catch (NumberFormatException e) {
			return fail("client_version");
		}
		JsonObject o = ok();
		o.addProperty("needupdate", client < v.get("version_code").getAsInt());
		o.addProperty("update_type", str(v, "update_type"));
		o.addProperty("update_desc", str(v, "update_desc"));
		o.addProperty("download_url", str(v, "download_url"));
		o.addProperty("version_name", str(v, "version_name"));
		return Response.json(o.toString());
	}

	private static Response apkReport(Request req) {
		JsonObject b = body(req);
		APKS.put(str(b, "imsi"), b.has("apks") ? b.getAsJsonArray("apks") : new JsonArray());
		return Response.json(ok().toString());
	}

	/** Checks the mobile and password against the accounts (ServicesHandler's store); the answer's data is the account. */
	private static Response login(Request req) {
		JsonObject b = body(req);
		for (JsonObject u : ServicesHandler.users().toArray(new JsonObject[0])) {
			if (str(u, "mobile").equals(str(b, "mobile")) && str(u, "password").equals(str(b, "password"))) {
				JsonObject data = u.deepCopy();
				data.remove("password");
				data.addProperty("imsi", str(b, "imsi"));
				return withData(data);
			}
		}
		return fail("手机号或密码错误");
	}

	private static Response phoneBill(Request req) {
		String acc = str(body(req), "accNbr");
		JsonObject bills = home.getAsJsonObject("phoneBills");
		return bills.has(acc) ? withData(bills.get(acc)) : fail("no bill for " + acc);
	}

	/** The city's menus that link an account (those with a business type, pbtId, in stubs/data/core/menus.json). */
	private static Response relevanceAdd(Request req) {
		JsonObject city = load("core/menus.json").getAsJsonObject(str(body(req), "city_code"));
		JsonArray data = new JsonArray();
		for (JsonElement e : city == null ? new JsonArray() : city.getAsJsonArray("menus")) {
			JsonObject m = e.getAsJsonObject();
			if (m.has("pbtId")) {
				JsonObject add = new JsonObject();
				add.addProperty("itemId", m.get("menuId").getAsInt());
				add.addProperty("appMenuName", str(m, "menuName"));
				add.addProperty("appMenuV6Icon", str(m, "v6Icon"));
				data.add(add);
			}
		}
		return withData(data);
	}

	/** The city's status (1 on, 0 off) of the ad switch asked; a city or switch without seed has none. */
	private static Response adSwitch(Request req) {
		JsonObject b = body(req);
		String city = str(b, "city_code");
		String type = str(b, "switch_type");
		JsonObject all = home.getAsJsonObject("adSwitch");
		JsonArray data = new JsonArray();
		if (all.has(city) && all.getAsJsonObject(city).has(type)) {
			JsonObject e = new JsonObject();
			e.addProperty("city_code", city);
			e.addProperty("switch_type", type);
			e.addProperty("status", all.getAsJsonObject(city).get(type).getAsInt());
			data.add(e);
		}
		return withData(data);
	}

	/** Keeps the latest token of each device with its city and mobile. */
	private static Response regToken(Request req) {
		JsonObject b = body(req);
		if (str(b, "token").isEmpty()) {
			return fail("token");
		}
		TOKENS.put(str(b, "token"), b);
		return Response.json(ok().toString());
	}

	/**
	 * The v7 services of a city as the v7 actions give them (the id also under menu_id): the seed's services,
	 * then the city's menu items of stubs/data/core/menus.json that are not among them, each tagged with its
	 * first-level menu.
	 */
	private static JsonArray services(String city) {
		JsonArray all = home.getAsJsonArray("services").deepCopy();
		JsonObject menus = cityMenus.getAsJsonObject(city);
		if (menus != null) {
			java.util.Set<String> ids = new java.util.HashSet<String>();
			for (JsonElement e : all) {
				ids.add(str(e.getAsJsonObject(), "menuId"));
			}
			Map<String, JsonObject> byId = new java.util.HashMap<String, JsonObject>();
			for (JsonElement e : menus.getAsJsonArray("menus")) {
				byId.put(str(e.getAsJsonObject(), "menuId"), e.getAsJsonObject());
			}
			for (JsonElement e : menus.getAsJsonArray("menus")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				if (!"navi_menu".equals(str(item, "menuType")) && ids.add(str(item, "menuId"))) {
					JsonObject top = item;
					while (byId.containsKey(str(top, "menuPid"))) {
						top = byId.get(str(top, "menuPid"));
					}
					item.addProperty("tag", str(top, "menuName"));
					all.add(item);
				}
			}
		}
		for (JsonElement e : all) {
			e.getAsJsonObject().addProperty("menu_id", str(e.getAsJsonObject(), "menuId"));
		}
		return all;
	}

	private static JsonObject service(JsonArray all, String id) {
		for (JsonElement e : all) {
			if (id.equals(str(e.getAsJsonObject(), "menuId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The v7 (simico) actions: services by tag, the user's subscriptions (subscribe, cancel, reorder), hot
	 * services paged by ten, recommendations (not yet subscribed), hot keywords, search by name, the drawer's apps.
	 */
	private static synchronized Response simico(Request req) {
		String action = req.path.substring("/icity-api-client-other-web/v7/".length());
		JsonObject b = body(req);
		String city = str(b, "city_code");
		String key = city + "/" + str(b, "mobile");
		JsonArray all = services(city);
		java.util.List<String> mine = SUBSCRIBED.computeIfAbsent(key, k -> {
			java.util.List<String> l = new java.util.ArrayList<String>();
			for (JsonElement e : all) {
				if (e.getAsJsonObject().has("isSystemDefault")) {
					l.add(str(e.getAsJsonObject(), "menuId"));
				}
			}
			return l;
		});
		JsonArray out = new JsonArray();
		switch (action) {
		case "getallservice": {
			// data.menuListInfo: each tag a first-level menu (pid 0) with one second-level menu, the services under it
			java.util.List<String> tags = new java.util.ArrayList<String>();
			for (JsonElement e : all) {
				String tag = str(e.getAsJsonObject(), "tag");
				if (!tags.contains(tag)) {
					tags.add(tag);
					JsonObject first = new JsonObject();
					first.addProperty("menuId", "tag" + tags.size());
					first.addProperty("menuPid", "0");
					first.addProperty("menuName", tag);
					first.addProperty("menuOrder", tags.size());
					JsonObject second = first.deepCopy();
					second.addProperty("menuId", "tag" + tags.size() + "_1");
					second.addProperty("menuPid", "tag" + tags.size());
					out.add(first);
					out.add(second);
				}
				JsonObject o = e.getAsJsonObject().deepCopy();
				o.addProperty("menuPid", "tag" + (tags.indexOf(tag) + 1) + "_1");
				out.add(o);
			}
			JsonObject data = new JsonObject();
			data.add("menuListInfo", out);
			return withData(data);
		}
		case "getappofexchangelist":
		case "getmoreservice":
			return withData(all);
		case "getsubsservice":
			for (String id : mine) {
				out.add(service(all, id));
			}
			return withData(out);
		case "subscribeorcancelservice": {
			String id = str(b, "menu_id");
			if (service(all, id) == null) {
				return fail("no such service");
			}
			mine.remove(id);
			if ("1".equals(str(b, "opt"))) {
				mine.add(id);
			}
			return withData(new JsonArray());
		}
		case "updateserviceorder": {
			java.util.List<String> order = new java.util.ArrayList<String>();
			for (String id : str(b, "menu_ids").split(",")) {
				if (mine.contains(id)) {
					order.add(id);
				}
			}
			mine.removeAll(order);
			order.addAll(mine);
			SUBSCRIBED.put(key, order);
			return withData(new JsonArray());
		}
		case "getcityhotservice": {
			int page = b.has("page") ? b.get("page").getAsInt() : 1;
			for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
				out.add(all.get(i));
			}
			return withData(out);
		}
		case "getrecommendservice":
			for (JsonElement e : all) {
				if (!mine.contains(str(e.getAsJsonObject(), "menuId"))) {
					out.add(e);
				}
			}
			return withData(out);
		case "gethotkeyword": {
			for (JsonElement e : home.getAsJsonArray("hotKeywords")) {
				JsonObject k = new JsonObject();
				k.addProperty("key_word", e.getAsString());
				out.add(k);
			}
			JsonObject o = ok();
			o.add("item_list", out);
			return Response.json(o.toString());
		}
		case "searchservice": {
			String keyword = str(b, "keyword");
			for (JsonElement e : all) {
				String name = str(e.getAsJsonObject(), "menuName");
				if (!keyword.isEmpty() && (name.contains(keyword) || str(e.getAsJsonObject(), "tag").contains(keyword))) {
					out.add(e);
				}
			}
			return withData(out);
		}
		default:
			return fail("unknown action " + action);
		}
	}
}
