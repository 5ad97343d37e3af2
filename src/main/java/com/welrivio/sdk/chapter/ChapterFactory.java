/*
 * Decides which Chapter subtype a server response becomes by looking for marker strings, then has
 * that instance parse the text and returns it, or null if parsing fails. The tests run in a fixed
 * order: login, order-not-allowed, order, charge. Anything that matches none of them falls back to
 * ContentChapter. For WAP pages the charge, order and order-not-allowed tests always return false,
 * so parseWap only ever produces a LoginChapter or a ContentChapter.
 */
package com.welrivio.sdk.chapter;

public class ChapterFactory {
	
	public static boolean isChargeData(String data) {
		return data.contains("buyMsg");
	}
	
	public static boolean isChargeWap(String wap) {
		return false;
	}
	
	public static boolean isLoginData(String data) {
		return data.contains("loginSubmitUrl");
	}
	
	public static boolean isLoginWap(String wap) {
		// A login page is recognised only when it is a WML document and also contains the "forgot
		// password" text.
		return wap.contains("<!DOCTYPE wml") && wap.contains("忘记密码");
	}
	
	public static boolean isOrderData(String data) {
		return data.contains("orderUrl");
	}
	
	public static boolean isOrderNotAllowedData(String data) {
		return data.contains("订购不允许");
	}
	
	public static boolean isOrderNotAllowedWap(String wap) {
		return false;
	}
	
	public static boolean isOrderWap(String wap) {
		return false;
	}
	
	/**
	 * 解析服务器上的data 格式的条文。
	 * @param bid     书id
	 * @param cid     章节id
	 * @param data    data格式的html字串
	 * @return        成功则返回相应的 Chapter 子类型，失败则为 null
	 */
	public static Chapter parseData(String bid, String cid, String data) {
		Chapter chapter = null;
		
		// Null input yields null before any marker test runs, so the contains() calls below never
		// see null.
		if (data == null) {
			return chapter;
		}
		
		// The order of these branches decides ties. Text containing both "orderUrl" and "buyMsg"
		// becomes an OrderChapter, and any login marker wins over everything else.
		if (isLoginData(data) || isLoginWap(data)) {
			chapter = new LoginChapter();
		} else if (isOrderNotAllowedData(data)) {
			chapter = new OrderNotAllowedChapter();
		} else if (isOrderData(data)) {
			chapter = new OrderChapter();
		} else if (isChargeData(data)) {
			chapter = new ChargeChapter();
		} else {
			chapter = new ContentChapter();
		}
		
		// bid and cid must be set before parsing, because LoginChapter builds its return URL from
		// them inside parseData and parseWap.
		chapter.setBid(bid);
		chapter.setCid(cid);
		
		boolean ok;
		// A data response that is really a login WML page is routed to parseWap, because it is
		// HTML rather than JSON.
		if (isLoginWap(data)) {
			ok = chapter.parseWap(data);
		} else {
			ok = chapter.parseData(data);
		}
		
		if (!ok) {
			chapter = null;
		}
		
		return chapter;
	}
	
	/**
	 * 解析服务器上的wap格式的条文。
	 * @param wap          wap格式的html页面
	 * @return             成功则返回相应的 Chapter 子类型，失败则为 null
	 */
	public static Chapter parseWap(String wap) {
		Chapter chapter = null;
		
		if (isLoginWap(wap)) {
			chapter = new LoginChapter();
		} else if (isOrderNotAllowedWap(wap)) {
			chapter = new OrderNotAllowedChapter();
		} else if (isOrderWap(wap)) {
			chapter = new OrderChapter();
		} else if (isChargeWap(wap)) {
			chapter = new ChargeChapter();
		} else {
			chapter = new ContentChapter();
		}
		
		// Unlike parseData, this path sets no bid or cid on the new chapter.
		if (!chapter.parseWap(wap)) {
			chapter = null;
		}
		
		return chapter;
	}
}
