package stubserver;

import java.util.ArrayList;
import java.util.List;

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

	private static JsonObject news;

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
