/*
 * Posts the caller's body text unchanged with a JSON content type and returns a BaseResp. A
 * successful, non-empty reply is parsed into the target class as obj, and exceptions give status
 * -1.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpUrlConnectRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 第二版接口请求任务（充值接口）：请求体按调用方给的文本原样POST（可为URL编码的JSON），
 * 成功时把整个返回的JSON转成指定类的对象放入BaseResp。
 */
public class CommonV2Task extends BaseTask<Void, Void, Void> {

	private String mUrl;

	private String mBody;

	private String mProductId;

	private Class<?> mClazz;

	@SuppressWarnings("rawtypes")
	private CommonV2Task(HttpCallBack iCall, Context context, Class<?> toJsonObjectClass) {
		super(iCall, context);
		mClazz = toJsonObjectClass;
	}

	@SuppressWarnings("rawtypes")
	public static CommonV2Task newInstance(HttpCallBack iCall, Context context, Class<?> toJsonObjectClass) {
		return new CommonV2Task(iCall, context, toJsonObjectClass);
	}

	public void setParams(String url, String body, String productId) {
		mUrl = url;
		mBody = body;
		// Stored as given; no User-Agent string is built from it.
		mProductId = productId;
	}

	@Override
	protected BaseResp doInBackground(Void... arg) {
		BaseResp resp = new BaseResp();
		try {
			HttpUrlConnectRequest request = new HttpUrlConnectRequest(
					HttpUrlConnectRequest.HTTP_METHOD_POST, mUrl, "application/json;charset=UTF-8",
					mProductId, BaseResp.class);
			// A null body is sent as empty text, not as {} the way CommonStandardTask sends it.
			request.setParameter(mBody == null ? "" : mBody);
			resp = request.execute();
			String result = resp.getHttpResult();
			if (resp.isSuccess() && mClazz != null && !StringUtil.isEmpty(result)) {
				resp.setObj(JsonUtil.toObject(result, mClazz));
			}
		} catch (Exception e) {
			Log.e("请求数据异常，异常信息：" + e);
			resp.setStatus("-1");
		}
		return resp;
	}
}
