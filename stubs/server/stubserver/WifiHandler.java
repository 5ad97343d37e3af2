/*
 * Loads the camera and hotspot seeds into static lists at register, then answers each request by
 * filtering those lists. Filtering is by metres from a point, keyword and type for hotspots, and
 * by exact type and area plus a name substring for cameras. Replies are built as strings: JSON
 * through Gson, and XML by concatenation, with only names and addresses escaped. The camera list
 * gives each camera's puid, which play then looks up to find an online camera's rtsp address.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The wifi part's servers. The hotspot server (wifi.example): the ChinaNet hotspots within a range of a
 * point, filtered by keyword and type; the coordinate convert answer (api.map.baidu.com), which shifts a
 * GPS point to the map's coordinates by a fixed offset and answers plain decimals; the licence server
 * (licence.example), which always refuses; the ChinaNet portal (www.google.com/ppp.png, wlan.ct10000.com)
 * and the one-key login's SOAP service (yjsw.example), plain sign-in stand-ins. The traffic camera server
 * (geye.example): the camera list of an area and type as XML, filtered by name; and the stream lookup
 * (pss-host.example) that answers a camera's rtsp address, or nothing for a camera that is unknown or
 * offline. Seed data in stubs/data/wifi.
 */
public final class WifiHandler {

	private static final List<JsonObject> cameras = new ArrayList<JsonObject>();
	private static final List<JsonObject> hotspots = new ArrayList<JsonObject>();
	/** the map's coordinates lie this far (degrees) north-east of GPS ones */
	static final double OFFSET_LAT = 0.0060, OFFSET_LNG = 0.0065;

	private WifiHandler() {
	}

	public static void register(StubServer s) {
		JsonObject seed = JsonParser.parseString(StubServer.data("wifi/cameras.json")).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("cameras")) {
			cameras.add(e.getAsJsonObject());
		}
		for (JsonElement e : JsonParser.parseString(StubServer.data("wifi/hotspots.json")).getAsJsonObject().getAsJsonArray("aps")) {
			hotspots.add(e.getAsJsonObject());
		}
		s.listen(8080);
		s.listen(8081);
		s.route("wifi.example", "/wifi/getAps", WifiHandler::hotspots);
		s.route("api.map.baidu.com", "/ag/coord/convert", WifiHandler::convert);
		s.route("licence.example", "/locate/locate/login.do", req -> StubServer.Response.json(
				"{\"replycode\":\"01\",\"replymsg\":\"授权已过期\",\"limitdate\":\"\"}"));
		s.route("www.google.com", "/ppp.png", req -> StubServer.Response.text("text/xml",
				"<WISPAccessGatewayParam><Redirect><LoginURL>http://wlan.ct10000.com/login</LoginURL></Redirect></WISPAccessGatewayParam>"));
		s.route("wlan.ct10000.com", "/login", req -> StubServer.Response.text("text/xml",
				"<WISPAccessGatewayParam><AuthenticationReply><ResponseCode>50</ResponseCode>"
						+ "<LogoffURL>http://wlan.ct10000.com/logoff</LogoffURL></AuthenticationReply></WISPAccessGatewayParam>"));
		s.route("wlan.ct10000.com", "/logoff", req -> StubServer.Response.text("text/xml",
				"<WISPAccessGatewayParam><LogoffReply><ResponseCode>150</ResponseCode></LogoffReply></WISPAccessGatewayParam>"));
		s.route("yjsw.example", "/yjsw/services/LoginService", WifiHandler::soap);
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

	/** The hotspots within range metres of the point (GPS) whose place holds the keyword and whose type is one of hptype. */
	private static StubServer.Response hotspots(StubServer.Request req) {
		JsonObject q = JsonParser.parseString(req.param("getApsRequest")).getAsJsonObject();
		double lat = q.get("lat").getAsDouble(), lng = q.get("lng").getAsDouble();
		int range = q.get("range").getAsInt();
		String keyword = q.has("keyword") ? q.get("keyword").getAsString() : "";
		String types = q.has("hptype") ? q.get("hptype").getAsString() : "";
		com.google.gson.JsonArray aps = new com.google.gson.JsonArray();
		for (JsonObject ap : hotspots) {
			double d = metres(lat, lng, Double.parseDouble(str(ap, "ap_latitude")), Double.parseDouble(str(ap, "ap_longitude")));
			if (d <= range && str(ap, "ap_location").contains(keyword)
					&& (types.isEmpty() || java.util.Arrays.asList(types.split(",")).contains(str(ap, "type")))) {
				JsonObject o = ap.deepCopy();
				o.remove("type");
				aps.add(o);
			}
		}
		JsonObject r = new JsonObject();
		r.add("aps", aps);
		return StubServer.Response.json(r.toString());
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** x (longitude) and y (latitude) moved to the map's coordinates. */
	private static StubServer.Response convert(StubServer.Request req) {
		// The public Baidu coordinate convert service returns x and y Base64-encoded and converts
		// with a non-linear transform. This stub adds one fixed offset instead and writes plain
		// six-decimal numbers.
		double x = Double.parseDouble(req.param("x")) + OFFSET_LNG;
		double y = Double.parseDouble(req.param("y")) + OFFSET_LAT;
		return StubServer.Response.json(String.format(java.util.Locale.US, "{\"error\":0,\"x\":\"%.6f\",\"y\":\"%.6f\"}", x, y));
	}

	/** The one-key login's service: login answers "00"; getMDN answers "00", the number and its sign. */
	private static StubServer.Response soap(StubServer.Request req) {
		String body = req.bodyText();
		String values = body.contains("getMDN") ? "<return>00</return><return>18900000000</return><return>yjsw-sign</return>"
				: "<return>00</return>";
		String method = body.contains("getMDN") ? "getMDNResponse" : "loginResponse";
		return StubServer.Response.text("text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns2:" + method
				+ " xmlns:ns2=\"http://login.yjsw.example/\">" + values + "</ns2:" + method + "></soap:Body></soap:Envelope>");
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
