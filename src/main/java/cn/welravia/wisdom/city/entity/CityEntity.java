package cn.welravia.wisdom.city.entity;

import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import java.io.Serializable;

/**
 * 城市：编码、名称、是否在建（is_build为1表示建设中）、提示信息
 */
public class CityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_code;
	private String city_name;
	private String is_build;
	private String alter_msg;
	private String pinyin;
	private String sort_key;

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getIs_build() {
		return is_build;
	}

	public void setIs_build(String is_build) {
		this.is_build = is_build;
	}

	public String getAlter_msg() {
		return alter_msg;
	}

	public void setAlter_msg(String alter_msg) {
		this.alter_msg = alter_msg;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getSort_key() {
		return sort_key;
	}

	/**
	 * 由本地城市表的记录转换
	 */
	public static CityEntity converter(CityListInfo info) {
		CityEntity entity = new CityEntity();
		entity.setCity_code(info.getCityCode());
		entity.setCity_name(info.getCityName());
		entity.setIs_build(info.getIsBuild());
		entity.setAlter_msg(info.getAlterMsg());
		entity.pinyin = info.getPinyin();
		entity.sort_key = info.getSortKey();
		return entity;
	}
}
