/*
 * Only chooses the entity class; the text to check, the URL and the callback are all passed to
 * startRequestTask by the caller.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;

import cn.welravia.external.trafficbroadcast.entity.Traffic_SensitiveWord_Entity;

/**
 * 敏感词检查请求，返回解析为 Traffic_SensitiveWord_Entity。
 */
public class Traffic_SensitiveWord_Bo extends Traffic_Base_Bo {

	public Traffic_SensitiveWord_Bo(Activity activity) {
		super(activity, Traffic_SensitiveWord_Entity.class);
	}
}
