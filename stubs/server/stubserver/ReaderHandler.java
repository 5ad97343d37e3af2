/*
 * Serves canned JSON, text and PNG answers built from three data files, which register must load
 * before any route is hit, because every handler reads the static maps and objects it fills. Paid
 * chapters tie the handlers together through shared static state. A password or SMS login stores a
 * random session id under the cmsid cookie. order deducts a chapter's price from the user's
 * tickets and records "bid/cid" under the phone number, and later chapter reads, order records and
 * ticket balances look up that same state. A handler that needs a login but finds no session
 * answers a login form, and smsLogin later accepts the SMS code that form remembered.
 */
package stubserver;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The reader part's servers, from stubs/data/reader: the reading server (wap.cmread.com: book
 * detail, directory, chapters behind login and order, password and SMS login with a session
 * cookie, order, tickets, my space, order records, search, logout) and the SDK's own hosts
 * (subjects, subject books and pictures, rankings, classes and class lists, hot words, related
 * books, client params with the font list, fonts, update status, the speech component).
 * The charge page is a billing service: its stand-in answers unpaid, unless a test calls
 * setChargePaid(true).
 */
public final class ReaderHandler {
	private static final String C = "wap.cmread.com";
	private static final String CM = "http://" + C;
	private static JsonObject data;
	private static JsonObject subjects;
	private static JsonObject catalog;
	private static final Map<String, JsonObject> books = new HashMap<String, JsonObject>();
	/** session cookie -> logged-in phone number */
	private static final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
	/** SMS login codes handed out */
	private static final Set<String> smsCodes = Collections.synchronizedSet(new HashSet<String>());
	/** phone -> ordered "bid/cid" chapters */
	public static final Map<String, Set<String>> orders = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	/** phone -> remaining tickets */
	public static final Map<String, Integer> tickets = Collections.synchronizedMap(new HashMap<String, Integer>());
	private static volatile boolean chargePaid;

	private ReaderHandler() {
	}

	/** The billing stand-in answers unpaid; only a test may make it answer paid. */
	public static void setChargePaid(boolean paid) {
		chargePaid = paid;
	}

	public static void register(StubServer s) {
		data = JsonParser.parseString(StubServer.data("reader/books.json")).getAsJsonObject();
		subjects = JsonParser.parseString(StubServer.data("reader/subjects.json")).getAsJsonObject();
		catalog = JsonParser.parseString(StubServer.data("reader/catalog.json")).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("books")) {
			books.put(e.getAsJsonObject().get("bid").getAsString(), e.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> u : data.getAsJsonObject("users").entrySet()) {
			tickets.put(u.getKey(), u.getValue().getAsJsonObject().get("ticket").getAsInt());
		}
		s.route(C, "/r/p/viewdata.jsp", ReaderHandler::detail);
		s.route(C, "/r/p/catalogdata.jsp", ReaderHandler::directory);
		s.route(C, "/r/", ReaderHandler::chapter);
		s.route(C, "/r/p/order.jsp", ReaderHandler::order);
		s.route(C, "/sso/oauth2/login", ReaderHandler::login);
		s.route(C, "/sso/smsautoLogin", ReaderHandler::smsLogin);
		s.route(C, "/r/p/LogOutInterface.jsp", req -> {
			sessions.remove(cookie(req));
			return StubServer.Response.text("text/plain", "ok");
		});
		s.route(C, "/r/p/BuyTicketInterface.jsp", ReaderHandler::buyTicket);
		s.route(C, "/r/p/buyticket.jsp", ReaderHandler::pay);
		s.route(C, "/r/p/myspacedata.jsp", ReaderHandler::mySpace);
		s.route(C, "/r/p/consumedata.jsp", ReaderHandler::consume);
		s.route(C, "/r/p/SearchInterface.jsp", ReaderHandler::search);
		s.route(C, "/cover/", req -> png(0x8f6f4f));
		s.route("wap.reader.example", "/ebook/clients/get_all_params", ReaderHandler::params);
		s.route("wap.reader.example", "/ebook/cmbooks/update_status/", ReaderHandler::updateStatus);
		s.route("wap.reader.example", "/ebook/client_subject_classes/get_all_new_subject/", ReaderHandler::subjects);
		// the SDK asks for "//ebook/speechservices/...", whose "//ebook" the server reads as an authority
		s.route("wap.reader.example", "/speechservices/download/", req -> new StubServer.Response(200,
				"application/vnd.android.package-archive", "speech component stand-in".getBytes(StandardCharsets.UTF_8)));
		s.route("wap.bookstore.example", "/ebook/client_subject_classes/get_all_new_subject/", ReaderHandler::subjects);
		s.route("wap.bookstore.example", "/book_searches/book_search/", req -> json(hotWords()));
		s.route("wap.bookserver.example", "/ebook/classes/book_class/", req -> json(classes()));
		s.route("wap.bookserver.example", "/ebook/classes/class_books/", ReaderHandler::classBooks);
		s.route("wap.vendor.example", "/cmbooks/twenty_book/", ReaderHandler::related);
		s.route("wap.iqiyoo.com", "/ebook/client_new_subjects/get_all_books_json/", ReaderHandler::subjectBooks);
		s.route("wap.iqiyoo.com", "/ebook/client_new_subject_image/", req -> png(0x466ac4));
		s.route("wap.iqiyoo.com", "/ebook/client_subject_class_image/", req -> png(0x2f7fcf));
		s.route("wap.iqiyoo.com", "/ebook/rankings/", ReaderHandler::ranking);
		s.route("wap.iqiyoo.com", "/ebook/fonts/", ReaderHandler::font);
	}

