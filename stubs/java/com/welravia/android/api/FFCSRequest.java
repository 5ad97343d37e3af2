package com.welravia.android.api;

import java.util.Map;

/**
 * Stand-in for the camera gateway SDK's request contract (the maker's separate gateway SDK, which can't be
 * had): a gateway method name, its text parameters and the response type the answer is read into.
 */
public interface FFCSRequest<T extends FFCSResponse> {

	/** Checks the parameters before the request is sent. */
	void check() throws ApiRuleException;

	String getApiMethodName();

	Class<T> getResponseClass();

	Map<String, String> getTextParams();

	/** The request's own time stamp (milliseconds), or null to use the time it is sent. */
	Long getTimestamp();

	void setTimestamp(Long timestamp);
}
