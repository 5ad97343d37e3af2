/*
 * ORMLite row for one favorite: city code, item id and item info stored as text.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏记录（ORMLite）：城市编码、功能项id及其信息
 */
@DatabaseTable(tableName = "t_favorite_info")
public class FavoriteInfoModel {

	/**
	 * Generated on insert and has no setter, so it only comes from the database.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "citycode")
	private String citycode;
	@DatabaseField(columnName = "item_id")
	private String itemId;
	@DatabaseField(columnName = "app_info")
	private String appInfo;

	public int getId() {
		return id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
}
