// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/** Listeners of sign-in and posting. */
public class SocializeListeners {

	/** Progress of a post on several platforms. */
	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus status, int stCode, SocializeEntity entity);
	}

	/** Progress of a sign-in to one platform. */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}
}
