/*
 * A successful reply from startRequestTask is parsed into the review list entity; the URL and
 * parameters are up to the caller.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;

import cn.welravia.external.trafficbroadcast.entity.Traffic_ReviewList_Entity;

/**
 * 评论列表请求，返回解析为 Traffic_ReviewList_Entity。
 */
public class Traffic_ReviewList_Bo extends Traffic_Base_Bo {

	public Traffic_ReviewList_Bo(Activity activity) {
		super(activity, Traffic_ReviewList_Entity.class);
	}
}
