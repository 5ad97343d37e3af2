package com.welravia.android.api;

/**
 * Stand-in for the camera gateway SDK's client contract (the maker's separate gateway SDK, which can't be
 * had): sends one request to the gateway and reads the answer into the request's response type.
 */
public interface FFCSClient {

	<T extends FFCSResponse> T execute(FFCSRequest<T> request) throws ApiRuleException;
}
