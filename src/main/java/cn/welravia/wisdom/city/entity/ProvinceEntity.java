package cn.welravia.wisdom.city.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;

/**
 * 省份：已开通的城市 cities 和建设中的城市 buildCities
 */
public class ProvinceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provinceName;
	private String isZXS;
	private List<CityEntity> cities = new ArrayList<CityEntity>();
	private List<CityEntity> buildCities = new ArrayList<CityEntity>();

	public static ProvinceEntity convert(ProvinceListInfo info) {
		if (info == null) {
			return null;
		}
		ProvinceEntity entity = new ProvinceEntity();
		entity.setProvinceName(info.getProvinceName());
		entity.setIsZXS(info.getIsZXS());
		return entity;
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

	public List<CityEntity> getCities() {
		return cities;
	}

	public void setCities(List<CityEntity> cities) {
		this.cities = cities == null ? new ArrayList<CityEntity>() : cities;
	}

	public List<CityEntity> getBuildCities() {
		return buildCities;
	}

	public void setBuildCities(List<CityEntity> buildCities) {
		this.buildCities = buildCities == null ? new ArrayList<CityEntity>() : buildCities;
	}
}
