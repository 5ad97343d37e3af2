/*
 * ORMLite maps this class to a table of saved ChinaNet accounts. Each row holds the account
 * number, password, city, type and a default flag.
 */
package cn.welravia.wifi.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 保存的ChinaNet账号
 */
@DatabaseTable(tableName = "t_wifi_chinanet_item_info")
public class WifiChinaNetinfo {

	/**
	 * ORMLite assigns the id on insert, so it is 0 on objects not yet saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "user_no")
	private String userNo;
	/**
	 * Write-only here: there is a setter but no getter.
	 */
	@DatabaseField
	private String password;
	/** 开户地 */
	@DatabaseField
	private String city;
	/** 账号类型 */
	@DatabaseField
	private String type;
	/** 1为默认账号 */
	@DatabaseField(columnName = "is_default")
	private int isDefault;

	public int getId() {
		return id;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
