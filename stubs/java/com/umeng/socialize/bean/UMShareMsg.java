// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/** The text and media of one post. */
public class UMShareMsg {

	public String text;
	private UMediaObject mMedia;

	public void setMediaData(UMediaObject media) {
		mMedia = media;
	}
}
