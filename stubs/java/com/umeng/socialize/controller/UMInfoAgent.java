// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Tells whether the user has signed in to a platform (see {@link UMSocialService#doOauthVerify}). */
public class UMInfoAgent {

	static final String PREFS = "umeng_socialize_oauth";

	private UMInfoAgent() {
	}

	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(platform.name(), false);
	}
}
