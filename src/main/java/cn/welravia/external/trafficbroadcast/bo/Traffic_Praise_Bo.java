/*
 * Adds no logic of its own; Traffic_Base_Bo sends the caller's parameters and parses a successful
 * reply into this entity class.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;

import cn.welravia.external.trafficbroadcast.entity.Traffic_Praise_Entity;

/**
 * 点赞请求，返回解析为 Traffic_Praise_Entity。
 */
public class Traffic_Praise_Bo extends Traffic_Base_Bo {

	public Traffic_Praise_Bo(Activity activity) {
		super(activity, Traffic_Praise_Entity.class);
	}
}
