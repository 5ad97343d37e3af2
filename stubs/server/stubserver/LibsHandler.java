package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The libs part's servers: the call-show theme portal (index page, theme zips, photo upload), the signs
 * server (a caller's signature text and image), the header text service and the usage agent's collector
 * (online, motion and behaviour pulses, IP location). Seed data in stubs/data/libs; what the app posts is
 * kept in memory and readable through the public fields.
 */
public final class LibsHandler {

	private static JsonObject portal;
	private static JsonObject signs;
	private static JsonObject ipLocation;
	private static JsonObject cells;
	private static JsonObject balances;
	/** userId -> uploaded photo bytes */
	public static final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());
	/** every behaviour event received, as JSON text, in order */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/** every online and motion pulse received, as JSON text, in order */
	public static final List<String> pulses = Collections.synchronizedList(new ArrayList<String>());
	/** every signs request received: the callee's phone and the caller's phone */
	public static final List<String> signRequests = Collections.synchronizedList(new ArrayList<String>());

	private LibsHandler() {
	}

	public static void register(StubServer s) {
		portal = JsonParser.parseString(StubServer.data("libs/portal.json")).getAsJsonObject();
		signs = JsonParser.parseString(StubServer.data("libs/signs.json")).getAsJsonObject();
		ipLocation = JsonParser.parseString(StubServer.data("libs/iplocation.json")).getAsJsonObject();
		cells = JsonParser.parseString(StubServer.data("libs/cells.json")).getAsJsonObject();
		balances = JsonParser.parseString(StubServer.data("libs/balance.json")).getAsJsonObject();
		s.listen(8081);
		s.route("query.example", "/icity/service/pc/queryFlowAndCharge/query", LibsHandler::balance);
		s.listen(9010);
		s.listenTls(443);
		s.route("www.themeportal.example", "/iCity/v5/index/showIndexPage", LibsHandler::indexPage);
		s.route("www.themeportal.example", "/iCity/jsp/themeDownload.html", LibsHandler::indexPage);
		s.route("www.themeportal.example", "/iCity/themes/", LibsHandler::themeZip);
		s.route("www.themeportal.example", "/s/interfaceV4/upload", LibsHandler::upload);
		s.route("www.themeportal.example", "/apk/", LibsHandler::apkFile);
		s.route("www.service.example", "/iCity/v5/index/showText", LibsHandler::showText);
		s.route("signs.example", "/s/interfaceV4/getUserSigns", LibsHandler::userSigns);
		s.route("signs.example", "/img/", LibsHandler::signImage);
		s.route("collector.example", "/tss/api/terminfo/onlinepulse.do", req -> pulse(req, "onlinePulseRequest"));
		s.route("collector.example", "/tss/api/terminfo/motionpulse.do", req -> pulse(req, "motionPulseRequest"));
		s.route("collector.example", "/tss/api/terminfo/behaviorpulse.do", LibsHandler::behavior);
		s.route("collector.example", "/tss/api/terminfo/iplocation.do", LibsHandler::locate);
		s.route("www.google.com", "/loc/json", LibsHandler::cellLocation);
	}

	// ---- theme portal ------------------------------------------------------------------------------

	/** The portal page: the user's id and phone from the query, and one row per theme calling the page's JS object. */
	static StubServer.Response indexPage(StubServer.Request req) {
		String userId = nz(req.param("userId"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>来电秀</title></head><body>");
		html.append("<script>window.webmine && webmine.insertInfo('").append(userId).append("','")
				.append(nz(req.param("userPhone"))).append("');</script>");
		html.append("<button onclick=\"webmine.toPaiZhao('").append(userId).append("')\">上传照片</button>");
		for (JsonElement e : portal.getAsJsonArray("themes")) {
			JsonObject t = e.getAsJsonObject();
			html.append("<div>").append(t.get("name").getAsString())
					.append(" <button onclick=\"webmine.downTheme('").append(t.get("url").getAsString()).append("','1')\">预览</button>")
					.append(" <button onclick=\"webmine.shiyongUrl('").append(t.get("url").getAsString()).append("','")
					.append(t.get("type").getAsString()).append("')\">使用</button></div>");
		}
		return StubServer.Response.text("text/html", html.append("</body></html>").toString());
	}

	/** A theme's zip, made from the files of stubs/data/libs/themes/NAME. */
	static StubServer.Response themeZip(StubServer.Request req) throws IOException {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".zip", "");
		Path dir = StubServer.dataDir().resolve("libs/themes").resolve(name);
		if (name.contains("..") || !Files.isDirectory(dir)) {
			return StubServer.Response.notFound();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> files = Files.walk(dir)) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				zip.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace('\\', '/')));
				zip.write(Files.readAllBytes(f));
				zip.closeEntry();
			}
		}
		return new StubServer.Response(200, "application/zip", out.toByteArray());
	}

	/** Stores the multipart part "file" under the user's id; answers "success" as the SDK expects. */
	static StubServer.Response upload(StubServer.Request req) {
		String userId = req.param("userId");
		byte[] file = filePart(req, "file");
		if (userId == null || userId.isEmpty() || file == null || file.length == 0) {
			return StubServer.Response.text("text/plain", "fail");
		}
		uploads.put(userId, file);
		return StubServer.Response.text("text/plain", "success");
	}

	/** The header's text for this user, or the default one; "0" when the user is unknown. */
	static StubServer.Response showText(StubServer.Request req) {
		JsonObject texts = portal.getAsJsonObject("showText");
		String userId = nz(req.param("userId"));
		String text = texts.has(userId) ? texts.get(userId).getAsString()
				: nz(req.param("userPhone")).isEmpty() ? "0" : texts.get("default").getAsString();
		return StubServer.Response.text("text/plain", text);
	}

	/** The content of every APK served: 40 KiB made from the byte index, the same on every call. */
	public static byte[] apk() {
		byte[] b = new byte[40 * 1024];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (i * 31 + i / 251);
		}
		return b;
	}

	/** Serves an APK whole, or from the offset a "Range: bytes=N-" header asks for (206). */
	static StubServer.Response apkFile(StubServer.Request req) {
		byte[] all = apk();
		String range = req.exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			// Only the start offset of the range is read, so a request for bytes=0-99 still gets
			// every byte from 0 to the end. A start past the end gets an empty 206. An HTTP server
			// would stop at the asked end and answer 416 to a range it cannot satisfy.
			int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			return new StubServer.Response(206, "application/vnd.android.package-archive",
					java.util.Arrays.copyOfRange(all, Math.min(from, all.length), all.length));
		}
		return new StubServer.Response(200, "application/vnd.android.package-archive", all);
	}

	// ---- signs -----------------------------------------------------------------------------------

	/** The signature of the other party of a call: USERPHONE is the caller, CALLPHONE this phone. */
	static StubServer.Response userSigns(StubServer.Request req) {
		String other = nz(req.param("USERPHONE"));
		signRequests.add(nz(req.param("CALLPHONE")) + "<-" + other);
		if (!signs.has(other)) {
			return StubServer.Response.text("text/plain", "1");
		}
		JsonObject o = signs.getAsJsonObject(other).deepCopy();
		o.addProperty("tbPhone", other);
		return StubServer.Response.json(o.toString());
	}

	static StubServer.Response signImage(StubServer.Request req) throws IOException {
		String phone = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
		if (!signs.has(phone)) {
			return StubServer.Response.notFound();
		}
		byte[] png = Files.readAllBytes(StubServer.dataDir().resolve("libs/themes/summer/theme/bg.png"));
		return new StubServer.Response(200, "image/png", png);
	}

	// ---- collector -------------------------------------------------------------------------------

	static StubServer.Response pulse(StubServer.Request req, String field) {
		JsonObject in = parse(req.param(field));
		if (in == null || !in.has("projectid") || !in.has("termid")) {
			return StubServer.Response.json("{\"replycode\":\"01\"}");
		}
		pulses.add(in.toString());
		return StubServer.Response.json("{\"replycode\":\"00\"}");
	}

	/** Stores each event of the batch with its terminal; a batch without events or ids is refused. */
	static StubServer.Response behavior(StubServer.Request req) {
		JsonObject in = parse(req.param("behaviorPulseRequest"));
		if (in == null || !in.has("projectid") || !in.has("termid") || !in.has("events")) {
			return StubServer.Response.json("{\"replycode\":\"01\"}");
		}
		for (JsonElement e : in.getAsJsonArray("events")) {
			JsonObject ev = e.getAsJsonObject();
			ev.addProperty("termid", in.get("termid").getAsString());
			events.add(ev.toString());
		}
		return StubServer.Response.json("{\"replycode\":\"00\"}");
	}

	static StubServer.Response locate(StubServer.Request req) {
		String ip = req.exchange.getRemoteAddress().getAddress().getHostAddress();
		return ipLocation.has(ip) ? StubServer.Response.json(ipLocation.get(ip).toString()) : StubServer.Response.json("{}");
	}

	// ---- cell location -----------------------------------------------------------------------------

	/** The position and address of the first known tower of the request's cell_towers; "{}" when none is known. */
	static StubServer.Response cellLocation(StubServer.Request req) {
		JsonObject in = parse(req.bodyText());
		if (in != null && in.has("cell_towers")) {
			for (JsonElement e : in.getAsJsonArray("cell_towers")) {
				String id = e.getAsJsonObject().get("cell_id").getAsString();
				if (cells.has(id)) {
					return StubServer.Response.json("{\"location\":" + cells.get(id) + "}");
				}
			}
		}
		return StubServer.Response.json("{}");
	}

	// ---- phone bill --------------------------------------------------------------------------------

	/** The phone-bill balance of the number in accNbr; status "1" when the number has no account. */
	static StubServer.Response balance(StubServer.Request req) {
		String number = nz(req.param("accNbr"));
		if (!balances.has(number)) {
			return StubServer.Response.json("{\"status\":\"1\",\"desc\":\"号码不存在\"}");
		}
		JsonObject data = new JsonObject();
		data.addProperty("accNbr", number);
		data.addProperty("balance", balances.get(number).getAsString());
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.addProperty("desc", "成功");
		o.add("data", data);
		return StubServer.Response.json(o.toString());
	}

	// ---- helpers ---------------------------------------------------------------------------------

	private static JsonObject parse(String text) {
		try {
			return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/** The content of the multipart/form-data part with this name, or null. */
	static byte[] filePart(StubServer.Request req, String name) {
		String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return null;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
				String content = part.substring(head + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				return content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