	// ---- reading server ------------------------------------------------------------------------

	static StubServer.Response detail(StubServer.Request req) {
		JsonObject b = books.get(req.param("bid"));
		if (b == null) {
			return json(new JsonObject());
		}
		JsonArray chapters = b.getAsJsonArray("chapters");
		JsonObject o = new JsonObject();
		o.addProperty("showName", str(b, "name"));
		o.addProperty("category", str(b, "category"));
		o.addProperty("author", str(b, "author"));
		o.addProperty("firstChpaterCid", str(chapters.get(0).getAsJsonObject(), "cid"));
		o.addProperty("status", b.get("status").getAsInt());
		o.addProperty("lastChapterUpdateTime", str(b, "updated"));
		o.addProperty("clickValue", b.get("clicks").getAsString());
		o.addProperty("wordSize", str(b, "words"));
		o.addProperty("chapterSize", chapters.size());
		o.addProperty("desc", str(b, "desc"));
		o.addProperty("brief", str(b, "brief"));
		o.addProperty("bigCoverLogo", "/cover/" + str(b, "bid") + ".png");
		o.addProperty("smallCoverLogo", "/cover/" + str(b, "bid") + ".png");
		return json(o);
	}

	static StubServer.Response directory(StubServer.Request req) {
		JsonObject b = books.get(req.param("bid"));
		if (b == null) {
			return json(new JsonObject());
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.getAsJsonArray("chapters")) {
			list.add(e.getAsJsonObject());
		}
		if ("desc".equals(req.param("orderType"))) {
			Collections.reverse(list);
		}
		int page = Math.max(1, num(req.param("page"), 1));
		int size = Math.max(1, num(req.param("pageSize"), 10));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			JsonObject c = new JsonObject();
			c.addProperty("cid", str(list.get(i), "cid"));
			c.addProperty("chapterName", str(list.get(i), "name"));
			c.addProperty("feeType", list.get(i).get("fee").getAsInt());
			out.add(c);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalSize", list.size());
		o.add("chapterList", out);
		return json(o);
	}

	/** /r/&lt;bid&gt;/&lt;cid&gt;/index.htm: free chapters, or paid ones after login and order. */
	static StubServer.Response chapter(StubServer.Request req) {
		String[] parts = req.path.split("/");
		if (parts.length < 4) {
			return StubServer.Response.notFound();
		}
		return chapterFor(req, parts[2], parts[3]);
	}

	private static StubServer.Response chapterFor(StubServer.Request req, String bid, String cid) {
		JsonObject b = books.get(bid);
		JsonObject c = findChapter(b, cid);
		if (c == null) {
			return StubServer.Response.notFound();
		}
		if (c.get("fee").getAsInt() == 0) {
			return json(content(b, c));
		}
		String user = sessions.get(cookie(req));
		String purl = CM + "/r/" + bid + "/" + cid + "/index.htm?vt=9";
		if (user == null) {
			return json(loginPage(purl, ""));
		}
		if (ordered(user, bid, cid)) {
			return json(content(b, c));
		}
		JsonObject o = new JsonObject();
		o.addProperty("orderUrl", "/r/p/order.jsp?bid=" + bid + "&amp;cid=" + cid);
		o.addProperty("showName", user);
		o.addProperty("orderMsg", "《" + str(b, "name") + "》" + str(c, "name") + "，需订购阅读，" + c.get("price").getAsInt()
				+ "书券，您的余额" + tickets.get(user) + "书券。");
		return json(o);
	}

