/*
 * Asks the server for a notification and passes a flag back and forth. The resultFlag saved from
 * the previous reply is sent with the request, and the flag in the new reply replaces it in shared
 * preferences. The parsed NotificationEntity is attached to the returned NotificationResp.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.resp.NotificationResp;
import cn.welravia.wisdom.utils.MenuUtil;

public class NotificationTask extends
		BaseTask<Void, Void, BaseResp> {

	public NotificationTask(HttpCallBack<NotificationResp> iCall,
			Context context) {
		super(iCall, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		NotificationResp resp = null;

		String imsi = AppHelper.getMobileIMSI(mContext);
		String cityCode = MenuUtil.getCityCode(mContext);
		String mobile = AccountMgr.getInstance().getMobile(mContext);
		String osType = AppHelper.getOSType();
		int clientVersion = AppHelper.getVersionCode(mContext);

		HttpRequest request = new HttpRequest(NotificationResp.class);
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("city_code", cityCode);
			request.addParameter("mobile", mobile);
			request.addParameter("os_type", osType);
			request.addParameter("client_version", String.valueOf(clientVersion));
			// Sends the flag saved under the same key by the last successful reply. On a first run
			// nothing has been stored yet.
			request.addParameter("resultFlag", getNotificationFlag());
			resp = (NotificationResp) request.execute(Constants.UrlConfig.URL_NOTIFICATION);// 获取通知
			if (resp.isSuccess()) {
				String result = resp.getHttpResult();
				if (!StringUtil.isEmpty(result)) {
					NotificationEntity entity = JsonUtil.toObject(result, NotificationEntity.class);
					// The flag is saved before the entity is attached, so the next run sends it
					// whether or not the caller uses the result.
					SharedPreferencesUtil.setValue(mContext, "k_notification_flag", entity.getResultFlag());// 存入xml 键 值
					resp.setmNotice(entity);
				}
			}
		} catch (Exception e) {
			Log.e("request notification error : ", e);
			// If execute itself threw, resp is still null and becomes a "-1" response. If the
			// failure came later, for example while parsing, the response already returned by
			// execute is kept with its own status.
			if (resp == null) {
				resp = new NotificationResp();
				resp.setStatus("-1");
			}
		} finally {
			request.release();
			request = null;
		}
		return resp;
	}

	private String getNotificationFlag() {
		return SharedPreferencesUtil.getValue(mContext, "k_notification_flag");
	}

}
