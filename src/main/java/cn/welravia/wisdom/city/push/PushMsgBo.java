package cn.welravia.wisdom.city.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.NotificationInfo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信鸽推送：注册设备、向服务端上报设备号、推送反馈，本地消息的未读数和个人中心消息
 */
public class PushMsgBo {

	/** 上报设备号 */
	public static final String URL_REG_TOKEN = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/push/regToken";
	/** 推送反馈 */
	public static final String URL_PUSH_FEEDBACK = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/push/feedback";

	private static final String K_XG_TOKEN = "k_xg_token";
	private static final String K_REG_MSG_TOKEN = "k_reg_meg_token";
	/** 系统公告的消息类型 */
	public static final String MSG_TYPE_SYSTEM = "system";

	private final Context mContext;

	public PushMsgBo(Context context) {
		mContext = context;
	}

	/** 刷新消息数的回调 */
	public interface IrefreshMsg {
		void onRefreshMsg();
	}

	/** 注册推送，取得设备号后上报 */
	public void initData() {
		XGPushManager.registerPush(mContext.getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				String token = String.valueOf(data);
				SharedPreferencesUtil.setValue(mContext, K_XG_TOKEN, token);
				if (!SharedPreferencesUtil.getBoolean(mContext, K_REG_MSG_TOKEN, false)) {
					regToken(token);
				}
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.w("push register failed: " + errCode + " " + msg);
			}
		});
	}

	public void onUnRegister() {
		XGPushManager.unregisterPush(mContext.getApplicationContext());
	}

	public String getDeviceToken() {
		return SharedPreferencesUtil.getValue(mContext, K_XG_TOKEN);
	}

	/** 向服务端上报设备号（与当前城市、手机号绑定） */
	public void regToken(String token) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		params.put("mobile", AccountMgr.getInstance().getMobile(mContext));
		params.put("imsi", AppHelper.getMobileIMSI(mContext));
		params.put("os_type", "android");
		post(URL_REG_TOKEN, params, new Callback() {
			@Override
			public void call(BaseResp resp) {
				SharedPreferencesUtil.setBoolean(mContext, K_REG_MSG_TOKEN, resp.isSuccess());
			}
		});
	}

	/** 推送反馈：某类推送已被查看 */
	public void pushFeedback(String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", getDeviceToken());
		params.put("type", type);
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		post(URL_PUSH_FEEDBACK, params, new Callback());
	}

	private void post(String url, Map<String, String> params, Callback callBack) {
		CommonStandardTask task = CommonStandardTask.newInstance(callBack, mContext, null);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(url, JsonUtil.toJson(params), "");
		task.execute();
	}

	private static class Callback implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp resp) {
		}
	}

	private RuntimeExceptionDao<NotificationInfo, Integer> dao() {
		return DBManager.getHelper(mContext).getRuntimeExceptionDao(NotificationInfo.class);
	}

	/** 未读消息数 */
	public int getNewMsgCount() {
		try {
			return (int) dao().queryBuilder().where().eq("is_new", "1").countOf();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** 个人中心显示的消息（系统公告除外），最新的在前 */
	public List<NotificationInfo> getPersonCenterMsg() {
		try {
			return dao().queryBuilder().orderBy("create_time", false).where().ne("msg_type", MSG_TYPE_SYSTEM)
					.or().isNull("msg_type").query();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** 收到刷新消息数的广播时回调；返回注册的接收器，页面销毁时须注销 */
	public BroadcastReceiver registerRefreshMsgBroadcast(final IrefreshMsg refresh) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh.onRefreshMsg();
			}
		};
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(Config.REFRESH_MSG_COUNT_ACTION));
		return receiver;
	}
}
