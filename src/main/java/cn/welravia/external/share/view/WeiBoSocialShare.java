package cn.welravia.external.share.view;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 新浪微博分享：登录进行中时持有单点登录处理器，由发起的Activity把登录结果交给它。
 */
public class WeiBoSocialShare {

	/** 进行中的微博单点登录；没有登录时为null */
	public static SsoHandler mSsoHandler;
}
