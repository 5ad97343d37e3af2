package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * tourism: the live-camera ("global eye") gateway's router (api.gateway.example:8081/geyeapi/router/rest,
 * the method in the form field "method"): areas, spots (actions) and their cameras (geyes), banners, topics,
 * comments (stored), the comment phrases, the 24-hour snapshots, the play address and the visit counts.
 * Lists run newest id first and page by "after this id" cursors with pageNum as the page size. Seed in
 * stubs/data/tourism/gateway.json; pictures under /geyeapi/img/.
 */
public final class TourismHandler {

	static final String GATEWAY = "api.gateway.example";
	static final String IMG = "http://" + GATEWAY + ":8081/geyeapi/img/";

	private static JsonObject seed;
	private static final List<JsonObject> ACTIONS = new ArrayList<JsonObject>();
	private static final List<JsonObject> GEYES = new ArrayList<JsonObject>();
	private static final List<JsonObject> TOPICS = new ArrayList<JsonObject>();
	private static final List<JsonObject> COMMENTS = new ArrayList<JsonObject>();
	/** module type or "detailType:detailed" -> visits */
	static final Map<String, Integer> VISITS = new HashMap<String, Integer>();
	/** play callbacks as posted */
	static final List<Map<String, String>> PLAYS = new ArrayList<Map<String, String>>();

	private TourismHandler() {
	}

	public static void register(StubServer s) {
		seed = JsonParser.parseString(StubServer.data("tourism/gateway.json")).getAsJsonObject();
		load("actions", ACTIONS);
		load("geyes", GEYES);
		load("topics", TOPICS);
		load("comments", COMMENTS);
		s.listen(8081);
		s.route(GATEWAY, "/geyeapi/router/rest", TourismHandler::router);
		s.route(GATEWAY, "/geyeapi/img/", req -> {
			Path p = StubServer.dataDir().resolve("tourism/img").resolve(req.path.substring("/geyeapi/img/".length()));
			return Files.isRegularFile(p) ? new Response(200, "image/png", Files.readAllBytes(p)) : Response.notFound();
		});
	}

	private static void load(String name, List<JsonObject> into) {
		for (JsonElement e : seed.getAsJsonArray(name)) {
			into.add(e.getAsJsonObject());
		}
	}

