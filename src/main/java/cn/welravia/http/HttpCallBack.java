/*
 * Callback that receives a finished request's BaseResp-typed response.
 */
package cn.welravia.http;

public interface HttpCallBack<T extends BaseResp> {
	void call(T r);
}
