/*
 * Lazily created single instance; queryTopics passes the token, page and listener to the Weibo
 * client together with the friends timeline path.
 */
package cn.welravia.external.xm.shoot.service;

import android.content.Context;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;

/**
 * 新浪微博：读取关注的微博。
 */
public class SinaWeibo {

	private static SinaWeibo instance;

	/**
	 * synchronized so that two threads calling it first cannot create two instances.
	 */
	public static synchronized SinaWeibo getInstance() {
		if (instance == null) {
			instance = new SinaWeibo();
		}
		return instance;
	}

	/**
	 * 关注的人的微博，一页一页地读，应答的 statuses 为微博列表。
	 */
	public void queryTopics(Context context, String token, String page, AsyncWeiboRunner.RequestListener listener) {
		Weibo.getInstance().request(context, "statuses/friends_timeline.json", token, page, listener);
	}
}