	private static synchronized Response router(Request req) {
		String method = req.param("method");
		JsonObject out = new JsonObject();
		out.addProperty("returnCode", "1");
		out.addProperty("msg", "成功");
		switch (method == null ? "" : method.trim()) {
		case "/bannerhomepage/getAllBanner":
			out.add("bannerhomepages", pics(seed.getAsJsonArray("banners"), "imgUrl"));
			break;
		case "/circuseetopic/getTopicList":
			out.add("circuseetopics", page(TOPICS, "topicId", req.param("topicId"), req.param("pageNum"), "imgUrl"));
			break;
		case "/action/listRecommend":
			out.add("actions", page(actions(req.param("cityId"), "recommend", null), "actionId", req.param("actionId"),
					req.param("pageNum"), "thumUrl"));
			break;
		case "/action/listBest":
			out.add("actions", page(actions(req.param("cityId"), "best", null), "actionId", null, null, "thumUrl"));
			break;
		case "/action/listNormalAndGeyes":
			JsonArray withGeyes = page(actions(req.param("cityId"), null, null), "actionId", null, null, "thumUrl");
			for (JsonElement a : withGeyes) {
				a.getAsJsonObject().add("geyes", geyes(a.getAsJsonObject().get("actionId").getAsLong()));
			}
			out.add("actions", withGeyes);
			break;
		case "/action/search":
			List<JsonObject> found = new ArrayList<JsonObject>();
			String keyword = req.param("keyword");
			for (JsonObject a : ACTIONS) {
				if (keyword != null && !keyword.isEmpty() && a.get("actionName").getAsString().contains(keyword)) {
					found.add(a);
				}
			}
			out.add("actions", page(found, "actionId", null, null, "thumUrl"));
			break;
		case "/action/listStarRank":
			out.add("actions", page(actions(null, null, req.param("starRank")), "actionId", null, null, "thumUrl"));
			break;
		case "/action/showMult":
			out.add("geyes", geyes(Long.parseLong(req.param("actionId"))));
			break;
		case "/area/hotarea":
		case "/area/getAllProvinceTour":
			JsonArray provinces = new JsonArray();
			JsonArray hot = new JsonArray();
			for (JsonElement p : seed.getAsJsonArray("provinces")) {
				JsonObject prov = p.getAsJsonObject().deepCopy();
				for (JsonElement c : prov.getAsJsonArray("cityList")) {
					if (c.getAsJsonObject().remove("hot").getAsBoolean()) {
						hot.add(c);
					}
				}
				provinces.add(prov);
			}
			if (method.startsWith("/area/hotarea")) {
				out.add("areas", hot);
			} else {
				out.add("areaProvinces", provinces);
			}
			break;
		case "/geye/getByLatitudeLongitude":
			out.add("geyes", nearby(req.param("latitude"), req.param("longitude")));
			break;
		case "/geye/play":
			JsonObject g = geye(req.param("geyeId"));
			if (g == null) {
				return fail(out, "全景眼不存在");
			}
			g.addProperty("visittimes", g.get("visittimes").getAsLong() + 1);
			JsonObject play = new JsonObject();
			play.addProperty("geyeId", g.get("geyeId").getAsInt());
			play.addProperty("rtspAddr", "rtsp://" + GATEWAY + ":554/geye/" + g.get("puidAndChannelno").getAsString()
					+ "?streamingType=" + req.param("streamingType"));
			play.add("netType", g.get("netType"));
			play.add("linkType", g.get("linkType"));
			out.add("geye", play);
			break;
		case "/geye/playCallback":
			PLAYS.add(new HashMap<String, String>(req.params));
			break;
		case "/geyecomment/getComment":
			List<JsonObject> ofGeye = new ArrayList<JsonObject>();
			for (JsonObject c : COMMENTS) {
				if (c.get("geyeId").getAsString().equals(req.param("geyeId"))) {
					ofGeye.add(c);
				}
			}
			String cursor = "0".equals(req.param("geyeCommentId")) ? null : req.param("geyeCommentId");
			out.add("geyeComments", page(ofGeye, "geyeCommentId", cursor, req.param("pageNum"), null));
			break;
		case "/geyecomment/addComment":
			String content = req.param("content");
			if (geye(req.param("geyeId")) == null || empty(req.param("phoneNum")) || empty(content)) {
				return fail(out, "评论失败");
			}
			JsonObject c = new JsonObject();
			c.addProperty("geyeCommentId", COMMENTS.stream().mapToLong(x -> x.get("geyeCommentId").getAsLong()).max().orElse(0) + 1);
			c.addProperty("geyeId", Integer.parseInt(req.param("geyeId")));
			c.addProperty("phoneNum", req.param("phoneNum"));
			c.addProperty("nickname", req.param("nickname"));
			c.addProperty("content", content);
			c.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			COMMENTS.add(c);
			break;
		case "/sysdictionary/getDictionary":
			JsonArray names = new JsonArray();
			JsonElement dic = seed.getAsJsonObject("dictionaries").get(String.valueOf(req.param("dicTypeCode")));
			if (dic != null) {
				for (JsonElement n : dic.getAsJsonArray()) {
					JsonObject d = new JsonObject();
					d.add("name", n);
					names.add(d);
				}
			}
			out.add("sysDictionaries", names);
			break;
		case "/yxpstacticsgeyeimg/getYxGeyeImgList":
			out.add("yxpstacticsGeyeimgs", snapshots(req.param("geyeId"), req.param("imgDate")));
			break;
		case "/visitModule/getModuleVisit":
			VISITS.merge("module" + req.param("moduleType"), 1, Integer::sum);
			break;
		case "/visitModuleDetail/getModuleDetailVisit":
			VISITS.merge(req.param("detailType") + ":" + req.param("detailed"), 1, Integer::sum);
			break;
		case "/geye/list": // road cameras: the traffic-road part's seed
			return TrafficRoadHandler.cameras(req, out);
		default:
			return fail(out, "未知接口");
		}
		return Response.json(out.toString());
	}

