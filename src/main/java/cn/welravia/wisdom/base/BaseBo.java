/*
 * Gives business objects the owning activity and, optionally, a callback for request results;
 * icall stays null with the one-argument constructor.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 业务对象基类
 */
public class BaseBo {

	protected Activity mActivity;

	/**
	 * 请求回调
	 */
	protected HttpCallBack<BaseResp> icall;

	public BaseBo(Activity activity) {
		mActivity = activity;
	}

	public BaseBo(Activity activity, HttpCallBack<BaseResp> call) {
		mActivity = activity;
		icall = call;
	}
}
