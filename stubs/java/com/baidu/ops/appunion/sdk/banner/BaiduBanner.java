// Stand-in for the Baidu app-union ad SDK (com.baidu.ops), an outside ad service: it fetches and shows no
// ads. Only the members this app calls. See README "Stand-ins".
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad banner; stays empty. */
public class BaiduBanner extends FrameLayout {

	public BaiduBanner(Context context) {
		super(context);
	}
}
