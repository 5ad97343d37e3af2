/*
 * Posts a JSON body to one URL in the background and returns a BaseResp. When the call succeeds
 * and a target class was given, the reply text is also parsed into that class and stored as obj.
 * Callers may set the content type and must call one of the setParams forms before execute; the
 * map form adds the common client fields and derives a User-Agent from the client type. Any
 * exception during the request yields status -1, which BaseTask turns into a network message.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpUrlConnectRequest;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 标准接口请求任务：以JSON为请求体POST，返回 {status, desc, data}；成功时把返回的JSON转成指定类的对象放入BaseResp。
 */
public class CommonStandardTask extends BaseTask<Void, Void, Void> {

	private String mUrl;

	private String mJsonBody;

	private String mUserAgent;

	/**
	 * Null unless set. Only the map form of setParams fills in a JSON default.
	 */
	private String mContentType;

	private Class<?> mClazz;

	@SuppressWarnings("rawtypes")
	protected CommonStandardTask(HttpCallBack iCall, Context context, Class<?> toJsonObjectClass) {
		super(iCall, context);
		mClazz = toJsonObjectClass;
	}

	@SuppressWarnings("rawtypes")
	public static CommonStandardTask newInstance(HttpCallBack iCall, Context context,
			Class<?> toJsonObjectClass) {
		return new CommonStandardTask(iCall, context, toJsonObjectClass);
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	/**
	 * 设置请求地址、JSON请求体和产品ID（产品ID为空时不带User-Agent）
	 */
	public void setParams(String url, String jsonBody, String productId) {
		mUrl = url;
		mJsonBody = jsonBody;
		// Reads mContext to build the string. An empty productId sends no User-Agent at all.
		mUserAgent = StringUtil.isEmpty(productId) ? null : getUserAgent(mContext, productId);
	}

	/**
	 * 设置请求地址和参数：参数加上客户端类型、手机号、城市编码和系统类型，以JSON发送
	 */
	public void setParams(String url, Map<String, String> params, String clientType,
			String mobile, String cityCode) {
		// Copies the caller's map so that it is not changed. A caller key with the same name as an
		// added field is overwritten, and a null map throws NullPointerException.
		Map<String, String> body = new HashMap<String, String>(params);
		body.put("client_type", clientType);
		body.put("mobile", mobile == null ? "" : mobile);
		body.put("city_code", cityCode);
		body.put("os_type", "android");
		// Only fills in a default, so a type set earlier is kept; CommonTaskJson sets one in its
		// constructor. setContentType must therefore come before this call to take effect.
		if (mContentType == null) {
			mContentType = "application/json;charset=UTF-8";
		}
		// The client type doubles as the product id for the User-Agent.
		setParams(url, JsonUtil.toJson(body), clientType);
	}

	/**
	 * 形如 Client(icity_ver/12;android/9;brand;1080*1920)
	 */
	private static String getUserAgent(Context context, String productId) {
		// Example: product p, version code 12 and OS release 9 on a 1080 by 1920 screen give
		// Client(p/12;<os type>/9;<brand>;1080*1920).
		return new StringBuilder().append("Client(")
				.append(productId).append("/")
				.append(AppHelper.getVersionCode(context)).append(";")
				.append(AppHelper.getOSTypeNew()).append("/")
				.append(AppHelper.getOSRelease()).append(";")
				.append(AppHelper.getBrand()).append(";")
				.append(AppHelper.getScreenWidth(context)).append("*")
				.append(AppHelper.getScreenHeight(context)).append(")")
				.toString();
	}

	@Override
	protected BaseResp doInBackground(Void... arg) {
		BaseResp resp = new BaseResp();
		try {
			HttpUrlConnectRequest request = new HttpUrlConnectRequest(
					HttpUrlConnectRequest.HTTP_METHOD_POST, mUrl, mContentType,
					mUserAgent, BaseResp.class);
			// An empty body is sent as {}. Text that is not a JSON object throws here and ends as
			// status -1.
			request.setParameter(new JSONObject(StringUtil.isEmpty(mJsonBody) ? "{}" : mJsonBody));
			resp = request.execute();
			String result = resp.getHttpResult();
			// Parsing happens only for a successful, non-empty reply with a target class;
			// otherwise obj is left as the request set it.
			if (resp.isSuccess() && mClazz != null && !StringUtil.isEmpty(result)) {
				resp.setObj(JsonUtil.toObject(result, mClazz));
			}
		} catch (Exception e) {
			Log.e("请求数据异常，异常信息：" + e);
			// resp may still be the fresh object, in which case the caller gets an empty response
			// marked -1.
			resp.setStatus("-1");
		}
		return resp;
	}
}