	static StubServer.Response order(StubServer.Request req) {
		String user = sessions.get(cookie(req));
		String bid = req.param("bid");
		String cid = req.param("cid");
		JsonObject b = books.get(bid);
		JsonObject c = findChapter(b, cid);
		if (c == null) {
			return StubServer.Response.notFound();
		}
		if (user == null) {
			return json(loginPage(CM + "/r/" + bid + "/" + cid + "/index.htm?vt=9", ""));
		}
		if (!ordered(user, bid, cid)) {
			int price = c.get("price").getAsInt();
			int left = tickets.get(user);
			if (left < price) {
				JsonObject o = new JsonObject();
				o.addProperty("buyMsg", "书券余额不足，请充值后订购。");
				return json(o);
			}
			tickets.put(user, left - price);
			orders.computeIfAbsent(user, k -> Collections.synchronizedSet(new HashSet<String>())).add(bid + "/" + cid);
		}
		return json(content(b, c));
	}

	/** Checks the posted number and password; on success the session logs in and the page that asked is answered. */
	static StubServer.Response login(StubServer.Request req) throws Exception {
		String phone = req.param("username");
		String password = req.param("password");
		JsonObject users = data.getAsJsonObject("users");
		String redirect = req.param("redirect_uri");
		if (phone == null || !users.has(phone) || !users.getAsJsonObject(phone).get("password").getAsString().equals(password)) {
			return json(loginPage(redirect, "用户名或密码错误，请重新输入"));
		}
		return loggedIn(req, phone, redirect);
	}

	static StubServer.Response smsLogin(StubServer.Request req) throws Exception {
		if (!smsCodes.contains(req.param("rm"))) {
			return json(loginPage(req.param("redirect_uri"), "短信登录失败，请重试"));
		}
		return loggedIn(req, data.get("smsUser").getAsString(), req.param("redirect_uri"));
	}

