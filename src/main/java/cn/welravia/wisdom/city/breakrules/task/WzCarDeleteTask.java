/*
 * Background task that posts a request to DELETE_WZ_RELEVANCE to remove a car's violation
 * relation. setParams must be called before the task runs, because a null carNo throws at indexOf.
 * The request carries the device IMSI, the account mobile, the id of the first-level menu named
 * 交通, and a pipe-delimited key string.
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
 * 删除违章关联的TASK
 */
public class WzCarDeleteTask extends BaseTask<Void, Void, Void> {

	private String carNo;
	private String carLast4Code;
	private String carType;

	/**
	 * 删除违章关联的TASK
	 * 
	 * @param httpCallBack
	 * @param context
	 */
	public WzCarDeleteTask(HttpCallBack<BaseResp> httpCallBack, Context context) {
		super(httpCallBack, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		QueryWzCarResp resp = null;
		HttpRequest request = new HttpRequest(QueryWzCarResp.class);
		String url = Config.UrlConfig.DELETE_WZ_RELEVANCE;
		request.addParameter("imsi", AppHelper.getMobileIMSI(mContext));
		request.addParameter("mobile", AccountMgr.getInstance().getMobile(
				mContext));
		// item_id stays "" when no menu is named 交通, and the last match wins when several are.
		String item_id = "";
//		向服务器发送Key:carNo,type 拼装好的item_id
		
		List<MenuItem> cityEntity = MenuMgr.getInstance().getFirstMenu(mContext);
		for (int i = 0; i < cityEntity.size(); i++) {
			if (cityEntity.get(i).getMenuName().equals("交通")) {
				item_id = cityEntity.get(i).getMenuId();
			}
		}
		// replace strips every 闽, turning "闽A12345" into "A12345", and overwrites the field
		// itself.
		if (carNo.indexOf("闽") >= 0) {
			carNo = carNo.replace("闽", "");
		}
		// With carNo "A12345", type "02" and code "1234" this builds
		// "violCarNo,A12345|violCarType,02|violCarLastCodes,1234". Null fields appear as "null".
		String releKeyHashMapStr = "violCarNo," + carNo + "|violCarType,"
				+ carType + "|violCarLastCodes," + carLast4Code;
		request.addParameter("releKeyHashMapStr", releKeyHashMapStr);
		request.addParameter("keyNamesOfRele", "");
		request.addParameter("item_id", item_id);
		try {
			// The result of execute is returned as it is, even when null, and release in finally
			// runs before the method returns.
			resp = (QueryWzCarResp) request.execute(url);
			return resp;
		} catch (Exception e) {
			Log.e("获取违章车辆信息异常", e);
		} finally {
			request.release();
		}

		// This is reached only when execute or the cast threw, and the caller then gets a response
		// with status "-1".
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
