/*
 * Loads the user's personal-space data from the reader site as a process-wide singleton and
 * exposes the nickname, ticket balance and recharge URL. A request started by loadFromHttp or
 * login comes back to onHttpRequestResult. If the reply is a login page, it goes to a
 * CmLoginHelper; otherwise the JSON fields are read. Either way, the result is reported to the
 * OnDownloader set through setOnDownloader. parse is a separate path that recognises several
 * HTML/WML page kinds and extracts the same values with the shared "my_space" parser.
 */
package com.welrivio.sdk.data.cmread;

import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.HtmlParser;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySpacePage extends Page {
	private static final String TAG = "MySpacePage";
	private static MySpacePage _instance = null;
	/**
	 * This field is static and is assigned in the constructor, which runs only while _instance is
	 * null, so it is set once per singleton lifetime.
	 */
	private static HtmlParser htmlParser;
	private String nickname;
	private String ticket;
	private String returnToMySpaceUrl;
	private CmLoginHelper cmLoginHelper;
	private String mySpaceUrl;
	private OnDownloader onDownloader;
	private String chargeUrl;

	/**
	 * The source argument is ignored; the page always starts with the fixed personal-space data
	 * URL and index 0.
	 */
	private MySpacePage(String source) {
		super("http://wap.cmread.com/r/p/myspacedata.jsp?vt=9", 0);
		htmlParser = ParserManager.instance(null).getParser("my_space");

	}

	public static void destroy() {
		if (_instance != null) {
			_instance = null;
		}
	}

	public static MySpacePage instance(String source) {
		if (_instance == null) {
			_instance = new MySpacePage(source);
		}
		return _instance;
	}

	private void parseData() {
		try {
			// optString gives an empty string for a missing key, so after a successful parse
			// nickname and ticket are non-null and validity passes. On a JSONException, the
			// earlier values are kept.
			JSONObject jo = new JSONObject(content);
			nickname = jo.optString("nickName");
			ticket = jo.optString("ticketBalance");
			chargeUrl = jo.optString("transferUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean LoadFromLocal() {
		return false;
	}

	public String getChargeUrl() {
		return chargeUrl;
	}

	public CmLoginHelper getLoginHelper() {
		return cmLoginHelper;
	}

	/**
	 * These three getters delegate to cmLoginHelper, which is created only when a login page
	 * arrives; called before that, they throw NullPointerException.
	 */
	public String getLoginInfo() {
		return cmLoginHelper.getLoginInfo();
	}

	public String getLoginNotAllowedSmsContent() {
		return cmLoginHelper.getLoginNotAllowedSmsContent();
	}

	public String getLoginNotAllowedSmsPort() {
		return cmLoginHelper.getLoginNotAllowedSmsPort();
	}

	public String getNickname() {
		return nickname;
	}

	public OnDownloader getOndownloader() {
		return onDownloader;
	}

	public String getTicket() {
		return ticket;
	}

	public boolean isCmreadIndex() {
		return content != null && -1 != content.indexOf(">空间</a>");
	}

	@Override
	public boolean isLogin() {
		return content != null && content.contains("loginSubmitUrl");
	}

	public boolean isLoginNotAllowed() {
		return Configure.isLoginNotAllowed(content);
	}

	public boolean isReturnToMySpace() {
		return content != null
				&& -1 != content.indexOf("<anchor>返回我的个人空间");
	}

	/**
	 * The given url is requested but not stored, so the url field that is later passed to
	 * CmLoginHelper keeps its earlier value. Unlike Page.loadFromHttp, this method does not clear
	 * content first.
	 */
	public boolean loadFromHttp(String url) {
		Http.httpRequestAsyn(url, this);
		loading = true;
		return true;
	}

	/**
	 * Needs a login page to have been received first, so that cmLoginHelper exists; the server's
	 * reply comes back through onHttpRequestResult like any other request.
	 */
	public void login(String account, String password) {
		List postdata = cmLoginHelper.getLoginParams(account,
				password);
		Http.httpPostAsyn(this, cmLoginHelper.getLoginUrl(), postdata);
	}

	@Override
	public void onHttpRequestResult(String result) {
		boolean ok = result != null;
		Log.i(TAG, "onHttpRequestResult(): " + (result != null));
		// A null result leaves content unchanged and skips the OnDownloader callback, so listeners
		// get no notice of a failed request.
		if (result != null) {
			content = result;
			// A login page is reported with ok true after the helper re-parses it, so a listener
			// must check isLogin to tell it apart from data.
			if (isLogin()) {
				if (cmLoginHelper == null) {
					cmLoginHelper = new CmLoginHelper(url);
				} else {
					cmLoginHelper.setPurl(url);
				}
				cmLoginHelper.setContent(content);
				cmLoginHelper.parse();
				if (onDownloader != null)
					onDownloader.onDownload(ok);
			} else {
				parseData();
				ok = validity();
				if (onDownloader != null)
					onDownloader.onDownload(ok);
			}
		}
	}

	@Override
	protected void parse() {
		// Branch order matters, because the first matching page kind wins; a page that is both an
		// index page and a login page is handled as an index page. The last two branches call
		// content.indexOf directly, so content must be non-null by then.
		if (isCmreadIndex()) {
			mySpaceUrl = htmlParser.parse("my space url for wml", content);
			if (mySpaceUrl != null) {
				// Example: a parsed "/p.jsp?a=1&amp;b=2" becomes "/p.jsp?a=1&b=2&vt=1". It then
				// gets the site host prefixed, because it starts with "/".
				if (!mySpaceUrl.contains("&vt=1")) {
					mySpaceUrl = mySpaceUrl + "&vt=1";
				}
				mySpaceUrl = mySpaceUrl.replaceAll("&amp;", "&");
				if (mySpaceUrl.startsWith("/")) {
					mySpaceUrl = "http://wap.cmread.com" + mySpaceUrl;
				}
			}
		} else if (isLogin()) {
			if (cmLoginHelper == null) {
				cmLoginHelper = new CmLoginHelper(url);
			}
			cmLoginHelper.setContent(content);
			cmLoginHelper.parse();
		} else if (isReturnToMySpace()) {
			// 解析有可能为null
			returnToMySpaceUrl = htmlParser.parse(
					"return to my space url for wml", content);
			if (returnToMySpaceUrl != null) {
				returnToMySpaceUrl = returnToMySpaceUrl
						.replaceAll("&amps", "&");
				if (returnToMySpaceUrl.startsWith("/")) {
					returnToMySpaceUrl = "http://wap.cmread.com"
							+ returnToMySpaceUrl;
				}
			}
		} else if (content.indexOf("<!DOCTYPE wml") != -1) {
			nickname = htmlParser.parse("nickname for wml", content);
			ticket = htmlParser.parse("ticket for wml", content);
			chargeUrl = htmlParser.parse("charge url for wml", content);
			if (chargeUrl != null) {
				if (chargeUrl.startsWith("/")) {
					chargeUrl = "http://wap.cmread.com" + chargeUrl;
				}
				chargeUrl = chargeUrl.replaceAll("&amp;", "&");
				// "&vt=1" is added only when no vt parameter is present; an existing "&vt=" with
				// another value is kept as it is.
				if (!chargeUrl.contains("&vt=")) {
					chargeUrl = chargeUrl + "&vt=1";
				}
			}
			Log.i(TAG, "parseContent() wml: nickname: " + nickname + " ticket: "
					+ ticket + " rechargeurl: " + chargeUrl);
		} else if (content.indexOf("<!DOCTYPE html") != -1) {
			nickname = htmlParser.parse("nickname for html", content);
			ticket = htmlParser.parse("ticket for html", content);
			chargeUrl = htmlParser.parse("charge url for html", content);
			if (chargeUrl != null) {
				if (chargeUrl.startsWith("/")) {
					chargeUrl = "http://wap.cmread.com" + chargeUrl;
				}
			}
			Log.i(TAG,
					"parseContent() html: nickname: " + nickname + " ticket: "
							+ ticket + " rechargeurl: " + chargeUrl);
		}
	}

	public void setChargeUrl(String chargeUrl) {
		this.chargeUrl = chargeUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOnDownloader(OnDownloader onDownloader) {
		this.onDownloader = onDownloader;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	@Override
	protected boolean validity() {
		// A login page counts as valid on its own; any other page needs both nickname and ticket
		// to be filled in.
		return isLogin() || (nickname != null && ticket != null);
	}

	@Override
	public void writeToFile() {
	}
}