	private static StubServer.Response loggedIn(StubServer.Request req, String phone, String redirect) throws Exception {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, phone);
		req.exchange.getResponseHeaders().add("Set-Cookie", "cmsid=" + sid + "; Path=/");
		if (redirect == null) {
			return StubServer.Response.text("text/plain", "ok");
		}
		String path = redirect.replace(CM, "");
		String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
		path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
		if (path.startsWith("/r/p/myspacedata.jsp")) {
			return space(phone);
		} else if (path.startsWith("/r/p/consumedata.jsp")) {
			return records(phone);
		}
		String[] parts = path.split("/");
		JsonObject b = books.get(parts.length > 3 ? parts[2] : "");
		if (b == null) {
			return StubServer.Response.text("text/plain", "ok " + query);
		}
		// the page that asked, now for the logged-in number
		JsonObject c = findChapter(b, parts[3]);
		if (ordered(phone, parts[2], parts[3])) {
			return json(content(b, c));
		}
		JsonObject o = new JsonObject();
		o.addProperty("orderUrl", "/r/p/order.jsp?bid=" + parts[2] + "&amp;cid=" + parts[3]);
		o.addProperty("showName", phone);
		o.addProperty("orderMsg", "《" + str(b, "name") + "》" + str(c, "name") + "，需订购阅读，" + c.get("price").getAsInt()
				+ "书券，您的余额" + tickets.get(phone) + "书券。");
		return json(o);
	}

	static StubServer.Response buyTicket(StubServer.Request req) {
		int money = num(req.param("bt"), 0);
		if (money < 5 || money > 200) {
			return json(new JsonObject());
		}
		JsonObject o = new JsonObject();
		o.addProperty("postUrl", "/r/p/buyticket.jsp?vt=9");
		return json(o);
	}

	/** The billing stand-in: unpaid unless a test said otherwise; a paid charge adds tickets. */
	static StubServer.Response pay(StubServer.Request req) {
		String user = sessions.get(cookie(req));
		int money = num(req.param("bt"), 0);
		if (!chargePaid || user == null) {
			return StubServer.Response.text("text/html", "<html><body><p>支付未完成：" + money + "元</p></body></html>");
		}
		tickets.merge(user, money, Integer::sum);
		return StubServer.Response.text("text/html", "<html><body><p>充值成功：" + money + "元</p></body></html>");
	}

	static StubServer.Response mySpace(StubServer.Request req) {
		String user = sessions.get(cookie(req));
		return user == null ? json(loginPage(CM + "/r/p/myspacedata.jsp?vt=9", "")) : space(user);
	}

	static StubServer.Response consume(StubServer.Request req) {
		String user = sessions.get(cookie(req));
		return user == null ? json(loginPage(CM + "/r/p/consumedata.jsp?vt=9", "")) : records(user);
	}

	private static StubServer.Response space(String user) {
		JsonObject o = new JsonObject();
		o.addProperty("nickName", data.getAsJsonObject("users").getAsJsonObject(user).get("nickName").getAsString());
		o.addProperty("ticketBalance", String.valueOf(tickets.get(user)));
		o.addProperty("transferUrl", "/r/p/BuyTicketInterface.jsp?vt=9");
		return json(o);
	}

	private static StubServer.Response records(String user) {
		Map<String, Integer> fees = new HashMap<String, Integer>();
		for (String key : orders.getOrDefault(user, Collections.<String>emptySet())) {
			String[] bc = key.split("/");
			fees.merge(str(books.get(bc[0]), "name"), findChapter(books.get(bc[0]), bc[1]).get("price").getAsInt(), Integer::sum);
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Integer> e : fees.entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("contentName", e.getKey());
			r.addProperty("fee", String.valueOf(e.getValue()));
			list.add(r);
		}
		JsonObject o = new JsonObject();
		o.add("recordList", list);
		return json(o);
	}

	static StubServer.Response search(StubServer.Request req) {
		String kw = req.param("kw") == null ? "" : req.param("kw");
		int type = num(req.param("st"), 1);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("books")) {
			JsonObject b = e.getAsJsonObject();
			String field = type == 2 ? str(b, "author") : type == 3 ? str(b, "name") + str(b, "brief") : str(b, "name");
			if (!kw.isEmpty() && field.contains(kw)) {
				found.add(b);
			}
		}
		int page = Math.max(1, num(req.param("page"), 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
			JsonObject b = found.get(i);
			JsonObject r = new JsonObject();
			r.addProperty("BookId", str(b, "bid"));
			r.addProperty("BookName", str(b, "name"));
			r.addProperty("BookCoverLogo", "/cover/" + str(b, "bid") + ".png");
			r.addProperty("BookAuthor", str(b, "author"));
			r.addProperty("BookStatus", b.get("status").getAsInt() == 0 ? "连载" : "完结");
			r.addProperty("BookCategory", str(b, "category"));
			r.addProperty("BookBrief", str(b, "brief"));
			r.addProperty("BookChapterTotalSize", b.getAsJsonArray("chapters").size());
			r.addProperty("BookUpdateTime", str(b, "updated"));
			list.add(r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("SearchResultTotalSize", found.size());
		o.add("SearchResultList", list);
		return json(o);
	}

	// ---- the SDK's hosts -------------------------------------------------------------------------

	/** The font list, when the client's list is older than the server's (blocks "name\npayload"). */
	static StubServer.Response params(StubServer.Request req) {
		StringBuilder sb = new StringBuilder();
		int have = num(req.param("font_style"), 0);
		int updated = num(catalog.get("time").getAsString(), 0);
		if (have < updated) {
			JsonArray fonts = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("fonts")) {
				JsonObject f = e.getAsJsonObject().deepCopy();
				String base = "http://wap.iqiyoo.com/ebook/fonts/" + f.get("id").getAsInt();
				f.addProperty("src_url", base + ".ttf");
				f.addProperty("cover_url", base + ".png");
				f.addProperty("preview_url", base + "_preview.png");
				f.addProperty("size", fontBytes().length);
				JsonObject w = new JsonObject();
				w.add("Font", f);
				fonts.add(w);
			}
			JsonObject o = new JsonObject();
			o.addProperty("updatetime", updated);
			o.add("Fonts", fonts);
			sb.append("font_style\n").append(o);
		}
		return StubServer.Response.text("text/plain", sb.toString());
	}

	static StubServer.Response font(StubServer.Request req) {
		return req.path.endsWith(".ttf") ? new StubServer.Response(200, "application/octet-stream", fontBytes()) : png(0xdddddd);
	}

	/** /ebook/cmbooks/update_status/&lt;bid&gt;/&lt;cid&gt;/&lt;thirdId&gt;: the chapter after cid and how many follow it. */
	static StubServer.Response updateStatus(StubServer.Request req) {
		String[] p = req.path.substring("/ebook/cmbooks/update_status/".length()).split("/");
		JsonObject b = books.get(p[0]);
		JsonObject o = new JsonObject();
		if (b == null || p.length < 2) {
			return json(o);
		}
		JsonArray chapters = b.getAsJsonArray("chapters");
		for (int i = 0; i < chapters.size(); i++) {
			if (str(chapters.get(i).getAsJsonObject(), "cid").equals(p[1])) {
				o.addProperty("status", b.get("status").getAsInt());
				o.addProperty("nextChapterId", i + 1 < chapters.size() ? str(chapters.get(i + 1).getAsJsonObject(), "cid") : "");
				o.addProperty("remainChapterNum", String.valueOf(chapters.size() - i - 1));
			}
		}
		return json(o);
	}

	/** .../get_all_new_subject/&lt;timestamp&gt;/&lt;综合|男生|女生|出版&gt; */
	static StubServer.Response subjects(StubServer.Request req) throws Exception {
		String kind = URLDecoder.decode(req.path.substring(req.path.lastIndexOf('/') + 1), "UTF-8");
		JsonObject o = new JsonObject();
		o.addProperty("timestmap", catalog.get("time").getAsString());
		o.add("client_subject_classes", subjects.has(kind) ? subjects.get(kind) : new JsonArray());
		return json(o);
	}

	static StubServer.Response subjectBooks(StubServer.Request req) {
		String ident = req.path.substring(req.path.lastIndexOf('/') + 1);
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonElement> kind : subjects.entrySet()) {
			for (JsonElement cls : kind.getValue().getAsJsonArray()) {
				for (JsonElement sub : cls.getAsJsonObject().getAsJsonArray("client_subjects")) {
					if (str(sub.getAsJsonObject(), "identification").equals(ident)) {
						for (String bid : str(sub.getAsJsonObject(), "bids").split(",")) {
							list.add(bookItem(books.get(bid)));
						}
					}
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("books", list);
		return json(o);
	}

	/** /ebook/rankings/&lt;englishName&gt;: the books by clicks; "quanben" only finished ones. */
	static StubServer.Response ranking(StubServer.Request req) {
		boolean finishedOnly = req.path.endsWith("/quanben");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("books")) {
			if (!finishedOnly || e.getAsJsonObject().get("status").getAsInt() == 1) {
				list.add(e.getAsJsonObject());
			}
		}
		list.sort((a, b) -> b.get("clicks").getAsInt() - a.get("clicks").getAsInt());
		JsonArray out = new JsonArray();
		for (int i = 0; i < list.size(); i++) {
			JsonObject r = bookItem(list.get(i));
			r.addProperty("index", i);
			r.addProperty("words", str(list.get(i), "words"));
			out.add(r);
		}
		JsonObject o = new JsonObject();
		o.add("rankings", out);
		return json(o);
	}

	private static JsonObject hotWords() {
		JsonObject o = new JsonObject();
		o.addProperty("time", catalog.get("time").getAsString());
		o.add("search", catalog.get("search"));
		return o;
	}

	private static JsonObject classes() {
		JsonObject o = new JsonObject();
		o.addProperty("time", catalog.get("time").getAsString());
		o.add("class", catalog.get("class"));
		return o;
	}

	/** /ebook/classes/class_books/&lt;class id&gt;/&lt;offset&gt;/...: twenty books a page. */
	static StubServer.Response classBooks(StubServer.Request req) {
		String[] p = req.path.substring("/ebook/classes/class_books/".length()).split("/");
		int offset = p.length > 1 ? num(p[1], 0) : 0;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("books")) {
			if (str(e.getAsJsonObject(), "category").equals(p[0])) {
				found.add(e.getAsJsonObject());
			}
		}
		JsonArray list = new JsonArray();
		for (int i = offset; i < Math.min(found.size(), offset + 20); i++) {
			JsonObject w = new JsonObject();
			w.add("Cmbook", bookItem(found.get(i)));
			list.add(w);
		}
		JsonObject o = new JsonObject();
		o.addProperty("total_count", found.size());
		o.addProperty("offset", offset);
		o.add("book", list);
		return json(o);
	}

	/** /cmbooks/twenty_book/&lt;bid&gt;/&lt;category&gt;: other books, by the same author first. */
	static StubServer.Response related(StubServer.Request req) {
		String bid = req.path.split("/")[3];
		JsonObject self = books.get(bid);
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("books")) {
			JsonObject b = e.getAsJsonObject();
			if (!str(b, "bid").equals(bid) && self != null && str(b, "author").equals(str(self, "author"))) {
				JsonObject r = new JsonObject();
				r.addProperty("name", str(b, "name"));
				r.addProperty("bid", str(b, "bid"));
				r.addProperty("author", str(b, "author"));
				JsonObject w = new JsonObject();
				w.add("Cmbook", r);
				out.add(w);
			}
		}
		return StubServer.Response.json(out.toString());
	}

	// ---- helpers ---------------------------------------------------------------------------------

	private static JsonObject loginPage(String purl, String error) {
		String rm = UUID.randomUUID().toString().substring(0, 8);
		smsCodes.add(rm);
		JsonObject o = new JsonObject();
		try {
			o.addProperty("loginSubmitUrl", CM + "/sso/oauth2/login?redirect_uri=" + URLEncoder.encode(purl, "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		o.addProperty("errorMsg", error);
		o.addProperty("usernameField", "username");
		o.addProperty("passwordField", "password");
		o.addProperty("rememberUname", "rememberUname");
		o.addProperty("smsTo", "10658080");
		o.addProperty("cmccContent", rm + "本短信免费[登录]");
		o.addProperty("cmccRm", rm);
		o.addProperty("dxSmsto", "");
		o.addProperty("ltSmsto", "");
		return o;
	}

	private static JsonObject content(JsonObject b, JsonObject c) {
		JsonArray chapters = b.getAsJsonArray("chapters");
		int i = 0;
		while (!str(chapters.get(i).getAsJsonObject(), "cid").equals(str(c, "cid"))) {
			i++;
		}
		JsonObject o = new JsonObject();
		o.addProperty("chapterSort", String.valueOf(i + 1));
		o.addProperty("name", str(c, "name"));
		o.addProperty("content", str(c, "content"));
		o.addProperty("preChapterId", i > 0 ? str(chapters.get(i - 1).getAsJsonObject(), "cid") : "");
		o.addProperty("nextChapterId", i + 1 < chapters.size() ? str(chapters.get(i + 1).getAsJsonObject(), "cid") : "");
		return o;
	}

	private static JsonObject bookItem(JsonObject b) {
		JsonObject r = new JsonObject();
		r.addProperty("bid", str(b, "bid"));
		r.addProperty("name", str(b, "name"));
		r.addProperty("status", b.get("status").getAsInt());
		r.addProperty("word_num", str(b, "words"));
		r.addProperty("author", str(b, "author"));
		r.addProperty("introduction", str(b, "brief"));
		r.addProperty("cover_url", CM + "/cover/" + str(b, "bid") + ".png");
		return r;
	}

	private static JsonObject findChapter(JsonObject b, String cid) {
		if (b == null) {
			return null;
		}
		for (JsonElement e : b.getAsJsonArray("chapters")) {
			if (str(e.getAsJsonObject(), "cid").equals(cid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean ordered(String user, String bid, String cid) {
		return orders.getOrDefault(user, Collections.<String>emptySet()).contains(bid + "/" + cid);
	}

	private static String cookie(StubServer.Request req) {
		String header = req.exchange.getRequestHeaders().getFirst("Cookie");
		if (header != null) {
			for (String part : header.split(";")) {
				part = part.trim();
				if (part.startsWith("cmsid=")) {
					return part.substring(6);
				}
			}
		}
		return "";
	}

	private static byte[] fontBytes() {
		File dir = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
		try {
			return Files.readAllBytes(dir.toPath());
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/** A small solid PNG (the stand-in's covers and pictures). */
	private static StubServer.Response png(int rgb) {
		try {
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 30; x++) {
				for (int y = 0; y < 40; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "png", out);
			return new StubServer.Response(200, "image/png", out.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static StubServer.Response json(JsonObject o) {
		return StubServer.Response.json(o.toString());
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
