package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * photo: the city photo service codes 2000-2014 on the home URL (seed in stubs/data/photo/photos.json):
 * lists paged by currentPage/pageNumber and filtered by subject and city, my photos and favourites by mobile,
 * votes and favourites stored per mobile, publishing and removing photos, the subjects of an activity (2014);
 * for the photos' guids also the comments (1050 list, 1054 add, 2005 delete), the vote (1051) and the click
 * count (1052), which share their codes with the snapshot service of NewsShootHandler (other guids go there).
 */
public final class PhotoHandler {

	private static final List<JsonObject> PHOTOS = new ArrayList<JsonObject>();
	private static final List<JsonObject> SUBJECTS = new ArrayList<JsonObject>();
	/** guid -> mobiles that voted / favourited it */
	static final Map<Long, Set<String>> VOTES = new ConcurrentHashMap<Long, Set<String>>();
	static final Map<Long, Set<String>> FAVS = new ConcurrentHashMap<Long, Set<String>>();
	private static final List<JsonObject> COMMENTS = new ArrayList<JsonObject>();
	/** The share configuration (getRBParam.shtml) by app_type: "1" road, "2" the others. */
	private static JsonObject SHARE_CONFIG;
	private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<String, byte[]>();
	private static final Map<Long, Integer> CLICKS = new ConcurrentHashMap<Long, Integer>();

	private PhotoHandler() {
	}

