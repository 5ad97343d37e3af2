package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The account, person-centre, settings, notification, violation and search services of the v6 client
 * (cn.welravia.wisdom.city.common.Config.UrlConfig), seeded from stubs/data/services. Search looks the
 * key word up in the city's menus (stubs/data/core/menus.json).
 */
public final class ServicesHandler {

	private static final String ROOT = "/icity-api-client-other-web/v6/";

	private static JsonObject search;
	private static JsonObject menus;

	private ServicesHandler() {
	}

	public static void register(StubServer s) {
		search = load("services/search.json");
		menus = load("core/menus.json");
		s.listen(8081);
		s.route(null, ROOT + "search/keyword", ServicesHandler::keywords);
		s.route(null, ROOT + "search/list", ServicesHandler::searchList);
		s.route(null, ROOT + "search/baiduHotWord", ServicesHandler::hotWords);
	}

	private static JsonObject load(String name) {
		return JsonParser.parseString(StubServer.data(name)).getAsJsonObject();
	}

	private static JsonObject ok() {
		return StartHomeHandler.ok();
	}

	/** The hot key words of the city: {item_list:[{key_word}]}. */
	private static Response keywords(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		JsonObject all = search.getAsJsonObject("keywords");
		String city = StartHomeHandler.str(b, "city_code");
		JsonArray list = new JsonArray();
		if (all.has(city)) {
			for (JsonElement e : all.getAsJsonArray(city)) {
				JsonObject w = new JsonObject();
				w.addProperty("key_word", e.getAsString());
				list.add(w);
			}
		}
		JsonObject o = ok();
		o.add("item_list", list);
		return Response.json(o.toString());
	}

	/** The city's services (menus that open something) whose name holds the key word: {data:[MenuItem]}. */
	private static Response searchList(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		String word = StartHomeHandler.str(b, "key_word");
		if (word.isEmpty()) {
			return StartHomeHandler.fail("key_word");
		}
		JsonArray data = new JsonArray();
		JsonElement city = menus.get(StartHomeHandler.str(b, "city_code"));
		if (city != null) {
			for (JsonElement e : city.getAsJsonObject().getAsJsonArray("menus")) {
				JsonObject m = e.getAsJsonObject();
				if (!"navi_menu".equals(StartHomeHandler.str(m, "menuType"))
						&& StartHomeHandler.str(m, "menuName").contains(word)) {
					data.add(m);
				}
			}
		}
		return StartHomeHandler.withData(data);
	}

	/** The web hot words, numbered from 1: {hot:{"1":{word,url},...}}. */
	private static Response hotWords(Request req) {
		JsonObject hot = new JsonObject();
		int i = 1;
		for (JsonElement e : search.getAsJsonArray("hot")) {
			hot.add(String.valueOf(i++), e);
		}
		JsonObject o = ok();
		o.add("hot", hot);
		return Response.json(o.toString());
	}
}
