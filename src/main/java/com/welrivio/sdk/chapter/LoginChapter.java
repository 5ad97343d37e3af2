/*
 * Holds what a client needs to log in before reading a chapter. That is a form URL with its field
 * names, and for each of the three carrier types (TYPE_CM, TYPE_TELCOM, TYPE_CU) an SMS number,
 * message text and random code. It also holds purl, the chapter page URL to return to after login.
 * parseData fills the fields from JSON keys, and parseWap scrapes them from a WML page with the
 * shared "login" HtmlParser. Both build purl from bid and cid, so those must be set first. The
 * per-type getters and isLoginViaSmsEnabled then pick fields by carrier type.
 */
package com.welrivio.sdk.chapter;

import android.text.TextUtils;

import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginChapter extends Chapter {
	
	private static final String LOGIN_VIA_SMS_URL = "http://wap.cmread.com/sso/smsautoLogin?rm=%s&redirect_uri=%s";
	
	public static final int TYPE_CM = 0;
	public static final int TYPE_TELCOM = 1;
	public static final int TYPE_CU=2;
	private String errorMsg;
	private String loginUrl;
	private String loginViaSmsCmContent;
	private String loginViaSmsCmNumber;
	private String loginViaSmsCmRandomCode;
	private String loginViaSmsTelcomContent;
	private String loginViaSmsTelcomNumber;
	private String loginViaSmsTelcomRandomCode;
	private String loginViaSmsCuContent;
	private String loginViaSmsCuNumber;
	private String loginViaSmsCuRandomCode;
	private String passwordField;
	private String purl;
	private String rememberUname;
	private String usernameField;
	
	/**
	 * Cuts the text at its first "[" and appends a fixed bracketed suffix, so "ABC[xyz]" becomes
	 * "ABC" followed by the suffix. Text without "[" is returned unchanged, and null gives null.
	 */
	private String processSmsContent(String smsContent) {
		if (smsContent == null) {
			return null;
		}
		int pos = smsContent.indexOf("[");
		String processed;
		if (pos == -1) {
			processed = smsContent;
		} else {
			processed = smsContent.substring(0, pos) + "[本短信免费]";
		}
		return processed;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	/**
	 * Builds the form body from the parsed field names. The remember field is always sent as "on".
	 * The names come from JSON in parseData, or are fixed in parseWap.
	 */
	public List getLoginParams(String username,
			String password) {
		List list = new ArrayList();
		
		list.add(new BasicNameValuePair(usernameField, username));
		list.add(new BasicNameValuePair(passwordField, password));
		list.add(new BasicNameValuePair(rememberUname, "on"));
		return list;
	}
	
	public String getLoginUrl() {
		return loginUrl;
	}
	
	public String getLoginViaSmsCmContent() {
		return loginViaSmsCmContent;
	}

	public String getLoginViaSmsCmNumber() {
		return loginViaSmsCmNumber;
	}

	public String getLoginViaSmsCmRandomCode() {
		return loginViaSmsCmRandomCode;
	}
	
	/**
	 * An unknown type returns null, as do the number, URL and enabled lookups below.
	 */
	public String getLoginViaSmsContent(int user) {
		switch (user) {
		case TYPE_CM:
			return loginViaSmsCmContent;
		case TYPE_TELCOM:
			return loginViaSmsTelcomContent;
		case TYPE_CU:
			return loginViaSmsCuContent;
		default:
			return null;
		}
	}
	
	public String getLoginViaSmsCuContent() {
		return loginViaSmsCuContent;
	}

	public String getLoginViaSmsCuNumber() {
		return loginViaSmsCuNumber;
	}

	public String getLoginViaSmsCuRandomCode() {
		return loginViaSmsCuRandomCode;
	}

	public String getLoginViaSmsNumber(int user) {
		switch (user) {
		case TYPE_CM:
			return loginViaSmsCmNumber;
		case TYPE_TELCOM:
			return loginViaSmsTelcomNumber;
		case TYPE_CU:
			return loginViaSmsCuNumber;
		default:
			return null;
		}
	}
	
	public String getLoginViaSmsTelcomContent() {
		return loginViaSmsTelcomContent;
	}
	
	public String getLoginViaSmsTelcomNumber() {
		return loginViaSmsTelcomNumber;
	}
	
	public String getLoginViaSmsTelcomRandomCode() {
		return loginViaSmsTelcomRandomCode;
	}
	
	/**
	 * Fills the SMS login template with the chosen type's random code and the URL-encoded purl.
	 * Calling this before purl is set by a parse method or setPurl makes URLEncoder.encode receive
	 * null.
	 */
	public String getLoginViaSmsUrl(int user) {
		String loginViaSmsUrl;
		switch (user) {
		case TYPE_CM:
			loginViaSmsUrl = String.format(LOGIN_VIA_SMS_URL, loginViaSmsCmRandomCode, 
					URLEncoder.encode(purl));
			break;
		case TYPE_TELCOM:
			loginViaSmsUrl = String.format(LOGIN_VIA_SMS_URL, loginViaSmsTelcomRandomCode, 
					URLEncoder.encode(purl));
			break;
		case TYPE_CU:
			loginViaSmsUrl = String.format(LOGIN_VIA_SMS_URL, loginViaSmsCuRandomCode, 
					URLEncoder.encode(purl));
			break;
		default:
			loginViaSmsUrl = null;
			break;
		}
		
		return loginViaSmsUrl;
	}
	
	public String getPurl() {
		return purl;
	}
	
	/**
	 * SMS login counts as available only when the number, the text and the random code are all
	 * non-empty. The same rule applies to the other two types.
	 */
	public boolean isLoginViaSmsCmEnabled() {
		return !TextUtils.isEmpty(loginViaSmsCmNumber)
				&& !TextUtils.isEmpty(loginViaSmsCmContent)
				&& !TextUtils.isEmpty(loginViaSmsCmRandomCode);
	}
	
	public boolean isLoginViaSmsCuEnabled() {
		return !TextUtils.isEmpty(loginViaSmsCuNumber)
				&& !TextUtils.isEmpty(loginViaSmsCuContent)
				&& !TextUtils.isEmpty(loginViaSmsCuRandomCode);
	}
	
	public boolean isLoginViaSmsEnabled(int user) {
		boolean enabled;
		switch (user) {
		case TYPE_CM:
			enabled = isLoginViaSmsCmEnabled();
			break;
		case TYPE_TELCOM:
			enabled = isLoginViaSmsTelcomEnabled();
			break;
		case TYPE_CU:
			enabled = isLoginViaSmsCuEnabled();
			break;
		default:
			enabled = false;
			break;
		}
		
		return enabled;
	}
	
	public boolean isLoginViaSmsTelcomEnabled() {
		return !TextUtils.isEmpty(loginViaSmsTelcomNumber)
				&& !TextUtils.isEmpty(loginViaSmsTelcomContent)
				&& !TextUtils.isEmpty(loginViaSmsTelcomRandomCode);
	}
	
	public boolean parseData(String data) {
		// The channel from Configure is appended, so the return URL carries it through the login.
		purl = "http://wap.cmread.com/r/" + bid + "/" + cid + "/index.htm?vt=9&cm=" + Configure.getChannel();
		
		try {
			JSONObject jsonObject = new JSONObject(data);
			errorMsg = jsonObject.optString("errorMsg");
			loginUrl = jsonObject.optString("loginSubmitUrl");
			usernameField = jsonObject.optString("usernameField");
			passwordField = jsonObject.optString("passwordField");
			rememberUname = jsonObject.optString("rememberUname");
			// optString returns "" for missing keys, so absent values become empty strings and the
			// enabled checks fail for that type.
			loginViaSmsCmNumber = jsonObject.optString("smsTo");
			loginViaSmsTelcomNumber = jsonObject.optString("dxSmsto");
			loginViaSmsCuNumber = jsonObject.optString("ltSmsto");
			loginViaSmsCmContent = jsonObject.optString("cmccContent", "");
			loginViaSmsTelcomContent = jsonObject.optString("noCmccContent", "");
			// TYPE_CU has no keys of its own in the JSON. It copies the TYPE_TELCOM text before
			// both are processed, and the random code below, so the two types end up with
			// identical values.
			loginViaSmsCuContent=loginViaSmsTelcomContent;
			loginViaSmsCuContent = processSmsContent(loginViaSmsCuContent);
			loginViaSmsTelcomContent = processSmsContent(loginViaSmsTelcomContent);
			loginViaSmsCmContent = processSmsContent(loginViaSmsCmContent);
			loginViaSmsCmRandomCode = jsonObject.optString("cmccRm");
			loginViaSmsTelcomRandomCode = jsonObject.optString("noCmccRm");
			loginViaSmsCuRandomCode=loginViaSmsTelcomRandomCode;
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean parseWap(String wap) {
		purl = "http://wap.cmread.com/r/" + bid + "/" + cid + "/index.htm?vt=9&cm=" + Configure.getChannel();
		htmlParser = ParserManager.instance(null).getParser("login");
		String html;
		
		// Each carrier's section is cut from the page first, and its number and text are then
		// parsed from that fragment with the same two rules.
		html = htmlParser.parse("login via sms cm for wml", wap);
		loginViaSmsCmNumber = htmlParser.parse("login via sms number for wml", html);
		loginViaSmsCmContent = htmlParser.parse("login via sms content for wml", html);
		loginViaSmsCmContent = processSmsContent(loginViaSmsCmContent);
		
		html = htmlParser.parse("login via sms telcom for wml", wap);
		loginViaSmsTelcomNumber = htmlParser.parse("login via sms number for wml", html);
		loginViaSmsTelcomContent = htmlParser.parse("login via sms content for wml", html);
		loginViaSmsTelcomContent = processSmsContent(loginViaSmsTelcomContent);
		
		html = htmlParser.parse("login via sms cu for wml", wap);
		loginViaSmsCuNumber = htmlParser.parse("login via sms number for wml", html);
		loginViaSmsCuContent = htmlParser.parse("login via sms content for wml", html);
		loginViaSmsCuContent = processSmsContent(loginViaSmsCuContent);
		
		loginViaSmsCmRandomCode = null;
		// The random code is the text before the first "本". processSmsContent's suffix contains
		// that character, so any text that had a "[" always yields a code. Text without one leaves
		// the code null, and SMS login for that type is disabled.
		if (loginViaSmsCmContent != null && loginViaSmsCmContent.length() > 0) {
			int pos = loginViaSmsCmContent.indexOf("本");
			if (pos != -1) {
				loginViaSmsCmRandomCode = loginViaSmsCmContent.substring(0, pos);
			}
		}

		loginViaSmsTelcomRandomCode = null;
		if (loginViaSmsTelcomContent != null && loginViaSmsTelcomContent.length() > 0) {
			int pos = loginViaSmsTelcomContent.indexOf("本");
			if (pos != -1) {
				loginViaSmsTelcomRandomCode = loginViaSmsTelcomContent.substring(0, pos);
			}
		}
		
		loginViaSmsCuRandomCode = null;
		if (loginViaSmsCuContent != null && loginViaSmsCuContent.length() > 0) {
			int pos = loginViaSmsCuContent.indexOf("本");
			if (pos != -1) {
				loginViaSmsCuRandomCode = loginViaSmsCuContent.substring(0, pos);
			}
		}
		
		// The newer login link is tried first, and the older one only when that parse returns
		// null.
		loginUrl = htmlParser.parse("new login url for wml", wap);
		if (loginUrl == null) {
			loginUrl = htmlParser.parse("login url for wml", wap);
		}
		
		// The link is HTML-escaped in the page, so &amp; is decoded, and a relative path gets the
		// fixed host prefix.
		if (loginUrl != null) {
			loginUrl = loginUrl.replaceAll("&amp;", "&");
			if (loginUrl.startsWith("/")) {
				loginUrl = "http://wap.cmread.com" + loginUrl;
			}
		}
		
		// The WML form uses fixed field names, whereas parseData takes them from the response.
		usernameField = "uname";
		passwordField = "passwd";
		rememberUname = "rememberUname";
		
		Log.i("LoginChapter", "parseLogin(): " + loginUrl);
		
		// Always reports success, even when no login URL was found.
		return true;
	}
	
	public void setLoginViaSmsCmContent(String loginViaSmsCmContent) {
		this.loginViaSmsCmContent = loginViaSmsCmContent;
	}

	public void setLoginViaSmsCmNumber(String loginViaSmsCmNumber) {
		this.loginViaSmsCmNumber = loginViaSmsCmNumber;
	}

	public void setLoginViaSmsCmRandomCode(String loginViaSmsCmRandomCode) {
		this.loginViaSmsCmRandomCode = loginViaSmsCmRandomCode;
	}
	
	public void setLoginViaSmsCuContent(String loginViaSmsCuContent) {
		this.loginViaSmsCuContent = loginViaSmsCuContent;
	}

	public void setLoginViaSmsCuNumber(String loginViaSmsCuNumber) {
		this.loginViaSmsCuNumber = loginViaSmsCuNumber;
	}

	public void setLoginViaSmsCuRandomCode(String loginViaSmsCuRandomCode) {
		this.loginViaSmsCuRandomCode = loginViaSmsCuRandomCode;
	}
	
	public void setLoginViaSmsTelcomContent(String loginViaSmsTelcomContent) {
		this.loginViaSmsTelcomContent = loginViaSmsTelcomContent;
	}
	
	public void setLoginViaSmsTelcomNumber(String loginViaSmsTelcomNumber) {
		this.loginViaSmsTelcomNumber = loginViaSmsTelcomNumber;
	}
	
	public void setLoginViaSmsTelcomRandomCode(String loginViaSmsTelcomRandomCode) {
		this.loginViaSmsTelcomRandomCode = loginViaSmsTelcomRandomCode;
	}
	
	public void setPurl(String purl) {
		this.purl = purl;
	}
	
	/**
	 * Always false. ChapterFactory decides success from the parse result, not from valid().
	 */
	public boolean valid() {
		return false;
	}
}
