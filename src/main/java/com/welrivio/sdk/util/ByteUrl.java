/*
 * Helpers for reading-site URLs: building a book index URL, pulling query values from a URL,
 * deciding whether a URL is a chapter, and copying selected HTTP client cookies into the WebView
 * cookie store.
 */
package com.welrivio.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ByteUrl {
	
	public static String generateIndexUrl(String bookId){
		return "http://wap.cmread.com/iread/wml/l/viewbook.jsp?bid=" + bookId + "&vt=1&nid=380372063";
	}
    
    /**
     * 判断一个阅读url地址是否是章节阅读。
     * @param url
     * @return 包含有效的bid和cid时返回true
     */
	public static boolean isChapter(String url){
		String bookId = parseValue(url,"bid");
		String chapter = parseValue(url,"cid");
		// Both bid and cid must be present, non-empty and not the literal text "null" in any case.
		if(TextUtils.isEmpty(chapter)
				|| TextUtils.isEmpty(bookId)
				|| bookId.equalsIgnoreCase("null")
				|| chapter.equalsIgnoreCase("null")){
			return false;
		}
		return true;
	}
	
	/**
	 * @param url
	 * @param key
	 * @return 如果该url中有该key，则返回value，没有就返回null
	 */
	public static String parseValue(String url,String key){
		// Only the part after the first '?' is searched, the first "key=" found wins, and nothing
		// is decoded. For "x?bid=12&cid=3" with key "cid" the result is "3", and "bid=&" yields an
		// empty string.
		if (url == null || key == null) {
			return null;
		}
		int posi = url.indexOf("?");
		if (posi == -1) {
			return null;
		}
		url = url.substring(posi);
		String tagKey = key + "=";
		int start = url.indexOf(tagKey);
		if (start == -1) {
			return null;
		}

		url = url.substring(start + tagKey.length());
		int end = url.indexOf("&");
		if (end != -1) {
			url = url.substring(0, end);
		}

		return url;
	}
	
    /**
     * Clears every WebView cookie first, then copies each cookie in Http's store whose domain
     * equals the fixed host exactly. It syncs only when the store returned a list.
     */
    public static void synCookies(Context context) {
    	CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance(); 
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        CookieStore cookieStore = Http.getCookieStore();
        List<Cookie> cookies = cookieStore.getCookies();
        if(cookies != null){
            for (Cookie cookie : cookies) {
            	if(cookie.getDomain().equals("wap.cmread.com")){
            		String strCookie = cookie.getName()+ "=" + cookie.getValue()+"; domain="+cookie.getDomain();
            		Log.i("ByteUtil", "synCookies(): "+strCookie);
            		cookieManager.setCookie("wap.cmread.com", strCookie);
            	}
			}
            CookieSyncManager.getInstance().sync();
        }
    }
}
