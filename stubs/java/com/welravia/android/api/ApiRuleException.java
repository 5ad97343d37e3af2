package com.welravia.android.api;

/**
 * Stand-in for the camera gateway SDK's exception (the maker's separate gateway SDK, which can't be had):
 * a request whose parameters break the gateway's rules, or a call the gateway could not answer.
 */
public class ApiRuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiRuleException(String message) {
		super(message);
	}

	public ApiRuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
