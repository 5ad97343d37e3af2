package stubserver;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The bills part's servers on the portal host: the livelihood (water/electricity/gas) endpoints,
 * which keep each user's saved accounts and compute a bill from the meters in stubs/data/bills, and
 * the recharge shop (goods list, phone check, orders, my orders), which stores each order. Orders
 * stay unpaid: payment goes through the billing stand-ins.
 */
public final class BillsHandler {

	private static final String PORTAL = "www.icity-api.example";
	private static final String WEG = "/icity-api-client-busi/service/icity/livelihood/";
	private static final String PAY = "/icity-api-client-pay/service/";
	private static final String PERSON = "/icity-api-client-other-web/v6/personcenter/";
	private static JsonObject seed;
	/** saved accounts: AppEntity objects with city_code and user_id beside them */
	private static final List<JsonObject> accounts = new ArrayList<JsonObject>();
	private static final List<JsonObject> orders = new ArrayList<JsonObject>();
	private static int nextId = 1;
	/** the key group id given to each linked car ("mobile|car" of ServicesHandler.RELEVANCE) */
	private static final Map<String, Integer> carGroups = new ConcurrentHashMap<String, Integer>();
	private static JsonObject menus;
	private static String province;

	private BillsHandler() {
	}

	public static void register(StubServer s) {
		seed = JsonParser.parseString(StubServer.data("bills/bills.json")).getAsJsonObject();
		for (JsonElement a : seed.getAsJsonArray("accounts")) {
			JsonObject saved = a.getAsJsonObject().deepCopy();
			saved.addProperty("saved_at", System.currentTimeMillis());
			accounts.add(saved);
		}
		s.listen(8081);
		s.route(PORTAL, WEG + "weg/getApplyResources", req -> ok("data", seed.get("config")));
		s.route(PORTAL, WEG + "weg/getRouteCode", req -> ok("data", seed.get("routes")));
		s.route(PORTAL, WEG + "weg/getApplyAccounts", BillsHandler::accounts);
		s.route(PORTAL, WEG + "weg/saveApplyAccounts", BillsHandler::save);
		s.route(PORTAL, WEG + "weg/delApplyAccounts", BillsHandler::delete);
		s.route(PORTAL, WEG + "weg/updateAccNotenames", BillsHandler::rename);
		s.route(PORTAL, WEG + "wegQuery/commonQuery", BillsHandler::query);
		s.route(PORTAL, PAY + "goods/list", BillsHandler::goods);
		s.route(PORTAL, PAY + "validate/mobileValidate", BillsHandler::validate);
		s.route(PORTAL, PAY + "pay/outOrder", BillsHandler::order);
		s.route(PORTAL, PAY + "pay/list", BillsHandler::myOrders);
		menus = JsonParser.parseString(StubServer.data("core/menus.json")).getAsJsonObject();
		province = str(JsonParser.parseString(StubServer.data("services/violations.json")).getAsJsonObject(), "province");
		s.route(PORTAL, PERSON + "myRelevance", BillsHandler::relevance);
		s.route(PORTAL, PERSON + "relevanceDelete", BillsHandler::deleteRelevance);
		s.route(PORTAL, PERSON + "gotoMenu", BillsHandler::gotoMenu);
	}

	private static JsonObject body(StubServer.Request req) throws Exception {
		String text = req.bodyText().trim();
		if (!text.startsWith("{")) {
			text = URLDecoder.decode(text, "UTF-8");
		}
		return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static StubServer.Response ok(String key, JsonElement value) {
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.addProperty("desc", "成功");
		if (key != null) {
			r.add(key, value);
		}
		return StubServer.Response.json(r.toString());
	}

	private static StubServer.Response fail(String status, String desc) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("desc", desc);
		return StubServer.Response.json(r.toString());
	}

	/** The user's saved accounts in the city, of the sub types asked for (all when none are named). */
	private static synchronized StubServer.Response accounts(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		List<String> types = new ArrayList<String>();
		if (b.has("app_sub_type_list")) {
			for (JsonElement t : b.getAsJsonArray("app_sub_type_list")) {
				types.add(t.getAsString());
			}
		}
		JsonArray data = new JsonArray();
		for (JsonObject a : accounts) {
			if (str(a, "user_id").equals(str(b, "user_id")) && str(a, "city_code").equals(str(b, "city_code"))
					&& (types.isEmpty() || types.contains(str(a, "app_sub_type")))) {
				// balance_update_time: milliseconds since the balance was saved
				a.getAsJsonObject("account").addProperty("balance_update_time",
						String.valueOf(System.currentTimeMillis() - a.get("saved_at").getAsLong()));
				data.add(a);
			}
		}
		return ok("data", data);
	}

