package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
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

	/** The accounts: the seed users of stubs/data/start/home.json, then each registered one (mobile, password, userName, ...). */
	private static List<JsonObject> users;
	/** The last verify code sent to each mobile. */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();

	private ServicesHandler() {
	}

	public static void register(StubServer s) {
		search = load("services/search.json");
		menus = load("core/menus.json");
		violations = load("services/violations.json");
		s.listen(8081);
		s.route(null, ROOT + "wz/query", ServicesHandler::wzQuery);
		s.route(null, ROOT + "wz/relevance/delete", ServicesHandler::wzDelete);
		users();
		s.service("verifyCode", ServicesHandler::verifyCode);
		s.service("register", ServicesHandler::register);
		s.service("login", ServicesHandler::login);
		s.service("autoLogin", ServicesHandler::autoLogin);
		s.service("forgetPassword", ServicesHandler::forgetPassword);
		s.service("changePassword", ServicesHandler::changePassword);
		s.service("changeUsername", ServicesHandler::changeUsername);
		s.service("changeMobile", ServicesHandler::changeMobile);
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

	/** The account store, shared with the v6 login (StartHomeHandler). */
	public static synchronized List<JsonObject> users() {
		if (users == null) {
			users = Collections.synchronizedList(new ArrayList<JsonObject>());
			for (JsonElement e : load("start/home.json").getAsJsonArray("users")) {
				users.add(e.getAsJsonObject());
			}
		}
		return users;
	}

	public static JsonObject user(String mobile) {
		synchronized (users()) {
			for (JsonObject u : users) {
				if (StartHomeHandler.str(u, "mobile").equals(mobile)) {
					return u;
				}
			}
		}
		return null;
	}

	private static Response answer(String status, String desc) {
		JsonObject o = ok();
		o.addProperty("status", status);
		o.addProperty("desc", desc);
		return Response.json(o.toString());
	}

	/** Sends (keeps) a 6-digit code for the mobile. */
	private static Response verifyCode(Request req) {
		String mobile = String.valueOf(req.param("mobile"));
		if (!mobile.matches("1\\d{10}")) {
			return answer("1000", "手机号码不正确");
		}
		CODES.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
		return answer("0", "验证码已发送");
	}

	/** Stores a new account when the mobile is free and the verify code is the one sent. */
	private static Response register(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		String mobile = StartHomeHandler.str(b, "mobile");
		if (user(mobile) != null) {
			return answer("1001", "该手机号已注册");
		}
		if (!StartHomeHandler.str(b, "sms").equals(CODES.get(mobile))) {
			return answer("1002", "验证码不正确");
		}
		JsonObject u = new JsonObject();
		u.addProperty("mobile", mobile);
		u.addProperty("password", StartHomeHandler.str(b, "password"));
		u.addProperty("userName", StartHomeHandler.str(b, "username"));
		u.addProperty("email", StartHomeHandler.str(b, "email"));
		u.addProperty("imsi", StartHomeHandler.str(b, "imsi"));
		u.addProperty("userId", "u" + (users().size() + 1));
		u.addProperty("id", String.valueOf(users().size() + 1));
		users().add(u);
		CODES.remove(mobile);
		return answer("0", "注册成功");
	}

	/** Old-stack login: 1004 no such account, 1012 wrong password. */
	private static Response login(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		JsonObject u = user(StartHomeHandler.str(b, "mobile"));
		JsonObject o = ok();
		if (u == null) {
			o.addProperty("status", "1004");
			o.addProperty("desc", "账号不存在");
		} else if (!StartHomeHandler.str(u, "password").equals(StartHomeHandler.str(b, "password"))) {
			o.addProperty("status", "1012");
			o.addProperty("desc", "密码错误");
		} else {
			u.addProperty("imsi", StartHomeHandler.str(b, "imsi"));
		}
		o.addProperty("username", u == null ? "" : StartHomeHandler.str(u, "userName"));
		o.addProperty("community_code", u == null ? "" : StartHomeHandler.str(u, "community_code"));
		o.addProperty("community_name", u == null ? "" : StartHomeHandler.str(u, "community_name"));
		return Response.json(o.toString());
	}

	/** The account last logged in on this device: {status, map:{username, mobile, password, imsi}}, the whole stored account that the client keeps. */
	private static Response autoLogin(Request req) {
		String imsi = StartHomeHandler.str(StartHomeHandler.body(req), "imsi");
		synchronized (users()) {
			for (JsonObject u : users) {
				if (!imsi.isEmpty() && imsi.equals(StartHomeHandler.str(u, "imsi"))) {
					JsonObject map = new JsonObject();
					map.addProperty("username", StartHomeHandler.str(u, "userName"));
					map.addProperty("mobile", StartHomeHandler.str(u, "mobile"));
					map.addProperty("password", StartHomeHandler.str(u, "password"));
					map.addProperty("imsi", imsi);
					JsonObject o = ok();
					o.add("map", map);
					return Response.json(o.toString());
				}
			}
		}
		return answer("1004", "没有登录过的账号");
	}

	/** Sends the password again (here: accepts when the account exists). */
	private static Response forgetPassword(Request req) {
		return user(StartHomeHandler.str(StartHomeHandler.body(req), "mobile")) == null
				? answer("1004", "账号不存在") : answer("0", "密码已发送到您的手机");
	}

	private static Response changePassword(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		JsonObject u = user(StartHomeHandler.str(b, "mobile"));
		if (u == null || !StartHomeHandler.str(u, "password").equals(StartHomeHandler.str(b, "old_password"))) {
			return answer("1012", "原密码不正确");
		}
		u.addProperty("password", StartHomeHandler.str(b, "new_password"));
		return answer("0", "密码修改成功");
	}

	private static Response changeUsername(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		JsonObject u = user(StartHomeHandler.str(b, "mobile"));
		if (u == null) {
			return answer("1004", "账号不存在");
		}
		u.addProperty("userName", StartHomeHandler.str(b, "new_username"));
		return answer("0", "用户名修改成功");
	}

	/** Moves the account to the new mobile when the password and the new mobile's verify code match. */
	private static Response changeMobile(Request req) {
		JsonObject b = StartHomeHandler.body(req);
		String mobile = StartHomeHandler.str(b, "mobile");
		JsonObject u = user(StartHomeHandler.str(b, "old_mobile"));
		if (u == null || !StartHomeHandler.str(u, "password").equals(StartHomeHandler.str(b, "password"))) {
			return answer("1012", "密码不正确");
		}
		if (user(mobile) != null) {
			return answer("1001", "该手机号已注册");
		}
		if (!StartHomeHandler.str(b, "sms").equals(CODES.get(mobile))) {
			return answer("1002", "验证码不正确");
		}
		u.addProperty("mobile", mobile);
		CODES.remove(mobile);
		return answer("0", "手机号修改成功");
	}
}
