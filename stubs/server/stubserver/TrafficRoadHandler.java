package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The road part's servers: the road-report API (traffic_c, one URL, operation by "id"), road notices
 * (serviceType 1068), real-time road condition (serviceType 1056 and its map page) and the traffic
 * broadcast LBS API, and AMap's search server for the served search jar (place tips and place search, over
 * TLS). Seed data in stubs/data/traffic; what the app posts is kept in memory.
 */
public final class TrafficRoadHandler {

	/** The portal host of BaseConfig.GET_SERVER_ROOT_URL(). */
	private static final String PORTAL = "www.icity-api.example";
	private static JsonObject road;
	private static JsonObject lbs;
	private static JsonObject condition;
	private static JsonArray places;
	/** phone -> road user id */
	private static final Map<String, String> users = new HashMap<String, String>();
	/** road user id -> collected road ids */
	private static final Map<String, Set<String>> collects = new HashMap<String, Set<String>>();
	private static final List<String> reportedUsers = new ArrayList<String>();
	private static int nextId = 100;

	private TrafficRoadHandler() {
	}

	public static void register(StubServer s) {
		road = JsonParser.parseString(StubServer.data("traffic/road.json")).getAsJsonObject();
		lbs = JsonParser.parseString(StubServer.data("traffic/lbs.json")).getAsJsonObject();
		condition = JsonParser.parseString(StubServer.data("traffic/condition.json")).getAsJsonObject();
		places = JsonParser.parseString(StubServer.data("traffic/places.json")).getAsJsonArray();
		s.listen(29010);
		s.listen(8081);
		s.listen(8903);
		s.listenTls(443);
		// the search jar asks both of AMap's hosts at once and takes the first answer
		for (String amap : new String[] { "restsdk.amap.com", "dualstack-arestapi.amap.com" }) {
			s.route(amap, "/v3/assistant/inputtips", req -> places(req, "tips"));
			s.route(amap, "/v3/place/text", req -> places(req, "pois"));
		}
		s.route("road.example", "/traffic_c/ApiDispatch.jhtml", TrafficRoadHandler::road);
		s.route("road.example", "/traffic_c/img/", req -> new StubServer.Response(200, "image/png", Png.ONE));
		s.service("1068", TrafficRoadHandler::notices);
		s.service("1056", req -> condition(req, "http://" + PORTAL + ":8081/traffic/condition.html"));
		s.route(PORTAL, "/traffic/condition.html", TrafficRoadHandler::conditionPage);
		s.route(PORTAL, "/icity-api-client-other/icity/service/", TrafficRoadHandler::lbs);
		s.route(PORTAL, "/upload/uploadimageandsave.action", TrafficRoadHandler::upload);
		s.route(PORTAL, "/upload/shots/", req -> {
			byte[] img = shots.get(req.path.substring("/upload/shots/".length()));
			return img == null ? StubServer.Response.notFound() : new StubServer.Response(200, "image/png", img);
		});
		s.route("www.traffic-api.example", "/icity-api-client-lbs/icity/service/", TrafficRoadHandler::lbs);
		s.route("prod.traffic-api.example", "/icity-api-client-lbs/icity/service/", TrafficRoadHandler::lbs);
	}

	// ---- AMap search: place tips and place search ----------------------------------------------

