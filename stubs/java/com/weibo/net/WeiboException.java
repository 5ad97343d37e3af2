package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK (com.weibo.net): a failed Weibo call.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
