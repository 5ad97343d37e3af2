/*
 * ORMLite row for one city, with search keys (full pinyin, initials, name, code), a build flag, an
 * alter message and a link to its province.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市表：城市选择的本地检索按拼音 pinyin、首字母 sort_key、城市名或城市代码匹配。
 */
@DatabaseTable(tableName = "t_city_list_info")
public class CityListInfo {

	@DatabaseField(generatedId = true, columnName = "id")
	public int id;
	@DatabaseField(columnName = "city_code")
	public String cityCode;
	@DatabaseField(columnName = "city_name")
	public String cityName;
	/** 全拼，如 fuzhou */
	@DatabaseField(columnName = "pinyin")
	public String pinyin;
	/** 拼音首字母，如 fz */
	@DatabaseField(columnName = "sort_key")
	public String sortKey;
	/** 1 为建设中 */
	@DatabaseField(columnName = "is_build")
	public String isBuild;
	@DatabaseField(columnName = "alter_msg")
	public String alterMsg;
	/**
	 * Stored as the province's id in province_id; foreignAutoRefresh loads the whole
	 * ProvinceListInfo whenever a city is read.
	 */
	@DatabaseField(columnName = "province_id", foreign = true, foreignAutoRefresh = true)
	public ProvinceListInfo province;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getIsBuild() {
		return isBuild;
	}

	public void setIsBuild(String isBuild) {
		this.isBuild = isBuild;
	}

	public String getAlterMsg() {
		return alterMsg;
	}

	public void setAlterMsg(String alterMsg) {
		this.alterMsg = alterMsg;
	}

	public ProvinceListInfo getProvince() {
		return province;
	}

	public void setProvince(ProvinceListInfo province) {
		this.province = province;
	}
}
