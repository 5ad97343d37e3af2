package cn.welravia.wisdom.city.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.web.BaseWebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class IcityWebViewClient extends BaseWebViewClient {

	/**
	 * Obtained once per client instance and used for every command except the text-to-speech ones.
	 */
	private IcityWebViewHelper helper = IcityWebViewHelper.getHelper();

	public IcityWebViewClient(Activity activity, WebView webView) {
		super(activity, webView);
	}

	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True means the WebView must not load the URL itself; only the final else clears it, so
		// api: and rtsp: URLs are always consumed, as are URLs the superclass already handled.
		boolean flag = true;
		if (!super.shouldOverrideUrlLoading(view, url)) {
			Log.e("35hwm", "shouldOverrideUrlLoading url=" + url);
			if (url.indexOf("api:") == 0 || url.indexOf("API:") == 0) {
				// 调用原生功能 格式：API:{"func_id":"1","xx":"1"}，只接受本应用服务器上的页面的调用
				if (view.getUrl() == null || !view.getUrl().startsWith(BaseConfig.GET_SERVER_ROOT_URL())) {
					// Swallows the command without loading or running it, including when
					// view.getUrl() is null because no page has loaded yet.
					return true;
				}
				try {
					// Decodes first and then drops the four-character prefix, so
					// "API:%7B%22func_id%22%3A%225%22%7D" becomes {"func_id":"5"}; helpers that
					// need more fields receive this whole string.
					String str = URLDecoder.decode(url, "UTF-8").substring(4);
					jo = JsonUtil.parseJSON(str);
					// A missing or non-numeric func_id throws here and falls to the catch, so
					// nothing is dispatched.
					funcId = Integer.parseInt(jo.getString("func_id"));

					switch (funcId) {
					case 5: // 功能号:5--打开新webview
						helper.openClass(activity, str, getReturnTitle());
						break;

					case 13: // 功能号: 13
						helper.openLogin(activity, getReturnTitle());
						break;

					case 14: // 功能号:14--意见反馈
						helper.openFeedBack(activity, getReturnTitle());
						break;

					case 18: // 功能号:18--打开冲浪
						helper.openSurfingSence(activity, str, getReturnTitle());
						break;
					case 17: // 功能号:17--播放配置的视频流
						helper.openVideoPlayer(activity, str);
						break;

					case 23: // 功能号:23-- 跳转到额外支付类型
						helper.toExtraPay(activity, webView, str);
						break;
					case 30001: // 功能号:30001
						// --
						// 打开I城市
						helper.openIcityPay(activity, str);
						break;

					case 4: // 功能号:4--显示
						helper.showAlert(webView, activity, str);
						break;

					case 27: // 功能号:27--显示
						helper.showConfirm(webView, activity, str);
						break;
					case 28: // 功能号:28--tip
								// 警告
						helper.showToast(webView, activity, str);
						break;
					case 25: // 功能号:25
						helper.getCity(context, webView);
						break;

					case 9: // 功能号:9--获取电话
						helper.getPhone(activity, getReturnTitle());
						break;

					case 30000: // 功能号:30000
								// --
								// 获取所有联系人
						helper.getAllContact(activity, webView,
								30000);
						break;
					case 2: // 功能号:2--获取用户当前登录状态
						helper.getUserInformation(context, webView, false,
								2);
						break;

					case 12: // 功能号:12--获取用户信息
						helper.getUserInformation(context, webView, true,
								12);
						break;

					case 8: // 功能号:8
						helper.share(activity, str, getReturnTitle());
						break;
					case 21: // 功能号:21--分享
						helper.shareToSocial(activity, str);
						break;
					case 20: // 功能号:20--获取当前应用的版本号
						helper.getCilentVersion(context, webView);
						break;
					case 22: // 功能号:22--扫码
						helper.scanCode(activity);
						break;
					case 33:// 功能号:33 开启VR
						String mUrl = jo.getString("url");
						String func_code = jo.getString("type");
						helper.openVr(context, webView, func_code, mUrl);
						break;
					case 31:// 功能号:31
							// tts播报功能
						String content = URLDecoder.decode(jo.getString("content"), "UTF-8");
						ttsSpeech(webView, context, content);
						break;
					case 32:// 功能号:32
							// 停止tts播报功能
						stopTtsSpeech(webView);
						break;
					default:
						// Any id not listed above is handed to the helper together with its
						// number.
						helper.loadDefault(webView, funcId);
						break;
					}
				} catch (Exception e) {
					// Failures are only logged; flag stays true, so the api: URL is still not
					// loaded.
					cn.welravia.wisdom.tools.Log.e("Exception" + e);
				}

			} else if (url.toLowerCase(Locale.getDefault()).contains(
					"rtsp://")) {// 播放rtsp
				helper.openPlayer(activity, url);
			} else {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancels the load for every SSL error, whatever its type.
		handler.cancel();
	}
	
	/**
	 * Supplies the title passed to screens opened by commands 5, 13, 14, 18, 9 and 8.
	 */
	public abstract String getReturnTitle();


	/**
	 * The text travels through the "speech_msg" preference rather than the Intent, so it is stored
	 * before the broadcast; the page then receives, for example,
	 * icity_func('{"func_id":31,"issucced":true}').
	 */
	public void ttsSpeech(WebView webView, Context context, String content) {
		if (!StringUtil.isEmpty(content)) {
			SharedPreferencesUtil.setValue(context, "speech_msg", content);
			Intent mIntent = new Intent("tts_speek");
			context.sendBroadcast(mIntent);

			Map<String, Object> result = new HashMap<String, Object>();
			result.put("func_id", 31);
			result.put("issucced", true);

			String json = JsonUtil.toJson(result);
			String script = "javascript:" + "icity_func" + "('" + json + "')";
			webView.loadUrl(script);
		} else {
			// Empty content sends no broadcast and only reports issucced false.
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("func_id", 31);
			result.put("issucced", false);

			String json = JsonUtil.toJson(result);
			String script = "javascript:" + "icity_func" + "('" + json + "')";
			webView.loadUrl(script);
		}

	}

	/**
	 * Reports success right after broadcasting, without waiting for any receiver.
	 */
	public void stopTtsSpeech(WebView webView) {
		Intent mIntent = new Intent("tts_speek_stop");
		context.sendBroadcast(mIntent);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("func_id", 32);
		result.put("issucced", true);

		String json = JsonUtil.toJson(result);
		String script = "javascript:" + "icity_func" + "('" + json + "')";
		webView.loadUrl(script);
	}
}
