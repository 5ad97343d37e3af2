package com.weibo.net;

import java.io.IOException;

/**
 * Stand-in for the old Sina Weibo SDK (com.weibo.net): the listener of an API request.
 */
public class AsyncWeiboRunner {

	public interface RequestListener {

		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}
}