	private static Response fail(JsonObject out, String msg) {
		out.addProperty("returnCode", "0");
		out.addProperty("msg", msg);
		return Response.json(out.toString());
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Spots of the city (null: all) with the flag set (null: any) and of the star rank (null: any). */
	private static List<JsonObject> actions(String cityId, String flag, String starRank) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : ACTIONS) {
			if ((cityId == null || cityId.equals(a.get("cityId").getAsString()))
					&& (flag == null || a.get(flag).getAsBoolean())
					&& (starRank == null || starRank.equals(a.get("starRank").getAsString()))) {
				out.add(a);
			}
		}
		return out;
	}

	private static JsonObject geye(String geyeId) {
		for (JsonObject g : GEYES) {
			if (g.get("geyeId").getAsString().equals(geyeId)) {
				return g;
			}
		}
		return null;
	}

	private static JsonArray geyes(long actionId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : GEYES) {
			if (g.get("actionId").getAsLong() == actionId) {
				out.add(g);
			}
		}
		return pics(out, "thumUrl");
	}

	/** The cameras within 50 km of the point, nearest first. */
	private static JsonArray nearby(String lat, String lon) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (empty(lat) || empty(lon)) {
			return new JsonArray();
		}
		double la = Double.parseDouble(lat);
		double lo = Double.parseDouble(lon);
		for (JsonObject g : GEYES) {
			if (km(la, lo, g) <= 50) {
				out.add(g);
			}
		}
		out.sort(Comparator.comparingDouble(g -> km(la, lo, g)));
		return pics(out, "thumUrl");
	}

	private static double km(double la, double lo, JsonObject g) {
		double dla = Math.toRadians(g.get("latitude").getAsDouble() - la);
		double dlo = Math.toRadians(g.get("longitude").getAsDouble() - lo);
		double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(Math.toRadians(la))
				* Math.cos(Math.toRadians(g.get("latitude").getAsDouble())) * Math.pow(Math.sin(dlo / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	/** One snapshot an hour of the day asked, up to now for today; none for a day to come or a camera that isn't. */
	private static JsonArray snapshots(String geyeId, String imgDate) {
		JsonArray out = new JsonArray();
		JsonObject g = geye(geyeId);
		if (g == null || imgDate == null) {
			return out;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		int cmp = imgDate.compareTo(today);
		int hours = cmp > 0 ? 0 : cmp == 0 ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1 : 24;
		for (int h = hours - 1; h >= 0; h--) {
			JsonObject img = new JsonObject();
			img.add("geyeId", g.get("geyeId"));
			img.addProperty("thumUrl", IMG + "snap.png");
			img.addProperty("addTimeString", String.format("%s %02d:00:00", imgDate, h));
			out.add(img);
		}
		return out;
	}

	/**
	 * The entries newest id first, those before the cursor id only (a null cursor: from the newest), at most
	 * pageNum of them (null: all), with the picture field made a full address.
	 */
	private static JsonArray page(List<JsonObject> list, String idField, String cursor, String pageNum, String pic) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(list);
		sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get(idField).getAsLong()).reversed());
		List<JsonObject> out = new ArrayList<JsonObject>();
		int size = empty(pageNum) ? Integer.MAX_VALUE : Integer.parseInt(pageNum);
		for (JsonObject o : sorted) {
			if (out.size() < size && (empty(cursor) || o.get(idField).getAsLong() < Long.parseLong(cursor))) {
				out.add(o);
			}
		}
		return pics(out, pic);
	}

	private static JsonArray pics(Iterable<? extends JsonElement> list, String pic) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (pic != null && o.has(pic)) {
				o.addProperty(pic, IMG + o.get(pic).getAsString());
			}
			out.add(o);
		}
		return out;
	}
}
