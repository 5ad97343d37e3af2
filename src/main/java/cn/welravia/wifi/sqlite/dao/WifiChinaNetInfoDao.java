/*
 * Declares the storage operations for saved account records keyed by user number: saving, listing
 * all or filtered by an option string, deleting, checking existence, and clearing or setting the
 * default flag.
 */
package cn.welravia.wifi.sqlite.dao;

import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;

import java.sql.SQLException;
import java.util.List;

public interface WifiChinaNetInfoDao {
	public void save(final WifiChinaNetinfo wifiChinaNetinfo);

	public WifiChinaNetinfo findDefaultChinaNet();

	public void modifyChinaNetDefault();

	public void setDefaultChinaNet(String userNo);

	public List<WifiChinaNetinfo> getOptionChinaNetItems(String optionName);

	public List<WifiChinaNetinfo> getAllChinaNetItems();

	public void deleUserNo(String usrNo);

	public void deleteAll();

	/**
	 * 验证记录是否存在于本地数据库
	 * 
	 */
	public WifiChinaNetinfo isExistInDB(String userNo) throws SQLException;
}
