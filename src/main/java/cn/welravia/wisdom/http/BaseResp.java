/*
 * Subclass of cn.welravia.http.BaseResp that adds only the Response interface and forwards both
 * constructors.
 */
package cn.welravia.wisdom.http;

/**
 * The same as cn.welravia.http.BaseResp, under the package that the city's modules import.
 */
public class BaseResp extends cn.welravia.http.BaseResp implements Response {

	public BaseResp() {
	}

	public BaseResp(String status) {
		super(status);
	}
}
