// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

/** The result code of a post on each platform (200: posted). */
public class MultiStatus {

	private final Map<SHARE_MEDIA, Integer> mCodes = new HashMap<SHARE_MEDIA, Integer>();

	public MultiStatus(Map<SHARE_MEDIA, Integer> codes) {
		mCodes.putAll(codes);
	}
}
