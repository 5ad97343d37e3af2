/*
 * Pulls what a login needs out of a fetched login page: the submit URL and form field names, an
 * error message, SMS login data for each of TYPE_CM, TYPE_TELCOM and TYPE_CU, and the SMS text
 * that unlocks a locked account. After setContent, parse() picks one of two formats. A body
 * containing loginSubmitUrl is read as JSON by parseData, and anything else goes to parseOld,
 * which applies the "login" HtmlParser rules. The getters then read the fields those parsers
 * filled; before parsing they return null or built-in defaults.
 */
package com.welrivio.sdk.data.cmread;

import android.text.TextUtils;

import com.welrivio.sdk.util.HtmlParser;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CmLoginHelper {
	public static final int TYPE_CM = 0;

	public static final int TYPE_TELCOM = 1;

	public static final int TYPE_CU = 2;
	
	private static final String TAG = "CmLoginHelper";

	/**
	 * Filled by String.format with the random code and then the URL-encoded purl.
	 */
	private static final String LOGIN_VIA_SMS_URL = "http://wap.cmread.com/sso/smsautoLogin?rm=%s&redirect_uri=%s";

	private String content;
	private String loginInfo;
	private String loginUrl;

	private String passwordField;
	private String usernameField;
	private String rememberUname;

	private String loginNotAllowedSmsContent;
	private String loginNotAllowedSmsPort;
	/**
	 * Redirect target that is URL-encoded into the SMS login URL.
	 */
	private String purl;
	private String loginViaSmsCmNumber;
	private String loginViaSmsTelcomNumber;
	private String loginViaSmsCuNumber;
	private String loginViaSmsCmContent;
	private String loginViaSmsTelcomContent;
	private String loginViaSmsCuContent;
	private String loginViaSmsCmRandomCode;
	private String loginViaSmsTelcomRandomCode;
	private String loginViaSmsCuRandomCode;
	
	private HtmlParser htmlParser;
	
	public CmLoginHelper(String purl) {
		this.purl = purl;
	}

	private void parseLogin() {
		String cmData = htmlParser.parse("login via sms cm for wml", content);
		loginViaSmsCmNumber = htmlParser.parse("login via sms number for wml",
				cmData);
		loginViaSmsCmContent = htmlParser.parse(
				"login via sms content for wml", cmData);
		// processSmsContent turns missing content into an empty string. The content fields are
		// therefore non-null after this method, and the isLoginViaSms*Enabled checks depend on the
		// number and random code.
		loginViaSmsCmContent = processSmsContent(loginViaSmsCmContent);

		String telcomData = htmlParser.parse("login via sms telcom for wml",
				content);
		loginViaSmsTelcomNumber = htmlParser.parse(
				"login via sms number for wml", telcomData);
		loginViaSmsTelcomContent = htmlParser.parse(
				"login via sms content for wml", telcomData);
		loginViaSmsTelcomContent = processSmsContent(loginViaSmsTelcomContent);

		String cuData = htmlParser.parse("login via sms cu for wml", content);
		loginViaSmsCuNumber = htmlParser.parse("login via sms number for wml",
				cuData);
		loginViaSmsCuContent = htmlParser.parse("login via sms content for wml",
				cuData);

		loginViaSmsCuContent = processSmsContent(loginViaSmsCuContent);
		
		loginViaSmsCmRandomCode = null;
		// The random code is the text before the first occurrence of the marker character, e.g.
		// content "AB12本xyz" gives "AB12". Without the marker the code stays null and that type's
		// SMS login reports disabled.
		if (!TextUtils.isEmpty(loginViaSmsCmContent)) {
			int loc = loginViaSmsCmContent.indexOf("本");
			if (loc != -1) {
				loginViaSmsCmRandomCode = loginViaSmsCmContent.substring(0,
						loc);
			}
		}

		loginViaSmsTelcomRandomCode = null;
		if (!TextUtils.isEmpty(loginViaSmsTelcomContent)) {
			int loc = loginViaSmsTelcomContent.indexOf("本");
			if (loc != -1) {
				loginViaSmsTelcomRandomCode = loginViaSmsTelcomContent
						.substring(0, loc);
			}
		}
		
		loginViaSmsCuRandomCode = null;
		if (!TextUtils.isEmpty(loginViaSmsCuContent)) {
			int loc = loginViaSmsCuContent.indexOf("本");
			if (loc != -1) {
				loginViaSmsCuRandomCode = loginViaSmsCuContent
						.substring(0, loc);
			}
		}

		Log.i(TAG, "parseLogin(): cm number: " + loginViaSmsCmNumber
				+ ", cm content: " + loginViaSmsCmContent
				+ ",telcom number: " + loginViaSmsTelcomNumber
				+ ", telcom content: " + loginViaSmsTelcomContent
				+ ",cu number: " + loginViaSmsCuNumber
				+ ", cu content: " + loginViaSmsCuContent
				+ ", cm random code: " + loginViaSmsCmRandomCode
				+ ", telcom random code: " + loginViaSmsTelcomRandomCode
				+ ", cu random code: " + loginViaSmsCuRandomCode);

		// Prefers the newer rule and falls back to the older one. Escaped ampersands are restored,
		// and a root-relative path is made absolute on the site host.
		loginUrl = htmlParser.parse("new login url for wml", content);
		if (loginUrl == null) {
			loginUrl = htmlParser.parse("login url for wml", content);
			loginUrl = loginUrl;
		}
		if (loginUrl != null) {
			loginUrl = loginUrl.replaceAll("&amp;", "&");
			if (loginUrl.startsWith("/")) {
				loginUrl = "http://wap.cmread.com" + loginUrl;
			}
		}

		
		Log.i(TAG, "parseLogin(): " + loginUrl);

		// The error text is the text node around either password-error phrase, from the last '>'
		// before it to the first '<' after it. If neither phrase appears, a fixed message is used
		// only when the page contains the input-error phrase.
		int loc = content.indexOf("密码有误");

		if (loc == -1) {
			loc = content.indexOf("密码错误");
		}

		if (loc != -1) {
			int beginLoc = content.lastIndexOf(">", loc);
			if (-1 != beginLoc) {
				int endLoc = content.indexOf("<", loc);
				if (-1 != endLoc) {
					loginInfo = content.substring(beginLoc + 1, endLoc);
				}
			}
		} else{
			if(content.contains("输入有误")){
				loginInfo = "输入有误，请重新输入";
			}
		}
	}

	/**
	 * Reads an unlock instruction shaped like "...发送<content>到<port>解锁...". The text between the
	 * first two words becomes the SMS content, and the text between the second and third becomes
	 * the port. If a piece is missing, the port or both fields keep their earlier values.
	 */
	private void parseLoginNotAllowedData(String errorMsg) {
		if (errorMsg != null && errorMsg.contains("账号已被锁定")
				&& errorMsg.contains("发送") && errorMsg.contains("解锁")) {
			int beginLoc = errorMsg.indexOf("发送");
			if (-1 != beginLoc) {
				String data = errorMsg.substring(beginLoc
						+ "发送".length());
				int loc = data.indexOf("到");
				if (-1 != loc) {
					loginNotAllowedSmsContent = data.substring(0, loc);
					data = data.substring(loc + "到".length());
					loc = data.indexOf("解锁");
					if (-1 != loc) {
						loginNotAllowedSmsPort = data.substring(0, loc);
					}
				}
			}
		}
	}
	
	private void parseLoginNotAlowed() {

		loginNotAllowedSmsPort = htmlParser.parse("login not allowed port for wml", content);
		loginNotAllowedSmsContent = htmlParser.parse("login not allowed content for wml", content);

		Log.i(TAG, "parseLoginNotAlowed(): " + loginNotAllowedSmsPort + ":"
				+ loginNotAllowedSmsContent);

	}

	public String getLoginInfo() {
		return loginInfo;
	}

	public String getLoginNotAllowedSmsContent() {
		return loginNotAllowedSmsContent;
	}

	public String getLoginNotAllowedSmsPort() {
		return loginNotAllowedSmsPort;
	}

	/**
	 * Field names come from the parsed page, and empty ones fall back to defaults that are written
	 * back into the fields. The remember flag is always sent as "on".
	 */
	public List getLoginParams(String username, String password) {
		List params = new ArrayList();

		if (TextUtils.isEmpty(usernameField)) {
			usernameField = "uname";
		}

		if (TextUtils.isEmpty(passwordField)) {
			passwordField = "passwd";
		}

		if (TextUtils.isEmpty(rememberUname)) {
			rememberUname = "rememberUname";
		}

		params.add(new BasicNameValuePair(usernameField, username));
		params.add(new BasicNameValuePair(passwordField, password));
		params.add(new BasicNameValuePair(rememberUname, "on"));

		return params;
	}

	/**
	 * Falls back to the built-in login endpoint only when loginUrl is null.
	 */
	public String getLoginUrl() {
		return loginUrl != null ? loginUrl
				: "http://wap.cmread.com/sso/oauth2/login";
	}

	/**
	 * An unknown type yields null here and in the other per-type getters.
	 */
	public String getLoginViaSmsContent(int type) {
		String content = null;
		switch (type) {
		case TYPE_CM:
			content = loginViaSmsCmContent;
			break;

		case TYPE_TELCOM:
			content = loginViaSmsTelcomContent;
			break;

		case TYPE_CU:
			content = loginViaSmsCuContent;
			break;	
		}
		return content;
	}

	public String getLoginViaSmsNumber(int type) {
		String number = null;
		switch (type) {
		case TYPE_CM:
			number = loginViaSmsCmNumber;
			break;

		case TYPE_TELCOM:
			number = loginViaSmsTelcomNumber;
			break;

		case TYPE_CU:
			number = loginViaSmsCuNumber;
			break;	
		}
		return number;
	}

	public String getLoginViaSmsRandomCode(int type) {
		String code = null;
		switch (type) {
		case TYPE_CM:
			code = loginViaSmsCmRandomCode;
			break;

		case TYPE_TELCOM:
			code = loginViaSmsTelcomRandomCode;
			break;

		case TYPE_CU:
			code = loginViaSmsCuRandomCode;
			break;	
		}
		return code;
	}

	/**
	 * purl must be non-null, since URLEncoder.encode is applied to it for every known type; an
	 * unknown type returns null.
	 */
	public String getLoginViaSmsUrl(int type) {
		String code = null;
		switch (type) {
		case TYPE_CM:
			code = String.format(LOGIN_VIA_SMS_URL, loginViaSmsCmRandomCode,
					URLEncoder.encode(purl));
			break;

		case TYPE_TELCOM:
			code = String.format(LOGIN_VIA_SMS_URL, loginViaSmsTelcomRandomCode,
					URLEncoder.encode(purl));
			break;

		case TYPE_CU:
			code = String.format(LOGIN_VIA_SMS_URL, loginViaSmsCuRandomCode,
					URLEncoder.encode(purl));
			break;	
		}
		return code;
	}

	/**
	 * Uses the non-short-circuit & operator. Every operand is a plain null test, so the result
	 * matches the && form used for the other types.
	 */
	public boolean isLoginViaSmsCmEnabled() {
		return (loginViaSmsCmNumber != null)
				& (loginViaSmsCmContent != null)
				& (loginViaSmsCmRandomCode != null);
	}

	public boolean isLoginViaSmsCuEnabled() {
		return loginViaSmsCuNumber != null
				&& loginViaSmsCuRandomCode != null
				&& loginViaSmsCuContent != null;
	}

	/**
	 * Dispatches on type; an unknown value reports disabled.
	 */
	public boolean isLoginViaSmsEnabled(int type) {
		boolean result = false;
		switch (type) {
		case TYPE_CM:
			result = isLoginViaSmsCmEnabled();
			break;

		case TYPE_TELCOM:
			result = isLoginViaSmsTelcomEnabled();
			break;

		case TYPE_CU:
			result = isLoginViaSmsCuEnabled();
			break;	
		}
		return result;
	}

	public boolean isLoginViaSmsTelcomEnabled() {
		return loginViaSmsTelcomNumber != null
				&& loginViaSmsTelcomRandomCode != null
				&& loginViaSmsTelcomContent != null;
	}

	public void parse() {
		if (content != null) {
			if(this.content.contains("loginSubmitUrl")){
				parseData(content);
			}else{
				parseOld();
			}
			
		}
	}
	/**
	 * optString without a default gives an empty string for a missing key. The number and
	 * random-code keys default to null, so a missing one disables that SMS type. The TYPE_CU
	 * content and code copy the TYPE_TELCOM ones because the JSON carries one shared entry.
	 * Returns false only if the text is not a JSON object, and in that case the lock message is
	 * not scanned.
	 */
	public boolean parseData(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			this.loginInfo = jo.optString("errorMsg");
			this.loginUrl = jo.optString("loginSubmitUrl");
			this.loginViaSmsCmNumber = jo.optString("smsTo", null);
			this.loginViaSmsTelcomNumber = jo.optString("dxSmsto", null);
			this.loginViaSmsCuNumber =  jo.optString("ltSmsto", null);

			this.loginViaSmsCmContent =jo.optString("cmccContent");
			this.loginViaSmsTelcomContent = jo.optString("noCmccContent");
			this.loginViaSmsCuContent =this.loginViaSmsTelcomContent;

			this.loginViaSmsCmRandomCode =jo.optString("cmccRm", null);
			this.loginViaSmsTelcomRandomCode = jo.optString("noCmccRm", null);
			this.loginViaSmsCuRandomCode = this.loginViaSmsTelcomRandomCode;
			
			this.usernameField =jo.optString("usernameField");
			this.passwordField = jo.optString("passwordField");
			this.rememberUname = jo.optString("rememberUname");
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		parseLoginNotAllowedData(this.loginInfo);
		return true;
	}

	public void parseOld() {
		// If no "login" parser is available, nothing is parsed and all fields keep their previous
		// values.
		htmlParser = ParserManager.instance(null).getParser("login");
		if (htmlParser != null) {
			parseLogin();

			// Lock data is read only when Configure judges the page to be a lock notice.
			if (Configure.isLoginNotAllowed(content)) {
				parseLoginNotAlowed();
			}
		}
	}

	/**
	 * Keeps the text before the first '[' and appends a fixed suffix, so "ABC[xyz]" becomes
	 * "ABC[本短信免费]". Text with no '[' is returned unchanged, and null becomes an empty string.
	 */
	public String processSmsContent(String content) {
		if (content != null) {
			int pos = content.indexOf("[");
			if (pos != -1) {
				content = content.substring(0, pos) + "[本短信免费]";
			}
		} else {
			content = "";
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLoginInfo(String loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setLoginNotAllowedSmsContent(String loginNotAllowedSmsContent) {
		this.loginNotAllowedSmsContent = loginNotAllowedSmsContent;
	}

	public void setLoginNotAllowedSmsPort(String loginNotAllowedSmsPort) {
		this.loginNotAllowedSmsPort = loginNotAllowedSmsPort;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * Sets the content, not a number, for whichever type is given; unknown types are ignored.
	 */
	public void setLoginViaSmsCmContent(int type, String number) {
		switch (type) {
		case TYPE_CM:
			loginViaSmsCmContent = number;
			break;
		case TYPE_TELCOM:
			loginViaSmsTelcomContent = number;
			break;
		case TYPE_CU:
			loginViaSmsCuContent = number;
			break;			
		}		
	}

	public void setLoginViaSmsNumber(int type, String number) {
		switch (type) {
		case TYPE_CM:
			loginViaSmsCmNumber = number;
			break;
		case TYPE_TELCOM:
			loginViaSmsTelcomNumber = number;
			break;
		case TYPE_CU:
			loginViaSmsCuNumber = number;
			break;			
		}
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