	/** Saves an account under the configured bill app it names; the same account code is kept once. */
	private static synchronized StubServer.Response save(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		JsonObject app = null;
		for (JsonElement c : seed.getAsJsonArray("config")) {
			for (JsonElement r : c.getAsJsonObject().getAsJsonArray("sub_app_resource_list")) {
				if (str(r.getAsJsonObject(), "id").equals(str(b, "app_id"))) {
					app = r.getAsJsonObject();
				}
			}
		}
		if (app == null || !b.has("account")) {
			return fail("1", "缴费单位不存在");
		}
		JsonObject account = b.getAsJsonObject("account");
		// the app reads the bill app an account belongs to back from its ar_id
		account.addProperty("ar_id", str(b, "app_id"));
		for (JsonObject a : accounts) {
			if (str(a, "user_id").equals(str(b, "user_id")) && str(a, "app_id").equals(str(b, "app_id"))
					&& str(a.getAsJsonObject("account"), "account_code").equals(str(account, "account_code"))) {
				account.addProperty("id", a.getAsJsonObject("account").get("id").getAsInt());
				a.add("account", account);
				a.addProperty("saved_at", System.currentTimeMillis());
				return ok(null, null);
			}
		}
		account.addProperty("id", nextId++);
		JsonObject a = new JsonObject();
		a.addProperty("app_id", str(b, "app_id"));
		a.addProperty("app_type", str(app, "app_sub_type"));
		a.addProperty("app_sub_type", str(app, "app_sub_type"));
		a.addProperty("city_code", str(b, "city_code"));
		a.addProperty("user_id", str(b, "user_id"));
		a.add("account", account);
		a.addProperty("saved_at", System.currentTimeMillis());
		accounts.add(a);
		return ok(null, null);
	}

	private static synchronized StubServer.Response delete(StubServer.Request req) throws Exception {
		String id = str(body(req), "id");
		for (JsonObject a : accounts) {
			if (str(a.getAsJsonObject("account"), "id").equals(id)) {
				accounts.remove(a);
				return ok(null, null);
			}
		}
		return fail("1", "账户不存在");
	}

	private static synchronized StubServer.Response rename(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		for (JsonElement e : b.getAsJsonArray("notenameList")) {
			String id = str(e.getAsJsonObject(), "id");
			for (JsonObject a : accounts) {
				if (str(a.getAsJsonObject("account"), "id").equals(id)) {
					a.getAsJsonObject("account").addProperty("note_name", str(e.getAsJsonObject(), "note_name"));
				}
			}
		}
		return ok(null, null);
	}

	/** The bill of one meter: the account number and the bill type must both match. */
	private static StubServer.Response query(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		for (JsonElement m : seed.getAsJsonArray("meters")) {
			JsonObject meter = m.getAsJsonObject();
			if (str(meter, "account_no").equals(str(b, "account_no"))
					&& str(meter, "app_sub_type").equals(str(b, "app_sub_type"))) {
				JsonObject data = new JsonObject();
				data.addProperty("usr_name", str(meter, "usr_name"));
				data.addProperty("owe", str(meter, "owe"));
				data.addProperty("bal", str(meter, "bal"));
				return ok("data", data);
			}
		}
		return fail("1", "未查询到该户号的账单");
	}

	private static StubServer.Response goods(StubServer.Request req) throws Exception {
		String city = str(body(req), "city_code");
		JsonArray data = new JsonArray();
		for (JsonElement g : seed.getAsJsonArray("goods")) {
			if (str(g.getAsJsonObject(), "city_code").equals(city)) {
				data.add(g);
			}
		}
		return ok("data", data);
	}

	private static StubServer.Response validate(StubServer.Request req) throws Exception {
		return str(body(req), "telephone").matches("1\\d{10}") ? ok(null, null) : fail("1", "手机号码不正确");
	}

	/** Stores the order (unpaid, trade_status 1) and answers the order data for the pay channel. */
	private static synchronized StubServer.Response order(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		String orderId = "P" + (100000 + nextId++);
		JsonObject o = new JsonObject();
		o.addProperty("order_id", orderId);
		o.addProperty("telephone", str(b, "user_phone"));
		o.addProperty("goods_name", str(b, "goods_name"));
		o.addProperty("goods_desc", str(b, "goods_desc"));
		o.addProperty("goods_price", fen(b, "goods_price"));
		o.addProperty("goods_count", str(b, "goods_count"));
		o.addProperty("total_price", fen(b, "order_price"));
		o.addProperty("create_time", now());
		o.addProperty("trade_status", 1);
		orders.add(o);
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.addProperty("orderId", orderId);
		r.addProperty("rspCode", 0);
		r.addProperty("rspDesc", "下单成功");
		r.addProperty("orderInfo", "partner=\"" + str(b, "merchant_no") + "\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"" + str(b, "goods_name") + "\"&total_fee=\"" + fen(b, "order_price") + "\"");
		r.addProperty("sign", "");
		r.addProperty("signType", "RSA");
		return StubServer.Response.json(r.toString());
	}

