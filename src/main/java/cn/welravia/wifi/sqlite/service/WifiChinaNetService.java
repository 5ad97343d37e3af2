/*
 * Singleton front to the account DAO that applies the default-account rule when saving.
 * getInstance keeps the first instance, and the static dao is built from the first Context it
 * receives. The other methods pass straight through.
 */
package cn.welravia.wifi.sqlite.service;

import android.content.Context;

import cn.welravia.wifi.sqlite.dao.WifiChinaNetInfoDao;
import cn.welravia.wifi.sqlite.impl.WifiChinaNetInfoDaoImpl;
import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;

import java.sql.SQLException;
import java.util.List;

public class WifiChinaNetService {
	private static WifiChinaNetInfoDao dao;
	private static WifiChinaNetService wifiChinaNetService;

	private WifiChinaNetService(Context context) {
		if (null == dao)
			dao = new WifiChinaNetInfoDaoImpl(context);
	}

	public static WifiChinaNetService getInstance(Context context) {
		if (wifiChinaNetService == null)
			wifiChinaNetService = new WifiChinaNetService(context);
		return wifiChinaNetService;
	}

	public void delUserNo(String userNo) {
		dao.deleUserNo(userNo);
	}

	public void deleteAll() {
		dao.deleteAll();
	}

	public List<WifiChinaNetinfo> getAllChinaNetItem() {
		return dao.getAllChinaNetItems();
	}

	public WifiChinaNetinfo getDefaultInfo() {
		return dao.findDefaultChinaNet();
	}

	public List<WifiChinaNetinfo> getOptionChinaNetItem(String user_no) {
		return dao.getOptionChinaNetItems(user_no);
	}

	/**
	 * There are four cases. A new record with isDefault 0 is simply inserted. A new record with
	 * any other isDefault first clears all defaults, then is inserted. An existing record with
	 * isDefault 1 clears the current default, if one exists, and then has its own row flagged. An
	 * existing record with any other value changes nothing, and its other fields are not updated.
	 */
	public void save(final WifiChinaNetinfo wifiChinaNetinfo)
			throws SQLException {
		if (dao.isExistInDB(wifiChinaNetinfo.getUserNo()) == null
				&& wifiChinaNetinfo.getIsDefault() == 0) {
			dao.save(wifiChinaNetinfo);
		} else if (dao.isExistInDB(wifiChinaNetinfo.getUserNo()) == null) {
			dao.modifyChinaNetDefault();
			dao.save(wifiChinaNetinfo);
		} else if (wifiChinaNetinfo.getIsDefault() == 1) {
			WifiChinaNetinfo info = getDefaultInfo();
			if (info != null && !info.getUserNo().equals(wifiChinaNetinfo.getIsDefault())) {
				dao.modifyChinaNetDefault();
			}
			dao.setDefaultChinaNet(wifiChinaNetinfo.getUserNo());
		}
	}
}
