/*
 * Callback contract for a typed BaseResp result, network failure and progress values.
 */
package cn.welravia.wisdom.http;

public interface HttpCallBack<T extends BaseResp> {

    void call(T resp);

    void onNetWorkError();

    void progress(Object... progresses);
}
