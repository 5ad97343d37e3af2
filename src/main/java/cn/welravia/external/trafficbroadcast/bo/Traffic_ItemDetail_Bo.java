/*
 * Only picks the entity class; startRequestTask from Traffic_Base_Bo does the request with the
 * URL, parameters and callback the caller gives.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;

import cn.welravia.external.trafficbroadcast.entity.Traffic_Detail_Entity;

/**
 * 路况详情请求，返回解析为 Traffic_Detail_Entity。
 */
public class Traffic_ItemDetail_Bo extends Traffic_Base_Bo {

	public Traffic_ItemDetail_Bo(Activity activity) {
		super(activity, Traffic_Detail_Entity.class);
	}
}
