/*
 * ORMLite row for one province: name, municipality flag and display order; cities refer to it by
 * id.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 省份表：城市选择列表按 sort 排序显示。
 */
@DatabaseTable(tableName = "t_province_list_info")
public class ProvinceListInfo {

	/**
	 * Generated on insert; CityListInfo rows refer to this value in their province_id column.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;
	@DatabaseField(columnName = "province_name")
	public String provinceName;
	/** 直辖市标识 */
	@DatabaseField(columnName = "is_zxs")
	public String isZXS;
	/** 显示顺序，定位所在省份排在最前 */
	@DatabaseField(columnName = "sort")
	public int sort;

	public int getId() {
		return id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getIsZXS() {
		return isZXS;
	}

	public void setIsZXS(String isZXS) {
		this.isZXS = isZXS;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
