package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * The old portal generation's feedback services (Constants.UrlConfig, serviceType codes on the home
 * URL): an advice is stored under the sender's imsi, and the reply list gives back that sender's
 * advices with their replies (empty until answered). The old account codes are served by
 * ServicesHandler's account store.
 */
public final class PortalHandler {

	/** Feedback by imsi: [{advice, reply}]. */
	static final Map<String, JsonArray> ADVICE = new ConcurrentHashMap<String, JsonArray>();

	private PortalHandler() {
	}

	public static void register(StubServer s) {
		s.service("advice", PortalHandler::advice);
		s.service("feedbackReply", PortalHandler::feedbackReply);
	}

	private static Response status(String status, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("desc", desc);
		return Response.json(o.toString());
	}

	private static Response advice(Request req) {
		String advice = req.param("advice");
		if (advice == null || advice.trim().isEmpty()) {
			return status("1", "意见为空");
		}
		JsonObject item = new JsonObject();
		item.addProperty("advice", advice);
		item.addProperty("reply", "");
		ADVICE.computeIfAbsent(String.valueOf(req.param("imsi")), k -> new JsonArray()).add(item);
		return status("0", "提交成功");
	}

	private static Response feedbackReply(Request req) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.add("list", ADVICE.getOrDefault(String.valueOf(req.param("imsi")), new JsonArray()));
		return Response.json(o.toString());
	}
}