	private static synchronized StubServer.Response myOrders(StubServer.Request req) throws Exception {
		String phone = str(body(req), "telephone");
		JsonArray data = new JsonArray();
		for (JsonObject o : orders) {
			if (str(o, "telephone").equals(phone)) {
				data.add(o);
			}
		}
		return ok("data", data);
	}

	/** An amount in fen as yuan, e.g. 4950 -> 49.50. */
	private static String fen(JsonObject b, String key) {
		return String.format("%.2f", b.get(key).getAsLong() / 100.0);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user whose account id (paId) and mobile are both given, or null. */
	private static JsonObject user(JsonObject b) {
		synchronized (ServicesHandler.users()) {
			for (JsonObject u : ServicesHandler.users()) {
				if (str(u, "id").equals(str(b, "paId")) && str(u, "mobile").equals(str(b, "mobile"))) {
					return u;
				}
			}
		}
		return null;
	}

	/**
	 * The user's linked accounts grouped by business type (pbtId): the cars linked by a violation query
	 * (pbtId 1, opening the violations menu) and the seeded housing fund and insurance accounts.
	 */
	private static synchronized StubServer.Response relevance(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		if (user(b) == null) {
			return fail("1", "请先登录");
		}
		String mobile = str(b, "mobile");
		JsonObject city = seed.getAsJsonObject("relevanceCity");
		Map<String, JsonArray> byType = new java.util.TreeMap<String, JsonArray>();
		Set<String> cars = ServicesHandler.RELEVANCE.get(mobile);
		if (cars != null) {
			for (String car : cars) {
				String[] v = car.split("\\|", -1);
				JsonArray keys = new JsonArray();
				keys.add(key("violCarNo", province + v[0], city));
				keys.add(key("violCarType", v[1], city));
				keys.add(key("violCarLastCodes", v[2], city));
				JsonObject g = new JsonObject();
				g.addProperty("itemId", city.get("trafficItemId").getAsInt());
				g.addProperty("keyGroupId", carGroups.computeIfAbsent(mobile + "|" + car, k -> 1000 + nextId++));
				g.add("keyList", keys);
				byType.computeIfAbsent("1", k -> new JsonArray()).add(g);
			}
		}
		JsonArray seeded = seed.getAsJsonObject("relevance").getAsJsonArray(mobile);
		if (seeded != null) {
			for (JsonElement e : seeded) {
				JsonObject g = e.getAsJsonObject();
				byType.computeIfAbsent(str(g, "pbtId"), k -> new JsonArray()).add(g);
			}
		}
		JsonArray data = new JsonArray();
		for (Map.Entry<String, JsonArray> t : byType.entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("pbtId", t.getKey());
			r.add("keyGroupList", t.getValue());
			data.add(r);
		}
		return ok("data", data);
	}

	private static JsonObject key(String name, String value, JsonObject city) {
		JsonObject k = new JsonObject();
		k.addProperty("keyName", name);
		k.addProperty("keyValue", value);
		k.addProperty("cityName", str(city, "cityName"));
		k.addProperty("cityCode", str(city, "cityCode"));
		return k;
	}

	/** Unlinks one of the user's accounts by its key group id: a linked car or a seeded account. */
	private static synchronized StubServer.Response deleteRelevance(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		String mobile = str(b, "mobile");
		String id = str(b, "keyGroupId");
		for (Map.Entry<String, Integer> e : carGroups.entrySet()) {
			Set<String> cars = ServicesHandler.RELEVANCE.get(mobile);
			if (e.getValue().toString().equals(id) && e.getKey().startsWith(mobile + "|") && cars != null
					&& cars.remove(e.getKey().substring(mobile.length() + 1))) {
				carGroups.remove(e.getKey());
				return ok(null, null);
			}
		}
		JsonArray seeded = seed.getAsJsonObject("relevance").getAsJsonArray(mobile);
		if (seeded != null) {
			for (JsonElement g : seeded) {
				if (str(g.getAsJsonObject(), "keyGroupId").equals(id)) {
					seeded.remove(g);
					return ok(null, null);
				}
			}
		}
		return fail("1", "没有该关联");
	}

	/** The menu item of the city that a linked account belongs to. */
	private static StubServer.Response gotoMenu(StubServer.Request req) throws Exception {
		JsonObject b = body(req);
		JsonElement city = menus.get(str(b, "city_code"));
		if (city != null) {
			for (JsonElement m : city.getAsJsonObject().getAsJsonArray("menus")) {
				if (str(m.getAsJsonObject(), "menuId").equals(str(b, "item_id"))) {
					return ok("data", m);
				}
			}
		}
		return fail("1", "栏目不存在");
	}
}
