/*
 * Keeps saved ChinaNet accounts by passing each call straight to the shared WifiChinaNetService
 * instance, which is fetched once in the constructor; this class adds no logic of its own.
 */
package cn.welravia.wifi.bo;

import android.app.Activity;

import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;
import cn.welravia.wifi.sqlite.service.WifiChinaNetService;
import cn.welravia.wisdom.base.BaseBo;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地保存的ChinaNet账号
 */
public class WifiChinaNetBo extends BaseBo {

	private WifiChinaNetService service;

	public WifiChinaNetBo(Activity activity) {
		super(activity);
		service = WifiChinaNetService.getInstance(activity);
	}

	public WifiChinaNetinfo getDefaultChinaNetItem() {
		return service.getDefaultInfo();
	}

	public List<WifiChinaNetinfo> getAllChinaNetItem() {
		return service.getAllChinaNetItem();
	}

	/**
	 * SQLException from the store reaches the caller unhandled, so callers must catch it.
	 */
	public void saveChinaNetItem(WifiChinaNetinfo info) throws SQLException {
		service.save(info);
	}

	/**
	 * Deletes by account number, not by generated id.
	 */
	public void deleteChinaNet(String userNo) {
		service.delUserNo(userNo);
	}
}
