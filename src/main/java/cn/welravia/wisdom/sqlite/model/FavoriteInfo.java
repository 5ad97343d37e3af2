/*
 * Record for the t_favorite table that ties a menu item to a city code. The item identifier has
 * its own column for lookups. converter stores the whole SubMenuItemEntity as JSON in app_info, so
 * the full item can be rebuilt from that text.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.entity.SubMenuItemEntity;

@Table(name = "t_favorite")
public class FavoriteInfo {

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "city_code")
	private String cityCode;

	@Column(name = "item_id")
	private String itemId;

	@Column(name = "app_info")
	private String appinfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getAppinfo() {
		return appinfo;
	}

	public void setAppinfo(String appinfo) {
		this.appinfo = appinfo;
	}

	/**
	 * 由功能项生成一条未保存的收藏记录，功能项以 JSON 存入 app_info
	 */
	public static FavoriteInfo converter(SubMenuItemEntity entity, String cityCode) {
		FavoriteInfo info = new FavoriteInfo();
		info.setCityCode(cityCode);
		info.setItemId(entity.getItem_id());
		// The JSON is a snapshot of the entity at conversion time; later changes to the entity do
		// not reach this record.
		info.setAppinfo(JsonUtil.toJson(entity));
		return info;
	}

}