	public static void register(StubServer s) {
		JsonObject seed = JsonParser.parseString(StubServer.data("photo/photos.json")).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("photos")) {
			PHOTOS.add(e.getAsJsonObject());
		}
		SHARE_CONFIG = seed.getAsJsonObject("shareConfig");
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			COMMENTS.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("subjects")) {
			SUBJECTS.add(e.getAsJsonObject());
		}
		s.service("2001", req -> photos(req, null, false));
		s.service("2000", req -> photos(req, null, true));
		s.service("2008", req -> photos(req, null, false));
		s.service("2013", req -> photos(req, null, false));
		s.service("2007", req -> photos(req, "mine", false));
		s.service("2010", req -> photos(req, "fav", false));
		s.service("2011", req -> list(new JsonArray(), SUBJECTS, null));
		s.service("2012", req -> list(new JsonArray(), SUBJECTS, req.param("key_word")));
		s.service("2002", req -> mark(req, VOTES, false));
		s.service("2006", req -> mark(req, FAVS, true));
		s.service("2009", req -> mark(req, FAVS, false));
		s.service("2004", PhotoHandler::remove);
		s.service("2003", PhotoHandler::publish);
		s.service("2014", PhotoHandler::activitySubjects);
		s.service("2005", PhotoHandler::deleteComment);
		for (String code : new String[] {"1050", "1051", "1052", "1054"}) {
			s.service(code, req -> find(parse(req.param("guid"), -1)) == null ? NewsShootHandler.shootService(req)
					: photoService(req));
		}
		s.route(null, "/upload/imageUpload", PhotoHandler::upload);
		s.route(null, "/getRBParam.shtml", req -> {
			JsonElement type = JsonParser.parseString(req.bodyText().isEmpty() ? "{}" : req.bodyText()).getAsJsonObject().get("app_type");
			JsonObject r = new JsonObject();
			JsonArray data = new JsonArray();
			if (type != null && SHARE_CONFIG.has(type.getAsString())) {
				data.add(SHARE_CONFIG.get(type.getAsString()));
			}
			r.addProperty("status", data.size() > 0 ? "200" : "1016");
			r.addProperty("result_code", data.size() > 0 ? "0" : "1016");
			r.addProperty("result_desc", data.size() > 0 ? "ok" : "no data");
			r.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
			r.add("data", data);
			return Response.json(r.toString());
		});
		s.route(null, "/upload/", PhotoHandler::image);
		s.route(null, "/image/photo/", PhotoHandler::image);
		s.listen(8081);
	}

	/** An uploaded picture by its path; the seed photos and subjects all show one seed picture. */
	private static Response image(Request req) throws java.io.IOException {
		String path = req.path.substring(req.path.indexOf('/', 1) + 1);
		byte[] data = UPLOADS.get(path);
		if (data == null && path.matches("photo/[ps]\\d+\\.png")) {
			data = java.nio.file.Files.readAllBytes(StubServer.dataDir().resolve("photo/photo.png"));
		}
		return data == null ? Response.notFound() : new Response(200, "image/png", data);
	}

	/** The multipart image upload (part "file"): keeps it and answers its path and the thumbnail's. */
	private static Response upload(Request req) {
		String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] file = type == null ? null : NewsShootHandler.filePart(req.body, type);
		if (file == null || file.length == 0) {
			return status("-1");
		}
		String path = "photo/u" + (UPLOADS.size() + 1) + ".jpg";
		UPLOADS.put(path, file);
		JsonObject item = new JsonObject();
		item.addProperty("filePath", path);
		item.addProperty("thumbnailFilePath", path);
		JsonArray list = new JsonArray();
		list.add(item);
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.add("list", list);
		return Response.json(r.toString());
	}

	/** 2014: the activity's name and its subjects (read by the field name subjectList). */
	private static Response activitySubjects(Request req) {
		JsonArray out = new JsonArray();
		String name = null;
		for (JsonObject o : SUBJECTS) {
			if (o.get("activityId").getAsString().equals(req.param("activityId"))) {
				out.add(o);
				name = o.get("activityName").getAsString();
			}
		}
		if (out.size() == 0) {
			return status("1016");
		}
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.addProperty("activityName", name);
		r.add("subjectList", out);
		return Response.json(r.toString());
	}

	/** 1050 a photo's comments newest first, paged; 1054 adds one; 1051 a vote; 1052 counts a click. */
	private static synchronized Response photoService(Request req) {
		long guid = parse(req.param("guid"), -1);
		String type = req.param("serviceType");
		if ("1051".equals(type)) {
			return mark(req, VOTES, true);
		} else if ("1052".equals(type)) {
			CLICKS.merge(guid, 1, Integer::sum);
			return status("0");
		} else if ("1054".equals(type)) {
			String content = req.param("content");
			String mobile = req.param("mobile");
			if (content == null || content.isEmpty() || mobile == null || mobile.isEmpty()) {
				return status("-1");
			}
			long id = 1;
			for (JsonObject c : COMMENTS) {
				id = Math.max(id, c.get("commentId").getAsLong() + 1);
			}
			JsonObject c = new JsonObject();
			c.addProperty("guid", guid);
			c.addProperty("commentId", id);
			c.addProperty("mobile", mobile);
			c.addProperty("trueMobile", mobile);
			c.addProperty("content", content);
			c.addProperty("cityCode", req.param("city_code"));
			c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			COMMENTS.add(c);
			return status("0");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = COMMENTS.size() - 1; i >= 0; i--) {
			if (COMMENTS.get(i).get("guid").getAsLong() == guid) {
				found.add(COMMENTS.get(i));
			}
		}
		if (found.isEmpty()) {
			return status("1016");
		}
		int page = Math.max(1, parse(req.param("currentPage"), 1));
		int size = Math.max(1, parse(req.param("pageNumber"), 15));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			out.add(found.get(i));
		}
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.addProperty("commentCount", found.size());
		r.add("list", out);
		return Response.json(r.toString());
	}

	/** 2005: removes a comment by its id. */
	private static synchronized Response deleteComment(Request req) {
		long id = parse(req.param("commentId"), -1);
		return status(COMMENTS.removeIf(c -> c.get("commentId").getAsLong() == id) ? "0" : "-1");
	}

	private static Response list(JsonArray out, List<JsonObject> subjects, String key) {
		for (JsonObject o : subjects) {
			if (key == null || o.get("subjectName").getAsString().contains(key)) {
				out.add(o);
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.add("list", out);
		return Response.json(r.toString());
	}

	private static synchronized Response photos(Request req, String whose, boolean byVotes) {
		String mobile = req.param("mobile");
		String subjectId = req.param("subjectId");
		String city = req.param("city_code");
		String key = req.param("key_word");
		String activity = req.param("activityId");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : PHOTOS) {
			long guid = p.get("guid").getAsLong();
			if ("mine".equals(whose) ? !p.get("mobile").getAsString().equals(mobile)
					: "fav".equals(whose) ? !has(FAVS, guid, mobile)
					: (city != null && !city.equals(p.get("cityCode").getAsString()))) {
				continue;
			}
			if ((subjectId != null && !subjectId.equals(p.get("subjectId").getAsString()))
					|| (subjectId == null && activity != null && !inActivity(p.get("subjectId").getAsString(), activity))
					|| (key != null && !p.get("desc").getAsString().contains(key))) {
				continue;
			}
			found.add(withCounts(p, mobile));
		}
		found.sort(byVotes ? Comparator.comparingInt((JsonObject p) -> -p.get("voteCount").getAsInt())
				: Comparator.comparing((JsonObject p) -> p.get("pubDate").getAsString()).reversed());
		int page = Math.max(1, parse(req.param("currentPage"), 1));
		int size = Math.max(1, parse(req.param("pageNumber"), 15));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			out.add(found.get(i));
		}
		if (out.size() == 0) {
			return status("1016");
		}
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.add("list", out);
		return Response.json(r.toString());
	}

	private static boolean inActivity(String subjectId, String activityId) {
		for (JsonObject o : SUBJECTS) {
			if (o.get("id").getAsString().equals(subjectId) && o.get("activityId").getAsString().equals(activityId)) {
				return true;
			}
		}
		return false;
	}

	/** The photo with the stored votes and favourites, seen by mobile. */
	private static JsonObject withCounts(JsonObject p, String mobile) {
		JsonObject c = p.deepCopy();
		long guid = p.get("guid").getAsLong();
		c.addProperty("voteCount", p.get("voteCount").getAsInt() + count(VOTES, guid));
		c.addProperty("collectCount", p.get("collectCount").getAsInt() + count(FAVS, guid));
		int comments = 0;
		for (JsonObject o : COMMENTS) {
			comments += o.get("guid").getAsLong() == guid ? 1 : 0;
		}
		c.addProperty("commentCount", p.get("commentCount").getAsInt() + comments);
		c.addProperty("isVote", has(VOTES, guid, mobile) ? "1" : "0");
		c.addProperty("isCollect", has(FAVS, guid, mobile) ? "1" : "0");
		return c;
	}

	private static int count(Map<Long, Set<String>> m, long guid) {
		Set<String> s = m.get(guid);
		return s == null ? 0 : s.size();
	}

	private static boolean has(Map<Long, Set<String>> m, long guid, String mobile) {
		Set<String> s = m.get(guid);
		return mobile != null && s != null && s.contains(mobile);
	}

	private static Response mark(Request req, Map<Long, Set<String>> store, boolean on) {
		String mobile = req.param("mobile");
		long guid = parse(req.param("guid"), -1);
		if (mobile == null || mobile.isEmpty() || find(guid) == null) {
			return status("-1");
		}
		Set<String> s = store.computeIfAbsent(guid, g -> ConcurrentHashMap.newKeySet());
		boolean changed = on ? s.add(mobile) : s.remove(mobile);
		return status(changed ? "0" : "-1");
	}

	private static synchronized Response remove(Request req) {
		JsonObject p = find(parse(req.param("guid"), -1));
		if (p == null) {
			return status("-1");
		}
		PHOTOS.remove(p);
		return status("0");
	}

	private static synchronized Response publish(Request req) {
		if (req.param("filePath") == null || !UPLOADS.containsKey(req.param("filePath")) || req.param("mobile") == null) {
			return status("-1");
		}
		JsonObject p = new JsonObject();
		long guid = 100;
		for (JsonObject o : PHOTOS) {
			guid = Math.max(guid, o.get("guid").getAsLong());
		}
		p.addProperty("guid", guid + 1);
		for (String[] f : new String[][] {{"mobile", "mobile"}, {"trueMobile", "mobile"}, {"userName", "mobile"},
				{"thumbnail", "thumbnailFilePath"}, {"link", "filePath"}, {"title", "title"}, {"desc", "description"},
				{"lat", "lat"}, {"lng", "lng"}, {"locationName", "locationName"}, {"cityCode", "city_code"},
				{"subjectId", "subjectId"}, {"subjectName", "subjectName"}}) {
			String v = req.param(f[1]);
			p.addProperty(f[0], v == null ? "" : v);
		}
		p.addProperty("photoUrl", "");
		p.addProperty("voteCount", 0);
		p.addProperty("commentCount", 0);
		p.addProperty("collectCount", 0);
		p.addProperty("isAudit", "1");
		p.addProperty("isDel", "0");
		p.addProperty("isCheck", "0");
		p.addProperty("pubDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		PHOTOS.add(p);
		return status("0");
	}

	private static JsonObject find(long guid) {
		for (JsonObject p : PHOTOS) {
			if (p.get("guid").getAsLong() == guid) {
				return p;
			}
		}
		return null;
	}

	private static int parse(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static Response status(String status) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		return Response.json(r.toString());
	}
}
