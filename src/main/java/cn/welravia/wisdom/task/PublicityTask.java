/*
 * Fetches publicity content for the stored city. The result is returned in a PublicityResp built
 * here, not in the object returned by the request.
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
import cn.welravia.wisdom.entity.PublicityEntity;
import cn.welravia.wisdom.resp.PublicityResp;
import cn.welravia.wisdom.utils.MenuUtil;

public class PublicityTask extends BaseTask<Void, Void, BaseResp> {

	public PublicityTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(PublicityResp.class);
		String imsi = AppHelper.getMobileIMSI(mContext);
		String cityCode = MenuUtil.getCityCode(mContext);
		PublicityResp publicityResp = null;
		String url = Constants.UrlConfig.URL_PUBLICITY;
		request.addParameter("city_code", cityCode);
		request.addParameter("imsi", imsi);

		// Fields are copied only on success. An unsuccessful HTTP result therefore returns this
		// object without the response's status, desc or body.
		publicityResp = new PublicityResp();
		try {
			BaseResp resp = request.execute(url);
			if (resp.isSuccess()) {
				PublicityEntity entity = JsonUtil.toObject(resp.getHttpResult(), PublicityEntity.class);
				publicityResp.setPublicity(entity);
				publicityResp.setStatus(resp.getStatus());
				publicityResp.setDesc(resp.getDesc());
				// The raw body is kept next to the parsed entity.
				publicityResp.setResult(resp.getHttpResult());
			}
		} catch (Exception e) {
			// An exception in either the request or the parse gives status "-1".
			publicityResp.setStatus("-1");
			return publicityResp;
		} finally {
			request.release();
			request = null;
		}

		return publicityResp;
	}

}
