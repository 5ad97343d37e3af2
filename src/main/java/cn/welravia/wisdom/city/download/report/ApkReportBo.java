package cn.welravia.wisdom.city.download.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报本机安装的第三方应用（包名、版本），每天一次
 */
public class ApkReportBo {

	public static final String URL_APK_REPORT = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/apk/report";

	private static ApkReportBo sInstance;

	private final Context mContext;
	private long mLastReport;

	private ApkReportBo(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ApkReportBo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ApkReportBo(context);
		}
		return sInstance;
	}

	public void reportApks() {
		long now = System.currentTimeMillis();
		if (now - mLastReport < 24L * 3600 * 1000) {
			return;
		}
		mLastReport = now;
		List<Map<String, String>> apks = new ArrayList<Map<String, String>>();
		for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				Map<String, String> apk = new HashMap<String, String>();
				apk.put("package", info.packageName);
				apk.put("version_name", info.versionName);
				apks.add(apk);
			}
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imsi", AppHelper.getMobileIMSI(mContext));
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		params.put("apks", apks);
		CommonStandardTask task = CommonStandardTask.newInstance(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		}, mContext, null);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_APK_REPORT, JsonUtil.toJson(params), "");
		task.execute();
	}
}
