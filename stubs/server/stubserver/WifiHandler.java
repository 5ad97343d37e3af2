package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The wifi part's servers. The traffic camera server (geye.example): the camera list of an area and
 * type as XML, filtered by name; and the stream lookup (pss-host.example) that answers a camera's rtsp
 * address, or nothing for a camera that is unknown or offline. Seed data in stubs/data/wifi.
 */
public final class WifiHandler {

	private static final List<JsonObject> cameras = new ArrayList<JsonObject>();

	private WifiHandler() {
	}

	public static void register(StubServer s) {
		JsonObject seed = JsonParser.parseString(StubServer.data("wifi/cameras.json")).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("cameras")) {
			cameras.add(e.getAsJsonObject());
		}
		s.listen(8080);
		s.route("geye.example", "/geye/pub/xml/getGlobalEyeListByTypeAndArea", WifiHandler::cameraList);
		s.route("pss-host.example", "/geye/pub/xml/outxml", WifiHandler::play);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The cameras of the area and type whose name holds puname (all when it is empty). */
	private static StubServer.Response cameraList(StubServer.Request req) {
		String type = req.param("typeid");
		String area = req.param("areacode");
		String name = req.param("puname") == null ? "" : req.param("puname");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reslut><code>0</code>"
				+ "<api>getGlobalEyeListByTypeAndArea</api><message>ok</message><list>");
		for (JsonObject c : cameras) {
			if (!str(c, "type").equals(type) || !str(c, "area").equals(area) || !str(c, "name").contains(name)) {
				continue;
			}
			xml.append("<geye><puidAndChannelno>").append(str(c, "puid")).append("</puidAndChannelno>")
					.append("<puName>").append(esc(str(c, "name"))).append("</puName>")
					.append("<isOnline>").append(str(c, "online")).append("</isOnline>")
					.append("<playbackflag>0</playbackflag><ptzlag>0</ptzlag><userId>geye</userId>")
					.append("<vauptzadd>pss-host.example</vauptzadd><vauptzport>5060</vauptzport>")
					.append("<vaurtspadd>pss-host.example</vaurtspadd><vaurtspport>554</vaurtspport>")
					.append("<highflag>").append(str(c, "high")).append("</highflag>")
					.append("<paoramaflag>").append(str(c, "panorama")).append("</paoramaflag>")
					.append("<geyeLable><content>").append(esc(str(c, "name"))).append("</content></geyeLable>")
					.append("<location><longitude>").append(str(c, "lng")).append("</longitude>")
					.append("<latitude>").append(str(c, "lat")).append("</latitude></location>")
					.append("<info><address>").append(esc(str(c, "address"))).append("</address>")
					.append("<instruction></instruction><iconurl></iconurl><contentid>").append(str(c, "puid"))
					.append("</contentid></info></geye>");
		}
		xml.append("</list></reslut>");
		return StubServer.Response.text("text/xml", xml.toString());
	}

	/** The stream address of an online camera, in the form the client cuts out (url=...&quot;/&gt;); empty otherwise. */
	private static StubServer.Response play(StubServer.Request req) {
		String puid = req.param("PuId-ChannelNo");
		for (JsonObject c : cameras) {
			if (str(c, "puid").equals(puid) && "1".equals(str(c, "online"))) {
				return StubServer.Response.text("text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vau url="
						+ str(c, "rtsp") + "\"/>");
			}
		}
		return StubServer.Response.text("text/xml", "");
	}
}
