/*
 * Fetches the logged-in user's linked accounts from the server and caches the raw response text in
 * shared preferences under k_relevance_data. startGetWzRelevance posts the mobile number from
 * AccountMgr as a JSON body. The callback stores the body only when the response reports success,
 * so a failed or unreachable request leaves any earlier cached value in place.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后取得用户的关联数据（车辆、水电户号等），保存为 k_relevance_data
 */
public class QueryRelevanceBo {

	private final Context mContext;

	public QueryRelevanceBo(Context context) {
		mContext = context;
	}

	public void startGetWzRelevance() {
		Map<String, String> params = new HashMap<String, String>();
		// AccountMgr.getMobile returns null when no account with data is stored, so calling this
		// before login sends no usable mobile.
		params.put("mobile", AccountMgr.getInstance().getMobile(mContext));
		params.put("item_id", "");
		CommonStandardTask task = CommonStandardTask.newInstance(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					SharedPreferencesUtil.setValue(mContext, "k_relevance_data", resp.getHttpResult());
				}
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		}, mContext, null);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(Config.UrlConfig.GET_QUERY_RELEVANCE, JsonUtil.toJson(params), "");
		task.execute();
	}
}
