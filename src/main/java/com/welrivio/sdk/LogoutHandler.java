/*
 * Handles the reply to the unbind request. A null reply shows a failure toast and keeps the
 * session. Any other reply clears the saved cookie file, the HTTP context and the client, and then
 * shows a success toast.
 */
package com.welrivio.sdk;

import android.content.Context;
import android.widget.Toast;

import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Http;

/**
 * The answer to Iqiyoo.logout: any reply means the reading account is unbound, so the saved
 * cookies and the session are dropped; no reply leaves them.
 */
public class LogoutHandler implements OnHttpRequestResult {
	private final Context context;

	public LogoutHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onHttpRequestResult(String recvData) {
		// Only null counts as failure, so even an empty reply clears the session.
		if (recvData == null) {
			Toast.makeText(context, "一键解绑失败，请检查网络再重试。", Toast.LENGTH_LONG).show();
		} else {
			Http.deleteCookieFile();
			Http.destroyHttpContext();
			Http.destroyHttpClient();
			Toast.makeText(context, "一键解绑成功", Toast.LENGTH_LONG).show();
		}
	}
}
