/*
 * Thin subclass whose constructors narrow clazz to this package's BaseResp, and whose executeUrl
 * forwards to the inherited execute.
 */
package cn.welravia.wisdom.http;

/**
 * The same as cn.welravia.http.HttpRequest, for the responses of this package.
 */
public class HttpRequest extends cn.welravia.http.HttpRequest {

	public HttpRequest(Class<? extends BaseResp> clazz) {
		super(clazz);
	}

	public HttpRequest(String method, Class<? extends BaseResp> clazz) {
		super(method, clazz);
	}

	/** The same as execute(url) */
	public cn.welravia.http.BaseResp executeUrl(String url) {
		// Returns the parent's response type, so callers cast it to their own class.
		return execute(url);
	}
}
