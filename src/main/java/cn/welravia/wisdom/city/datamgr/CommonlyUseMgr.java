package cn.welravia.wisdom.city.datamgr;

import android.content.Context;

import cn.welravia.wisdom.city.entity.Common;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 各城市的首页常用栏，随全部菜单下发并保存
 */
public class CommonlyUseMgr {

	private static final String K_COMMON_USE = "k_common_use_";

	private static final CommonlyUseMgr sInstance = new CommonlyUseMgr();

	private CommonlyUseMgr() {
	}

	public static CommonlyUseMgr getInstance() {
		return sInstance;
	}

	public void saveCommUse(Context context, String cityCode, String json) {
		SharedPreferencesUtil.setValue(context, K_COMMON_USE + cityCode, json);
	}

	/** 该城市的常用栏；没有时为空的常用栏 */
	public Common getCommUse(Context context, String cityCode) {
		String json = SharedPreferencesUtil.getValue(context, K_COMMON_USE + cityCode);
		Common common = StringUtil.isEmpty(json) ? null : JsonUtil.toObject(json, Common.class);
		return common == null ? new Common() : common;
	}
}
