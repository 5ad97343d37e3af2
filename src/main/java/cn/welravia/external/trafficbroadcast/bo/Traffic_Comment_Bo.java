/*
 * Fixes the entity class of Traffic_Base_Bo's request flow; the URL, parameters and callback still
 * come from the caller of startRequestTask.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;

import cn.welravia.external.trafficbroadcast.entity.Traffic_Comment_Entity;

/**
 * 发布评论请求，返回解析为 Traffic_Comment_Entity。
 */
public class Traffic_Comment_Bo extends Traffic_Base_Bo {

	public Traffic_Comment_Bo(Activity activity) {
		super(activity, Traffic_Comment_Entity.class);
	}
}
