// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.media;

/** Media given as bytes, e.g. an encoded image. */
public class UMRichMedia implements UMediaObject {

	private final byte[] mData;
	private final MediaType mType;

	public UMRichMedia(byte[] data, MediaType type) {
		mData = data;
		mType = type;
	}
}
