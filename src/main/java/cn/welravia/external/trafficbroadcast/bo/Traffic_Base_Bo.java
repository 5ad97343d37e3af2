/*
 * Runs one JSON POST per startRequestTask call on a BaseTask. The params become the JSON body and
 * url is called with executeV3. On success the raw reply text is parsed into the subclass's entity
 * class and set as obj for the callback.
 */
package cn.welravia.external.trafficbroadcast.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequestJson;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 路况播报接口的请求：参数以 JSON 提交，返回按 result_code 判断成败，成功时解析为子类给定的实体。
 */
public abstract class Traffic_Base_Bo {

	private final Class<?> entityClass;

	protected Traffic_Base_Bo(Activity activity, Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public void startRequestTask(HttpCallBack<BaseResp> callBack, Context context, final Map<String, Object> params,
			final String url) {
		new BaseTask<Void, Void, Void>(callBack, context) {
			@Override
			protected BaseResp doInBackground(Void... v) {
				HttpRequestJson request = new HttpRequestJson("post", BaseResp.class);
				// Fallback result in case executeV3 throws before returning one.
				BaseResp resp = new BaseResp();
				try {
					request.initParameter(JSON.toJSONString(params), null);
					resp = request.executeV3(url);
					if (resp.isSuccess()) {
						resp.setObj(JSON.parseObject(resp.getHttpResult(), entityClass));
					}
				} catch (Exception e) {
					// Any exception, including a parse failure, marks the result with status "-1".
					resp.setStatus("-1");
				} finally {
					// The request is released on every path.
					request.release();
				}
				return resp;
			}
		}.execute();
	}
}
