/*
 * Opens a menu item according to its type, then records the use. WAP items open BrowserActivity.
 * Native items start a named class in this app with city and phone extras. Other items launch an
 * installed package. If none of these produces an intent, a non-empty Android URL is opened with
 * ACTION_VIEW; otherwise a toast is shown.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.welravia.config.MenuType;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.service.HistoryRecordService;

/**
 * 打开一个功能项（wap 页面、本应用页面或外部应用），并记入最近使用和访问上报
 */
public class AppMgrUtils {

	public static void launchAPP(Context context, SubMenuItemEntity item) {
		if (item == null) {
			return;
		}
		String type = item.getItem_type();
		Intent intent = null;
		if (MenuType.WAP.equals(type)) {
			if (!StringUtil.isEmpty(item.getUrl_wap())) {
				intent = new Intent(context, BrowserActivity.class);
				intent.putExtra("url", item.getUrl_wap());
				intent.putExtra("title", item.getItem_name());
			}
		} else if (MenuType.NATIVE_APP.equals(type) && !StringUtil.isEmpty(item.getCls())) {
			intent = new Intent();
			intent.setClassName(context, item.getCls());
			String cityCode = MenuMgr.getInstance().getCityCode(context);
			// The area code is the city code with "00" appended, so "1234" becomes "123400".
			intent.putExtra("AREA_CODE", cityCode + "00");
			intent.putExtra("k_icity_citycode", cityCode);
			intent.putExtra("title", item.getItem_name());
			String mobile = AccountMgr.getInstance().getMobile(context);
			if (mobile != null) {
				intent.putExtra("k_icity_phonenumber", mobile);
			}
		} else if (!StringUtil.isEmpty(item.getPkg())) {
			// This returns null when the package is not installed, which lets the Android URL
			// below act as the fallback.
			intent = context.getPackageManager().getLaunchIntentForPackage(item.getPkg());
			if (intent != null && !StringUtil.isEmpty(item.getCls())) {
				intent.setClassName(item.getPkg(), item.getCls());
			}
		}
		if (intent == null && !StringUtil.isEmpty(item.getUrl_android())) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl_android()));
		}
		if (intent == null) {
			Toast.makeText(context, "暂不支持该应用", Toast.LENGTH_SHORT).show();
			return;
		}
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
		// it startActivity throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// History and the access report run only after an activity has been started; the early
		// returns skip both.
		HistoryRecordService.getInstance(context).add2HistoryRecord(context, item);
		ReportUtil.sendAccessReport(context, item.getItem_id());
	}
}
