/*
 * Behaves like CommonStandardTask, but its constructor fixes the content type to JSON, so the map
 * form of setParams keeps that type instead of applying its own default.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

import cn.welravia.wisdom.http.HttpCallBack;

/**
 * JSON请求任务：同CommonStandardTask，内容类型固定为JSON。
 */
public class CommonTaskJson extends CommonStandardTask {

	@SuppressWarnings("rawtypes")
	private CommonTaskJson(HttpCallBack iCall, Context context, Class<?> toJsonObjectClass) {
		super(iCall, context, toJsonObjectClass);
		// Done in the constructor so the type is already set before any setParams call.
		setContentType("application/json;charset=UTF-8");
	}

	@SuppressWarnings("rawtypes")
	public static CommonTaskJson newInstance(HttpCallBack iCall, Context context,
			Class<?> toJsonObjectClass) {
		return new CommonTaskJson(iCall, context, toJsonObjectClass);
	}
}
