/*
 * Sends a form request built from a key-value map, as POST unless setRequsetMethod changes it, and
 * returns the BaseResp. On success with a target class, the reply text is parsed into obj. The
 * request object is released in every case, and any exception gives status -1.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.Map;

/**
 * 通用表单请求任务：按参数表发出请求（默认POST），成功时把返回的JSON转成指定类的对象放入BaseResp。
 */
public class CommonTask extends BaseTask<Void, Void, Void> {

	private Map<String, String> mParams;

	private String mUrl;

	/**
	 * Defaults to POST; setRequsetMethod must be called before execute to change it.
	 */
	private String mMethod = HttpRequest.HTTP_METHOD_POST;

	private Class<?> mClazz;

	@SuppressWarnings("rawtypes")
	private CommonTask(HttpCallBack iCall, Context context, Class<?> toJsonObjectClass) {
		super(iCall, context);
		mClazz = toJsonObjectClass;
	}

	@SuppressWarnings("rawtypes")
	public static CommonTask newInstance(HttpCallBack iCall, Context context,
			Class<?> toJsonObjectClass) {
		return new CommonTask(iCall, context, toJsonObjectClass);
	}

	/**
	 * 设置请求参数和地址
	 */
	public void setParams(Map<String, String> params, String url) {
		mParams = params;
		mUrl = url;
	}

	/**
	 * 设置请求方式：get或post
	 */
	public void setRequsetMethod(String method) {
		mMethod = method;
	}

	@Override
	protected BaseResp doInBackground(Void... arg) {
		// Created outside the try so that the finally block can always release it.
		HttpRequest request = new HttpRequest(mMethod, BaseResp.class);
		BaseResp resp = new BaseResp();
		try {
			// A null map sends no parameters.
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					request.addParameter(entry.getKey(), entry.getValue());
				}
			}
			resp = (BaseResp) request.execute(mUrl);
			String result = resp.getHttpResult();
			if (resp.isSuccess() && mClazz != null && !StringUtil.isEmpty(result)) {
				resp.setObj(JsonUtil.toObject(result, mClazz));
			}
		} catch (Exception e) {
			Log.e("请求数据异常，异常信息：" + e);
			// Marks the failure with -1 so that BaseTask shows the network message.
			resp.setStatus("-1");
		} finally {
			request.release();
		}
		return resp;
	}
}