	/**
	 * The seed places whose name holds the keywords, as AMap's web service answers them under key
	 * (tips or pois). A city narrows them when citylimit is true; place search pages them by offset
	 * and page (from 1).
	 */
	static StubServer.Response places(StubServer.Request req, String key) {
		String words = req.param("keywords") == null ? "" : req.param("keywords");
		String city = req.param("city") == null ? "" : req.param("city");
		boolean cityOnly = "true".equals(req.param("citylimit"));
		JsonArray found = new JsonArray();
		for (JsonElement e : places) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "name").contains(words) && (!cityOnly || city.isEmpty()
					|| str(p, "cityname").startsWith(city) || str(p, "adcode").startsWith(city))) {
				found.add(p);
			}
		}
		JsonArray rows = found;
		if ("pois".equals(key)) {
			int size = parseInt(req.param("offset"), 20);
			int from = (parseInt(req.param("page"), 1) - 1) * size;
			rows = new JsonArray();
			for (int i = Math.max(from, 0); i < found.size() && i < from + size; i++) {
				rows.add(found.get(i));
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("info", "OK");
		o.addProperty("infocode", "10000");
		o.addProperty("count", String.valueOf(found.size()));
		o.add(key, rows);
		return json(o);
	}

	// ---- traffic_c -------------------------------------------------------------------------------

	static synchronized StubServer.Response road(StubServer.Request req) {
		JsonObject in = body(req);
		String id = str(in, "id");
		String userId = str(in, "userId");
		switch (id) {
		case "1": {
			String phone = str(in, "accnbr");
			if (phone.isEmpty()) {
				return json(roadReply("1", "手机号为空", null));
			}
			String uid = users.computeIfAbsent(phone, p -> String.valueOf(++nextId));
			JsonObject o = roadReply("0", "成功", null);
			o.addProperty("userId", uid);
			return json(o);
		}
		case "16":
			reportedUsers.add(str(in, "accnbr"));
			return json(roadReply("0", "成功", null));
		case "2":
			return json(roadReply("0", "成功", road.getAsJsonArray("areas")));
		case "3":
		case "7":
		case "15": {
			if (!users.containsValue(userId)) {
				return json(roadReply("2", "用户不存在", null));
			}
			Set<String> mine = collects.computeIfAbsent(userId, u -> new HashSet<String>());
			JsonArray rows = new JsonArray();
			for (JsonElement e : road.getAsJsonArray("roads")) {
				JsonObject r = e.getAsJsonObject();
				String rid = str(r, "roadId");
				boolean keep = "3".equals(id) ? str(r, "parent_id").equals(str(in, "area_id"))
						: "15".equals(id) ? str(r, "area_name").contains(str(in, "key"))
						: !"attention".equals(str(in, "type")) || mine.contains(rid);
				if (keep) {
					rows.add(roadRow(r, mine.contains(rid)));
				}
			}
			return page(rows, in);
		}
		case "4": {
			JsonArray rows = new JsonArray();
			for (JsonElement e : road.getAsJsonArray("reports")) {
				if (str(e.getAsJsonObject(), "road_id").equals(str(in, "road_id"))) {
					rows.add(report(e.getAsJsonObject()));
				}
			}
			return page(rows, in);
		}
		case "8": {
			if (!users.containsValue(userId)) {
				return json(roadReply("2", "用户不存在", null));
			}
			Set<String> mine = collects.computeIfAbsent(userId, u -> new HashSet<String>());
			String rid = str(in, "roadSectionId");
			if (!mine.remove(rid)) {
				mine.add(rid);
			}
			return json(roadReply("0", "成功", null));
		}
		case "14": {
			Set<String> mine = collects.computeIfAbsent(userId, u -> new HashSet<String>());
			JsonArray rows = new JsonArray();
			for (JsonElement e : road.getAsJsonArray("reports")) {
				JsonObject r = e.getAsJsonObject();
				if (mine.contains(str(r, "road_id"))) {
					JsonObject o = report(r);
					o.addProperty("area_name", str(roadById(str(r, "road_id")), "area_name"));
					rows.add(o);
				}
			}
			return json(roadReply("0", "成功", rows));
		}
		default:
			return json(roadReply("9", "未知操作", null));
		}
	}

	private static JsonObject roadRow(JsonObject r, boolean collected) {
		JsonObject o = r.deepCopy();
		int newest = Integer.MAX_VALUE;
		for (JsonElement e : road.getAsJsonArray("reports")) {
			JsonObject rep = e.getAsJsonObject();
			if (str(rep, "road_id").equals(str(r, "roadId"))) {
				newest = Math.min(newest, rep.get("minutes").getAsInt());
			}
		}
		o.addProperty("timeBefore", newest == Integer.MAX_VALUE ? "" : newest + "分钟前");
		o.addProperty("iconUrl", "http://road.example:29010/traffic_c/img/road" + str(r, "roadId") + ".png");
		o.addProperty("isCollect", String.valueOf(collected));
		return o;
	}

	private static JsonObject report(JsonObject r) {
		JsonObject o = r.deepCopy();
		o.remove("minutes");
		o.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis() - r.get("minutes").getAsLong() * 60000L)));
		return o;
	}

	private static JsonObject roadById(String id) {
		for (JsonElement e : road.getAsJsonArray("roads")) {
			if (str(e.getAsJsonObject(), "roadId").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	/** One page of rows; a page past the end answers 10001 (no more data). */
	private static StubServer.Response page(JsonArray rows, JsonObject in) {
		int no = intOf(in, "pageNo", 1);
		int size = intOf(in, "pageSize", 10);
		JsonArray out = new JsonArray();
		for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++) {
			out.add(rows.get(i));
		}
		if (out.size() == 0 && no > 1) {
			return json(roadReply("10001", "没有更多数据", out));
		}
		return json(roadReply("0", "成功", out));
	}

	private static JsonObject roadReply(String code, String desc, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("result_code", code);
		o.addProperty("result_desc", desc);
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	// ---- notices (1068) and road condition (1056), on the portal's exter.shtml ------------------

	/** serviceType 1068: notices, searchable by title; currentPage is the first row, pageNumber the count; 1016 = none. */
	static StubServer.Response notices(StubServer.Request req) {
		String key = req.param("roadInfoTitle") == null ? "" : req.param("roadInfoTitle");
		int from = Math.max(0, parseInt(req.param("currentPage"), 0));
		int size = Math.max(1, parseInt(req.param("pageNumber"), 10));
		JsonArray rows = new JsonArray();
		for (JsonElement e : road.getAsJsonArray("notices")) {
			if (str(e.getAsJsonObject(), "roadInfoTitle").contains(key)) {
				rows.add(e);
			}
		}
		JsonArray out = new JsonArray();
		for (int i = from; i < rows.size() && i < from + size; i++) {
			out.add(rows.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", out.size() == 0 ? "1016" : "0");
		o.addProperty("desc", out.size() == 0 ? "没有数据" : "成功");
		o.add("list", out);
		return json(o);
	}

	/** serviceType 1056: the city's road-condition page and its districts. */
	static StubServer.Response condition(StubServer.Request req, String pageUrl) {
		JsonObject o = new JsonObject();
		String city = req.param("city_code");
		if (city == null || city.isEmpty()) {
			o.addProperty("status", "1");
			o.addProperty("desc", "缺少城市编码");
			return json(o);
		}
		JsonObject list = condition.deepCopy();
		list.addProperty("cityCode", city);
		list.addProperty("defaultUrl", pageUrl);
		o.addProperty("status", "0");
		o.addProperty("desc", "成功");
		o.add("list", list);
		return json(o);
	}

	/** The road-condition map page that defaultUrl names. */
	static StubServer.Response conditionPage(StubServer.Request req) {
		return StubServer.Response.text("text/html", StubServer.data("traffic/condition.html"));
	}

	// ---- traffic broadcast LBS API ----------------------------------------------------------------

	private static final Map<String, JsonArray> lbsCollections = new HashMap<String, JsonArray>();
	private static final Map<String, JsonArray> lbsBookings = new HashMap<String, JsonArray>();
	private static final Map<String, JsonObject> preferences = new HashMap<String, JsonObject>();
	private static final Map<String, Integer> likes = new HashMap<String, Integer>();
	private static JsonArray comments;

	static synchronized StubServer.Response lbs(StubServer.Request req) {
		JsonObject in = body(req);
		String op = req.path.substring(req.path.indexOf("/icity/service/") + "/icity/service/".length());
		String mobile = str(in, "mobile");
		if (comments == null) {
			comments = lbs.getAsJsonArray("comments").deepCopy();
		}
		JsonArray mine = lbsCollections.computeIfAbsent(mobile, m -> lbs.getAsJsonArray("collections").deepCopy());
		JsonArray booked = lbsBookings.computeIfAbsent(mobile, m -> lbs.getAsJsonArray("bookings").deepCopy());
		JsonObject pref = preferences.computeIfAbsent(mobile, m -> lbs.getAsJsonObject("preference").deepCopy());
		switch (op) {
		case "lbs/road/getGdCollectionList": {
			JsonArray out = new JsonArray();
			for (JsonElement e : mine) {
				JsonObject r = e.getAsJsonObject().deepCopy();
				r.addProperty("is_collect", 1);
				out.add(r);
			}
			return lbsReply(0, out);
		}
		case "lbs/road/gdOrderRoadCollect": {
			String type = str(in, "road_type");
			String key = "2".equals(type) ? str(in, "geye_id") : str(in, "title");
			JsonObject found = null;
			for (JsonElement e : mine) {
				JsonObject r = e.getAsJsonObject();
				if (type.equals(str(r, "road_type")) && key.equals("2".equals(type) ? str(r, "geye_id") : str(r, "title"))) {
					found = r;
				}
			}
			JsonObject data = new JsonObject();
			if ("2".equals(str(in, "oper_type"))) {
				if (found != null) {
					mine.remove(found);
				}
				data.addProperty("id", found == null ? 0 : found.get("id").getAsInt());
			} else {
				if (found == null) {
					found = new JsonObject();
					found.addProperty("id", ++nextId);
					found.addProperty("title", str(in, "title"));
					found.addProperty("road_type", type);
					found.addProperty("geye_id", intOf(in, "geye_id", 0));
					found.addProperty("puid", str(in, "puid"));
					found.addProperty("pu_name", str(in, "title"));
					found.addProperty("lng", doubleOf(in, "road_or_geye_longitude"));
					found.addProperty("lat", doubleOf(in, "road_or_geye_latitude"));
					found.addProperty("status", "1");
					found.addProperty("status_desc", "畅通");
					found.addProperty("distance", "0");
					found.addProperty("detail", "");
					found.addProperty("geye_detail", str(in, "geye_detail"));
					found.addProperty("interval_time", str(pref, "interval_time"));
					mine.add(found);
				}
				data.addProperty("id", found.get("id").getAsInt());
			}
			data.addProperty("is_prompt", mine.size() > pref.get("max_num").getAsInt() && !pref.get("is_vip").getAsBoolean() ? "1" : "0");
			return lbsReply(0, data);
		}
		case "lbs/road/getGdNearRoadList": {
			// the seeded roads and cameras, nearest first, each marked if this user collected it
			double lat = doubleOf(in, "latitude");
			double lng = doubleOf(in, "longitude");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : lbs.getAsJsonArray("nearby")) {
				JsonObject r = e.getAsJsonObject().deepCopy();
				String collectedId = "0";
				for (JsonElement c : mine) {
					JsonObject co = c.getAsJsonObject();
					if (str(co, "road_type").equals(str(r, "road_type")) && str(co, "title").equals(str(r, "title"))) {
						collectedId = str(co, "id");
					}
				}
				r.addProperty("id", Integer.parseInt(collectedId));
				r.addProperty("is_collect", "0".equals(collectedId) ? "0" : "1");
				double d = lat == 0 && lng == 0 ? 0 : distanceKm(lat, lng, r.get("lat").getAsDouble(), r.get("lng").getAsDouble());
				r.addProperty("distance", String.format("%.1f", d));
				rows.add(r);
			}
			rows.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
			JsonArray out = new JsonArray();
			rows.forEach(out::add);
			return lbsReply(0, out);
		}
		case "lbs/road/getRoadDetail": {
			JsonObject d = null; // a camera on no seeded road: no data
			String id = str(in, "road_id");
			for (JsonElement e : lbs.getAsJsonArray("nearby")) {
				if (str(e.getAsJsonObject(), "geye_id").equals(id)) {
					d = new JsonObject();
					d.addProperty("title", str(e.getAsJsonObject(), "title"));
					d.addProperty("detail", str(e.getAsJsonObject(), "detail"));
					d.addProperty("praise_num", likes.getOrDefault(id, 0));
				}
			}
			return lbsReply(0, d);
		}
		case "icityComment": {
			JsonArray out = new JsonArray();
			for (JsonElement e : comments) {
				if (str(e.getAsJsonObject(), "geye_id").equals(str(in, "info_id"))) {
					JsonObject c = new JsonObject();
					c.addProperty("content", str(e.getAsJsonObject(), "comment_content"));
					c.addProperty("create_time", str(e.getAsJsonObject(), "create_time"));
					out.add(c);
				}
			}
			return lbsReply(0, out);
		}
		case "lbs/road/getGeyeNearRoadList": {
			JsonObject data = new JsonObject();
			data.add("road_detail", lbs.getAsJsonArray("near_roads"));
			return lbsReply(0, data);
		}
		case "lbs/road/getGeyeComments": {
			String geye = str(in, "geye_id");
			JsonArray out = new JsonArray();
			for (JsonElement e : comments) {
				if (str(e.getAsJsonObject(), "geye_id").equals(geye)) {
					out.add(e);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("thumbs_up_num", likes.getOrDefault(geye, 0));
			data.addProperty("comments_num", out.size());
			data.add("comments", out);
			return lbsReply(0, data);
		}
		case "lbs/road/thumbsUpGeye":
			likes.merge(str(in, "geye_id"), 1, Integer::sum);
			return lbsReply(0, null);
		case "icitySensitiveWord": {
			String text = str(in, "content");
			boolean found = false;
			for (JsonElement w : lbs.getAsJsonArray("sensitive_words")) {
				found |= text.contains(w.getAsString());
			}
			return lbsReply(0, new com.google.gson.JsonPrimitive(found));
		}
		case "lbs/road/addGeyeComment": {
			if (str(in, "content").isEmpty()) {
				return lbsReply(1, null);
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", ++nextId);
			c.addProperty("title", str(in, "title"));
			c.addProperty("geye_id", intOf(in, "geye_id", 0));
			c.addProperty("comment_content", str(in, "content"));
			c.addProperty("mobile", mobile);
			c.addProperty("puid", str(in, "puid"));
			c.addProperty("status", 1);
			c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			comments.add(c);
			return lbsReply(0, null);
		}
		case "vip/isVipUser":
			return lbsReply(0, pref.get("is_vip"));
		case "preference/preferenceSetting":
			return lbsReply(0, pref);
		case "preference/getPreferenceSetting":
			for (String[] k : new String[][] { { "update_interval_time", "interval_time" }, { "distance", "distance" },
					{ "voice", "voice" }, { "max_num", "max_num" } }) {
				if (in.has(k[0])) {
					pref.add(k[1], in.get(k[0]));
				}
			}
			return lbsReply(0, pref);
		case "lbs/road/getBookingRoads": {
			int no = Math.max(1, intOf(in, "page_no", 1));
			JsonArray out = new JsonArray();
			for (int i = (no - 1) * 10; i < booked.size() && i < no * 10; i++) {
				out.add(booked.get(i));
			}
			return lbsReply(0, out);
		}
		case "lbs/road/bookingRoad": {
			JsonObject b = new JsonObject();
			b.addProperty("id", ++nextId);
			b.addProperty("road_start_name", str(in, "start_name"));
			b.addProperty("road_end_name", str(in, "end_name"));
			b.addProperty("road_origin", str(in, "start_longitude") + "," + str(in, "start_latitude"));
			b.addProperty("road_destination", str(in, "end_longitude") + "," + str(in, "end_latitude"));
			b.addProperty("road_path", "");
			b.addProperty("push_time", str(in, "push_time"));
			b.addProperty("push_week", str(in, "push_week"));
			b.addProperty("is_push", intOf(in, "is_push", 1));
			b.addProperty("distance", "");
			b.addProperty("duration", "");
			b.addProperty("city_code", str(in, "city_code"));
			b.addProperty("city_name", "");
			b.addProperty("mobile", mobile);
			b.addProperty("create_time", System.currentTimeMillis());
			b.addProperty("update_time", System.currentTimeMillis());
			booked.add(b);
			return lbsReply(0, null);
		}
		case "lbs/road/modifyBookingRoad":
		case "lbs/cancelBookingRoad": {
			for (JsonElement e : booked) {
				JsonObject b = e.getAsJsonObject();
				if (str(b, "id").equals(str(in, "id"))) {
					if (op.endsWith("cancelBookingRoad")) {
						booked.remove(e);
					} else {
						for (String k : new String[] { "push_time", "push_week", "is_push" }) {
							if (in.has(k)) {
								b.add(k, in.get(k));
							}
						}
						b.addProperty("update_time", System.currentTimeMillis());
					}
					return lbsReply(0, null);
				}
			}
			return lbsReply(1, null);
		}
		case "lbs/road/getDriverPathDetail":
			// the plans of all three strategies (avoid jams, no highway, fastest: the screen's tabs in order)
			return lbsReply(0, lbs.getAsJsonArray("paths"));
		case "order/getShortPayContent":
			return lbsReply(0, lbs.getAsJsonObject("short_pay"));
		case "order/createAlipayOrder": {
			JsonObject d = new JsonObject();
			d.addProperty("partner", "stub-partner");
			d.addProperty("seller_id", "stub-seller");
			d.addProperty("out_trade_no", "T" + (++nextId));
			d.addProperty("subject", "路况播报会员");
			d.addProperty("body", "路况播报会员一个月");
			d.addProperty("total_fee", "5.00");
			d.addProperty("notify_url", "http://www.traffic-api.example:8081/notify");
			d.addProperty("service", "mobile.securitypay.pay");
			d.addProperty("it_b_pay", "30m");
			d.addProperty("sign", "");
			d.addProperty("sign_type", "RSA");
			return lbsReply(0, d);
		}
		default:
			return lbsReply(404, null);
		}
	}

	private static StubServer.Response lbsReply(int code, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("result_code", code);
		o.addProperty("result_desc", code == 0 ? "成功" : "失败");
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		o.addProperty("request_id", String.valueOf(++nextId));
		if (data != null) {
			o.add("data", data);
		}
		return json(o);
	}

	// ---- road cameras of the camera gateway ("/geye/list", which TourismHandler's router hands here) --------

	/** The seeded road cameras of the city (cityId) and type (typeCode or typeCodes), by name part (puName). */
	static synchronized StubServer.Response cameras(StubServer.Request req, JsonObject out) {
		String type = req.param("typeCode") != null ? req.param("typeCode") : req.param("typeCodes");
		String name = req.param("puName") == null ? "" : req.param("puName").trim();
		JsonArray found = new JsonArray();
		for (JsonElement e : lbs.getAsJsonArray("cameras")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "cityId").equals(req.param("cityId")) && str(c, "typeCode").equals(type)
					&& str(c, "puName").contains(name)) {
				found.add(c);
			}
		}
		out.add("geyes", found);
		return json(out);
	}

	// ---- screenshot upload (camera detail share) ------------------------------------------------

	private static final Map<String, byte[]> shots = new HashMap<String, byte[]>();

	/** Keeps the uploaded file and answers where it can be fetched and shared. */
	static synchronized StubServer.Response upload(StubServer.Request req) {
		String text = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
		int name = text.indexOf("name=\"file\"");
		JsonObject o = new JsonObject();
		if (name < 0) {
			o.addProperty("status", "1");
			o.addProperty("desc", "没有文件");
			return json(o);
		}
		int start = text.indexOf("\r\n\r\n", name) + 4;
		int end = text.indexOf("\r\n--", start);
		String id = (++nextId) + ".png";
		shots.put(id, java.util.Arrays.copyOfRange(req.body, start, end));
		JsonObject img = new JsonObject();
		img.addProperty("imageUrl", "http://" + PORTAL + ":8081/upload/shots/" + id);
		img.addProperty("shareWapUrl", "http://" + PORTAL + ":8081/upload/shots/" + id);
		JsonArray list = new JsonArray();
		list.add(img);
		o.addProperty("status", "0");
		o.addProperty("desc", "成功");
		o.add("relist", list);
		return json(o);
	}

	// ---- helpers ----------------------------------------------------------------------------------

	private static JsonObject body(StubServer.Request req) {
		String text = req.bodyText().trim();
		if (text.startsWith("{")) {
			return JsonParser.parseString(text).getAsJsonObject();
		}
		JsonObject o = new JsonObject();
		req.params.forEach(o::addProperty);
		return o;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int intOf(JsonObject o, String k, int def) {
		return parseInt(str(o, k), def);
	}

	private static double doubleOf(JsonObject o, String k) {
		try {
			return Double.parseDouble(str(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static StubServer.Response json(JsonObject o) {
		return StubServer.Response.json(o.toString());
	}

	/** A 1x1 grey PNG for the report photos. */
	private static final class Png {
		static final byte[] ONE = java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IoAAAAAElFTkSuQmCC");
	}
}
