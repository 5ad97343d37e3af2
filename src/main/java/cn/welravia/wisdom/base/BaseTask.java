/*
 * AsyncTask base: subclasses produce a BaseResp in doInBackground, and onPostExecute passes it to
 * the callback on the UI thread.
 */
package cn.welravia.wisdom.base;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 基础异步任务：后台取得BaseResp，完成后交给回调。
 */
public abstract class BaseTask<Params, Progress, V> extends AsyncTask<Params, Progress, BaseResp> {

	/**
	 * 回调对象
	 */
	@SuppressWarnings("rawtypes")
	private HttpCallBack iCall;

	/**
	 * Context引用
	 */
	protected Context mContext;

	@SuppressWarnings("rawtypes")
	public BaseTask(HttpCallBack iCall, Context context) {
		this.iCall = iCall;
		this.mContext = context;
	}

	@SuppressWarnings("rawtypes")
	public BaseTask(HttpCallBack iCall) {
		this.iCall = iCall;
	}

	/**
	 * 回调
	 */
	@SuppressWarnings("unchecked")
	protected void callBack(BaseResp result) {
		// With no callback the result is dropped.
		if (iCall != null) {
			iCall.call(result);
		}
	}

	@Override
	protected void onPostExecute(BaseResp result) {
		// A null result never reaches the callback.
		if (result != null) {
			// 状态-1表示网络请求失败
			if ("-1".equals(result.getStatus())) {
				// Status -1 is what the request tasks set when they catch an exception, so the
				// user sees a network message in place of the original description.
				result.setDesc("请求失败！请检查网络连接。");
			}
			callBack(result);
		}
	}
}
