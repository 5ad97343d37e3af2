package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
	private static JsonObject violations;

	/** The cars each user linked by querying them: mobile -> "carNo|carType|lastCodes". */
	static final Map<String, Set<String>> RELEVANCE = new ConcurrentHashMap<String, Set<String>>();

	private ServicesHandler() {
	}

	public static void register(StubServer s) {
		search = load("services/search.json");
		menus = load("core/menus.json");
		violations = load("services/violations.json");
		s.listen(8081);
		s.route(null, ROOT + "wz/query", ServicesHandler::wzQuery);
		s.route(null, ROOT + "wz/relevance/delete", ServicesHandler::wzDelete);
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

	/**
	 * A car's violations when plate (without the province), frame-number end and type match a known car;
	 * the car is linked to the asking user. {MSG, carNo (with the province), carWZInfo}.
	 */
	private static Response wzQuery(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		String carNo = StartHomeHandler.str(b, "carNo");
		JsonObject o = ok();
		for (JsonElement e : violations.getAsJsonArray("cars")) {
			JsonObject car = e.getAsJsonObject();
			if (StartHomeHandler.str(car, "carNo").equalsIgnoreCase(carNo)
					&& StartHomeHandler.str(car, "carLastCodes").equals(StartHomeHandler.str(b, "carLastCodes"))
					&& StartHomeHandler.str(car, "carType").equals(StartHomeHandler.str(b, "carType"))) {
				RELEVANCE.computeIfAbsent(StartHomeHandler.str(b, "mobile"), k -> ConcurrentHashMap.newKeySet())
						.add(carNo.toUpperCase() + "|" + StartHomeHandler.str(b, "carType") + "|"
								+ StartHomeHandler.str(b, "carLastCodes"));
				o.addProperty("desc", "查询成功");
				o.addProperty("MSG", "OK");
				o.addProperty("carNo", StartHomeHandler.str(violations, "province") + carNo.toUpperCase());
				o.add("carWZInfo", car.getAsJsonArray("violations"));
				return Response.json(o.toString());
			}
		}
		o.addProperty("desc", "车辆信息不符，请核对车牌号和车架号");
		o.addProperty("MSG", "NOT_FOUND");
		o.add("carWZInfo", new JsonArray());
		return Response.json(o.toString());
	}

	/** Unlinks a car: releKeyHashMapStr "violCarNo,x|violCarType,y|violCarLastCodes,z". */
	private static Response wzDelete(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		String[] keys = StartHomeHandler.str(b, "releKeyHashMapStr").split("\\|");
		StringBuilder car = new StringBuilder();
		for (String k : keys) {
			car.append(car.length() == 0 ? "" : "|").append(k.substring(k.indexOf(',') + 1));
		}
		Set<String> cars = RELEVANCE.get(StartHomeHandler.str(b, "mobile"));
		if (keys.length != 3 || cars == null || !cars.remove(car.toString().toUpperCase())) {
			return StartHomeHandler.fail("没有该车辆的关联");
		}
		return Response.json(ok().toString());
	}
}
