package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The news host (news.example: channels, channel lists paged by the last id, article bodies) and the
 * snapshot services, with seed data in stubs/data/news.
 */
public final class NewsShootHandler {

	private static final String NEWS = "news.example";

	private static final String SHOOT = "www.icity-api.example";

	private static JsonObject news;

	/** The snapshot service's photos, comments, votes (guid + mobile) and uploaded files. */
	private static final List<JsonObject> shoots = new ArrayList<JsonObject>();
	private static final List<JsonObject> comments = new ArrayList<JsonObject>();
	private static final Set<String> votes = new HashSet<String>();
	/** The news site's accounts (account -> password) and the mobile each one is bound to. */
	private static final Map<String, String> newsAccounts = new HashMap<String, String>();
	private static final Map<String, String> boundAccounts = new HashMap<String, String>();
	private static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** The picture paths that the seed data names; they all serve one seed picture. */
	private static final Set<String> seedImages = new HashSet<String>();

	private NewsShootHandler() {
	}

	public static void register(StubServer s) {
		news = JsonParser.parseString(StubServer.data("news/news.json")).getAsJsonObject();
		s.route(NEWS, "/httpClientParser/getSMenuNewsZWList", NewsShootHandler::channels);
		s.route(NEWS, "/channels/", req -> channelsOf(req.path.substring("/channels/".length())));
		s.route(NEWS, "/httpClientParser/getNewsZWInfo", req -> list(req, req.param("channelID")));
		s.route(NEWS, "/channel/", req -> list(req, req.path.substring("/channel/".length())));
		s.route(NEWS, "/httpClientParser/getNewsZWInfoById", req -> article(req.param("id")));
		s.route(NEWS, "/detail/", req -> article(req.path.substring("/detail/".length())));

		JsonObject seed = JsonParser.parseString(StubServer.data("news/shoot.json")).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("shoots")) {
			shoots.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			comments.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("newsAccounts")) {
			JsonObject a = e.getAsJsonObject();
			newsAccounts.put(a.get("account").getAsString(), a.get("password").getAsString());
		}
		s.service("bindNewsAccount", NewsShootHandler::bindNewsAccount);
		s.service("registerNewsAccount", NewsShootHandler::registerNewsAccount);
		for (JsonObject o : shoots) {
			seedImages.add(o.get("link").getAsString());
			seedImages.add(o.get("thumbnail").getAsString());
		}
		for (JsonElement e : news.getAsJsonArray("articles")) {
			seedImages.add(e.getAsJsonObject().get("imageUrl").getAsString());
			seedImages.add(e.getAsJsonObject().get("bigImgUrl").getAsString());
		}
		for (JsonElement e : news.getAsJsonObject("channels").getAsJsonArray("news")) {
			seedImages.add(e.getAsJsonObject().get("banner").getAsString());
		}
		for (String code : new String[] {"1048", "1049", "1050", "1051", "1052", "1053", "1054", "1055",
				"snapshootComment"}) {
			s.service(code, NewsShootHandler::shootService);
		}
		s.listen(8081);
		s.route(SHOOT, "/image/uploadFile.action", NewsShootHandler::upload);
		s.route(SHOOT, "/image/", NewsShootHandler::image);
	}

	/** The snapshot service codes of external.shoot. */
	static Response shootService(Request req) {
		String type = req.param("serviceType");
		if ("1049".equals(type) || "1048".equals(type) || "1055".equals(type)) {
			return shootList(req, type);
		} else if ("1050".equals(type) || "snapshootComment".equals(type)) {
			return shootComments(req);
		} else if ("1051".equals(type)) {
			return vote(req);
		} else if ("1052".equals(type)) {
			JsonObject shoot = shoot(req.param("guid"));
			if (shoot == null) {
				return status("-1", "照片不存在");
			}
			synchronized (shoots) {
				shoot.addProperty("clickCount", String.valueOf(parse(shoot.get("clickCount").getAsString(), 0) + 1));
			}
			return status("0", "ok");
		} else if ("1053".equals(type)) {
			return send(req);
		} else if ("1054".equals(type)) {
			return addComment(req);
		}
		return Response.notFound();
	}

	/**
	 * The photos of the city asked (city_code): 1049 latest first, 1048 most votes first, 1055 the photos
	 * of one mobile; paged by currentPage (from 1) and pageNumber.
	 */
	private static Response shootList(Request req, String type) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		synchronized (shoots) {
			for (JsonObject o : shoots) {
				JsonElement city = o.get("city_code");
				if (city == null || city.isJsonNull() || !city.getAsString().equals(req.param("city_code"))) {
					continue;
				}
				if ("1055".equals(type) && !o.get("mobile").getAsString().equals(req.param("mobile"))) {
					continue;
				}
				all.add(o.deepCopy());
			}
		}
		if ("1048".equals(type)) {
			all.sort((a, b) -> parse(b.get("voteCount").getAsString(), 0) - parse(a.get("voteCount").getAsString(), 0));
		} else {
			all.sort((a, b) -> parse(b.get("guid").getAsString(), 0) - parse(a.get("guid").getAsString(), 0));
		}
		if (req.path.endsWith("exter.shtml")) {
			// The older clients read the list as XML items; pictures are paths under the server root.
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel>");
			for (JsonElement e : page(all, req).getAsJsonArray("list")) {
				JsonObject o = e.getAsJsonObject();
				xml.append("<item>").append(tag("title", o, "title")).append(tag("description", o, "desc"))
						.append("<link>image/").append(esc(o.get("link").getAsString())).append("</link>")
						.append("<thumbnail>image/").append(esc(o.get("thumbnail").getAsString())).append("</thumbnail>")
						.append(tag("guid", o, "guid")).append(tag("author", o, "mobile")).append(tag("pubDate", o, "pubDate"))
						.append(tag("clickCount", o, "clickCount")).append("</item>");
			}
			return Response.text("text/xml", xml.append("</channel></rss>").toString());
		}
		return Response.json(page(all, req).toString());
	}

	private static JsonObject page(List<JsonObject> all, Request req) {
		int size = Math.max(1, parse(req.param("pageNumber"), 10));
		int from = (Math.max(1, parse(req.param("currentPage"), 1)) - 1) * size;
		JsonArray list = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) {
			list.add(all.get(i));
		}
		JsonObject out = ok();
		out.add("list", list);
		return out;
	}

	/** 1050: a photo's comments, newest first. */
	private static Response shootComments(Request req) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		synchronized (comments) {
			for (JsonObject c : comments) {
				if (c.get("guid").getAsString().equals(req.param("guid"))) {
					all.add(c);
				}
			}
		}
		Collections.reverse(all);
		if ("snapshootComment".equals(req.param("serviceType"))) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel>");
			for (JsonElement e : page(all, req).getAsJsonArray("list")) {
				JsonObject o = e.getAsJsonObject();
				xml.append("<item>").append(tag("description", o, "content")).append(tag("guid", o, "guid"))
						.append(tag("author", o, "mobile")).append(tag("pubDate", o, "createTime")).append("</item>");
			}
			return Response.text("text/xml", xml.append("</channel></rss>").toString());
		}
		return Response.json(page(all, req).toString());
	}

	/** 1051: one vote a mobile for each photo. */
	private static Response vote(Request req) {
		String mobile = req.param("mobile");
		JsonObject shoot = shoot(req.param("guid"));
		if (shoot == null || mobile == null || mobile.isEmpty()) {
			return status("-1", "投票失败");
		}
		synchronized (shoots) {
			if (!votes.add(shoot.get("guid").getAsString() + "/" + mobile)) {
				return status("1", "您已经投过票了");
			}
			shoot.addProperty("voteCount", String.valueOf(parse(shoot.get("voteCount").getAsString(), 0) + 1));
		}
		return status("0", "投票成功");
	}

	/** 1053: a new photo whose picture is a file uploaded before. */
	private static Response send(Request req) {
		String title = req.param("title");
		String file = req.param("filePath");
		if (title == null || title.isEmpty() || file == null || !uploads.containsKey(file)) {
			return status("-1", "发送失败");
		}
		JsonObject o = new JsonObject();
		synchronized (shoots) {
			int guid = 0;
			for (JsonObject s : shoots) {
				guid = Math.max(guid, parse(s.get("guid").getAsString(), 0));
			}
			o.addProperty("guid", String.valueOf(guid + 1));
			o.addProperty("title", title);
			o.addProperty("desc", req.param("description"));
			o.addProperty("link", file);
			o.addProperty("thumbnail", req.param("thumbnailFilePath"));
			o.addProperty("mobile", req.param("mobile"));
			o.addProperty("pubDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			o.addProperty("clickCount", "0");
			o.addProperty("voteCount", "0");
			o.addProperty("city_code", req.param("city_code"));
			o.addProperty("action_category", req.param("action_category"));
			shoots.add(o);
		}
		return status("0", "发送成功");
	}

	/** 1054: stores a comment on an existing photo. */
	private static Response addComment(Request req) {
		String content = req.param("content");
		if (shoot(req.param("guid")) == null || content == null || content.isEmpty()) {
			return status("-1", "评论失败");
		}
		JsonObject c = new JsonObject();
		c.addProperty("guid", req.param("guid"));
		c.addProperty("mobile", req.param("mobile"));
		c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		c.addProperty("content", content);
		synchronized (comments) {
			comments.add(c);
		}
		return status("0", "评论成功");
	}

	/** Binds a news account to the mobile when its password matches. */
	private static Response bindNewsAccount(Request req) {
		String account = req.param("account");
		String mobile = req.param("mobile");
		synchronized (newsAccounts) {
			String password = newsAccounts.get(account);
			if (password == null || !password.equals(req.param("password"))) {
				return status("1", "账号或密码错误");
			}
			if (mobile == null || mobile.isEmpty()) {
				return status("1", "请先登录");
			}
			boundAccounts.put(mobile, account);
		}
		return status("0", "绑定成功");
	}

	/** Opens an account named after the mobile, with a new password, and binds it. */
	private static Response registerNewsAccount(Request req) {
		String mobile = req.param("mobile");
		if (mobile == null || !mobile.matches("\\d{11}")) {
			return status("1", "请先登录");
		}
		String account = "xm" + mobile;
		synchronized (newsAccounts) {
			if (newsAccounts.containsKey(account)) {
				return status("1", "该号码已开通账号：" + account);
			}
			String password = String.format("%06d", new java.util.Random().nextInt(1000000));
			newsAccounts.put(account, password);
			boundAccounts.put(mobile, account);
			return status("0", "开通成功，账号：" + account + "，密码：" + password);
		}
	}

	private static String tag(String name, JsonObject o, String field) {
		JsonElement v = o.get(field);
		return "<" + name + ">" + (v == null || v.isJsonNull() ? "" : esc(v.getAsString())) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static JsonObject shoot(String guid) {
		synchronized (shoots) {
			for (JsonObject o : shoots) {
				if (o.get("guid").getAsString().equals(guid)) {
					return o;
				}
			}
		}
		return null;
	}

	/** The multipart upload: keeps the part named "file" and answers the path it is served under. */
	private static Response upload(Request req) {
		String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] file = type == null ? null : filePart(req.body, type);
		if (file == null || file.length == 0) {
			return status("-1", "上传失败");
		}
		String path;
		synchronized (uploads) {
			path = "upload/" + (uploads.size() + 1) + ".jpg";
			uploads.put(path, file);
		}
		JsonObject item = new JsonObject();
		item.addProperty("filePath", path);
		item.addProperty("thumbnailFilePath", path);
		JsonArray relist = new JsonArray();
		relist.add(item);
		JsonObject out = ok();
		out.add("relist", relist);
		return Response.json(out.toString());
	}

	/** Uploaded files by their path; the seed photos share one picture. */
	private static Response image(Request req) throws Exception {
		String path = req.path.substring("/image/".length());
		byte[] data;
		synchronized (uploads) {
			data = uploads.get(path);
		}
		if (data == null && seedImages.contains(path)) {
			data = Files.readAllBytes(StubServer.dataDir().resolve("news/shoot.png"));
		}
		return data == null ? Response.notFound() : new Response(200, "image/jpeg", data);
	}

	static byte[] filePart(byte[] body, String contentType) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0];
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
				String data = part.substring(head + 4);
				if (data.endsWith("\r\n")) {
					data = data.substring(0, data.length() - 2);
				}
				return data.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}

	private static Response status(String status, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("desc", desc);
		return Response.json(o.toString());
	}

	/** The channels of a menu type (the "type" the menu item names); an unknown type has none. */
	private static Response channels(Request req) {
		return channelsOf(req.param("type"));
	}

	private static Response channelsOf(String type) {
		JsonObject all = news.getAsJsonObject("channels");
		JsonObject out = ok();
		out.add("newsColumnList", type != null && all.has(type) ? all.get(type) : new JsonArray());
		return Response.json(out.toString());
	}

	/**
	 * One page of a channel: operationType "1" is the first rowsCount items, "2" the rowsCount items
	 * after the one whose id is maxID. The body is left out of lists.
	 */
	private static Response list(Request req, String channel) {
		int rows = parse(req.param("rowsCount"), 20);
		boolean more = "2".equals(req.param("operationType"));
		String maxId = req.param("maxID");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : news.getAsJsonArray("articles")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("channelID").getAsString().equals(channel)) {
				items.add(a);
			}
		}
		int from = 0;
		if (more) {
			from = items.size();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).get("resultDetail_id").getAsString().equals(maxId)) {
					from = i + 1;
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = from; i < items.size() && i < from + rows; i++) {
			JsonObject a = items.get(i).deepCopy();
			a.remove("comment");
			page.add(a);
		}
		JsonObject out = ok();
		out.add("newsSummaryList", page);
		return Response.json(out.toString());
	}

	/** One article with its body (comment); an unknown id answers status "-1". */
	private static Response article(String id) {
		for (JsonElement e : news.getAsJsonArray("articles")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("resultDetail_id").getAsString().equals(id)) {
				JsonObject out = a.deepCopy();
				out.addProperty("status", "0");
				out.addProperty("desc", "ok");
				return Response.json(out.toString());
			}
		}
		return Response.json("{\"status\":\"-1\",\"desc\":\"no such news\"}");
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.addProperty("desc", "ok");
		return o;
	}

	static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}
}
