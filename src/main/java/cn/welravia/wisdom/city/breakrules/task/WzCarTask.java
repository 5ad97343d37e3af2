/*
 * Background task that queries a car's violations from URL_WZ. Like the delete task, it sends the
 * IMSI, the mobile and the 交通 menu id, but it passes plate, type and code as separate parameters.
 * setParams must be called first, or those fields go to addParameter as null.
 */
package cn.welravia.wisdom.city.breakrules.task;

import android.content.Context;

import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.city.breakrules.resp.QueryWzCarResp;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.Log;

import java.util.List;

/**
 * 违章查询的TASK
 */
public class WzCarTask extends BaseTask<Void, Void, Void> {

	private String carNo;
	private String carLast4Code;
	private String carType;

	/**
	 * 违章查询的TASK
	 * 
	 * @param httpCallBack
	 * @param context
	 */
	public WzCarTask(HttpCallBack<QueryWzCarResp> httpCallBack, Context context) {
		super(httpCallBack, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		QueryWzCarResp resp = null;
		HttpRequest request = new HttpRequest(QueryWzCarResp.class);
		String url = Config.UrlConfig.URL_WZ;
		request.addParameter("imsi", AppHelper.getMobileIMSI(mContext));
		request.addParameter("mobile", AccountMgr.getInstance().getMobile(
				mContext));
		// menu_id stays "" without a 交通 entry, and the last match wins.
		String menu_id = "";
		List<MenuItem> cityEntity = MenuMgr.getInstance().getFirstMenu(mContext);
		for (int i = 0; i < cityEntity.size(); i++) {
			if (cityEntity.get(i).getMenuName().equals("交通")) {
				menu_id = cityEntity.get(i).getMenuId();
			}
		}
		// The plate is sent unchanged here, while the delete task strips 闽 from it.
		request.addParameter("carNo", carNo);
		request.addParameter("carLastCodes", carLast4Code);
		request.addParameter("carType", carType);
		// This sends the fixed string "violCarNo|violCarType|violCarLastCodes", the same key names
		// the delete task pairs with values.
		request.addParameter("keyNamesOfRele",
				"violCarNo"+"|violCarType"+"|violCarLastCodes");		
		request.addParameter("item_id", menu_id);
		try {
			// Whatever execute returns, null included, goes straight back. Only an exception leads
			// to the fallback below.
			resp = (QueryWzCarResp) request.execute(url);
			return resp;
		} catch (Exception e) {
			Log.e("获取违章车辆信息异常", e);
		} finally {
			request.release();
		}

		// On the failure path a new QueryWzCarResp is created, and its status "-1" signals the
		// error.
		if (null == resp) {
			resp = new QueryWzCarResp();
		}
		resp.setStatus("-1");
		return resp;
	}

	public void setParams(String carNo, String type, String carLastCode) {
		this.carNo = carNo;
		this.carLast4Code = carLastCode;
		this.carType = type;
	}
}
