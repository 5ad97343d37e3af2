/*
 * Serializable province record holding a name, the isZXS string and two separate CityEntity lists,
 * cities and buildCities.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provinceName;
	/**
	 * A String, not a boolean, so whatever text the setter receives is kept as is.
	 */
	private String isZXS;
	private List<CityEntity> cities;
	/**
	 * Independent of cities; setting one list never changes the other.
	 */
	private List<CityEntity> buildCities;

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
		this.cities = cities;
	}

	public List<CityEntity> getBuildCities() {
		return buildCities;
	}

	public void setBuildCities(List<CityEntity> buildCities) {
		this.buildCities = buildCities;
	}

}
