package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The city client's menus and click-log reports (cn.welravia.wisdom.city.common.Config.UrlConfig), with the
 * menus seeded from stubs/data/core/menus.json. Requests are JSON bodies; answers are {status, desc,
 * timestamp[, data]}, status "200" meaning the menu version the client sent is still current.
 */
public final class CoreWisdomHandler {

	private static final String ROOT = "/icity-api-client-other-web/v6/";

	private static JsonObject menus;

	/** The click logs reported so far (one JSON body each). */
	public static final List<String> logReports = Collections.synchronizedList(new ArrayList<String>());

	private CoreWisdomHandler() {
	}

	public static void register(StubServer s) {
		menus = JsonParser.parseString(StubServer.data("core/menus.json")).getAsJsonObject();
		s.listen(8081);
		s.route(null, ROOT + "menu/list", CoreWisdomHandler::menuList);
		s.route(null, ROOT + "log/report", CoreWisdomHandler::logReport);
	}

	private static JsonObject body(Request req) {
		String text = req.bodyText().trim();
		return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonObject answer(String status, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("desc", desc);
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		return o;
	}

	private static Response json(JsonObject o) {
		return new Response(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The city's menus, or "200" when the client already holds this version. */
	private static Response menuList(Request req) {
		JsonObject in = body(req);
		JsonElement city = menus.get(str(in, "city_code"));
		if (city == null) {
			return json(answer("1", "该城市暂未开通"));
		}
		JsonObject menu = city.getAsJsonObject();
		if (str(menu, "menuVersion").equals(str(in, "menu_version"))) {
			return json(answer("200", "菜单未变"));
		}
		JsonObject out = answer("0", "success");
		out.add("data", menu);
		return json(out);
	}

	/** Keeps a report that carries logs; one without any is refused. */
	private static Response logReport(Request req) {
		JsonObject in = body(req);
		if (!in.has("logs") || in.getAsJsonArray("logs").size() == 0) {
			return json(answer("1", "没有日志"));
		}
		logReports.add(in.toString());
		return json(answer("0", "success"));
	}
}
