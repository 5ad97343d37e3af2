package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK (com.weibo.net): an error of the authorize dialog.
 */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
