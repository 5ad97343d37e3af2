package com.weibo.net;

import android.os.Bundle;

/**
 * Stand-in for the old Sina Weibo SDK (com.weibo.net, not served by a registry): what the
 * authorize dialog reports. Only the members the app calls.
 */
public interface WeiboDialogListener {

	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
