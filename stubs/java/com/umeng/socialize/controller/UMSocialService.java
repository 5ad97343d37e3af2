// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers; sign-in is an outside service. It contacts no platform: a sign-in is recorded as
// granted (as after the user logs in), and a post is reported to the listener as the SDK does after
// posting (onStart, then onComplete with code 200 for each signed-in platform, 40002 for any other) on
// the main thread; nothing leaves the device. Only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private static final int POSTED = 200;
	private static final int NOT_AUTHORIZED = 40002;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SocializeEntity mEntity;
	private String mShareContent;
	private UMediaObject mShareMedia;

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mShareMedia = media;
	}

	public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		listener.onStart(platform);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				context.getSharedPreferences(UMInfoAgent.PREFS, Context.MODE_PRIVATE).edit()
						.putBoolean(platform.name(), true).commit();
				Bundle value = new Bundle();
				value.putString("uid", platform.name().toLowerCase());
				listener.onComplete(value, platform);
			}
		});
	}

	/** Posts the content and media set before. */
	public void postShareMulti(Context context, MulStatusListener listener, SHARE_MEDIA... platforms) {
		UMShareMsg msg = new UMShareMsg();
		msg.text = mShareContent;
		msg.setMediaData(mShareMedia);
		postShareMulti(context, msg, listener, platforms);
	}

	public void postShareMulti(final Context context, UMShareMsg msg, final MulStatusListener listener,
			final SHARE_MEDIA... platforms) {
		listener.onStart();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Map<SHARE_MEDIA, Integer> codes = new HashMap<SHARE_MEDIA, Integer>();
				int stCode = POSTED;
				for (SHARE_MEDIA platform : platforms) {
					int code = UMInfoAgent.isOauthed(context, platform) ? POSTED : NOT_AUTHORIZED;
					codes.put(platform, code);
					if (code != POSTED) {
						stCode = code;
					}
				}
				listener.onComplete(new MultiStatus(codes), stCode, mEntity);
			}
		});
	}
}
