/*
 * Fetches advertising data in the background. It sends the device IMSI, the stored city code, a
 * fixed os_type of 1 and a province code to the advertisement URL, then parses the JSON body into
 * an AdvertisingResp. Any exception is logged and the current resp is returned.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.resp.AdvertisingResp;

public class AdvertisingTask extends
		BaseTask<Void, Void, AdvertisingResp> {

	public AdvertisingTask(HttpCallBack<AdvertisingResp> iCall,
			Context context) {
		super(iCall, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(AdvertisingResp.class);
		AdvertisingResp resp = new AdvertisingResp();
		try {
			String imsi = AppHelper.getMobileIMSI(mContext);
			String city_code = MenuMgr.getInstance().getCityCode(mContext);
			// Defaults to "35" when no city code is stored; otherwise the first two characters are
			// used, so "350200" gives "35". A one-character code throws inside the try, and the
			// empty AdvertisingResp is returned.
			String province = "35";
			if (!StringUtil.isEmpty(city_code)) {
				province = city_code.substring(0, 2);
			}

			request.addParameter("imsi", imsi);
			request.addParameter("city_code", city_code);
			request.addParameter("os_type", String.valueOf(1));
			request.addParameter("province", province);
			resp = (AdvertisingResp) request
					.execute(Constants.UrlConfig.URL_ADVERTISEMENT);
			// Only a successful, non-empty reply is parsed; otherwise the response from execute is
			// returned as it is.
			if (resp.isSuccess() && !StringUtil.isEmpty(resp.getHttpResult())) {
				resp = JsonUtil.toObject(resp.getHttpResult(),
						AdvertisingResp.class);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		return resp;
	}

}
