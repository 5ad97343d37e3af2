/*
 * Error listener that turns a failed Volley request into a short user message. A known status code
 * picks one of the fixed texts, and showMessage shows it as a Toast, or writes it to the debug log
 * when show is false.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 错误返回结果的包装处理
 */
public class XError implements Response.ErrorListener {

	private final static String TAG = "XError";

	private Context mContext;

	// 是否以Toast提示 默认Toast提示 否则以Log提示
	private boolean show = true;

	/**
	 * Private, so instances come only from get, which builds a new one on every call; the context
	 * is what the Toast is shown with.
	 */
	private XError(Context context) {
		this.mContext = context;
	}

	public static XError get(Context context) {
		return new XError(context);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Without a networkResponse there is no status code, so the generic text is used; a code
		// not listed, such as 502, takes the default branch.
		if (error != null && error.networkResponse != null) {
			String msg;
			// 错误状态嘛
			switch (error.networkResponse.statusCode) {
			case 200:
				msg = "数据请求成功";
				break;
			case 400:
				msg = "错误的请求";
				break;
			case 401:
				msg = "访问被拒绝";
				break;
			case 403:
				msg = "禁止访问";
				break;
			case 404:
				msg = "未找到制定接口";
				break;
			case 500:
				msg = "内部服务器错误";
				break;
			case 503:
				msg = "服务不可用";
				break;
			case 504:
				msg = "网关超时";
				break;
			default:
				msg = "服务器端错误"; 
				break;
			}
			showMessage(msg);
		} else {
			showMessage("服务器端异常");
		}
	}

	private void showMessage(String msg) {
		if (show) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			Log.d(TAG, msg);
		}
	}
}
