// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.bean;

/** The social platforms. */
public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE, RENREN, DOUBAN
}
