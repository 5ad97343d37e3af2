package cn.welravia.wisdom.city.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表请求的返回：provinces
 */
public class ProvinceListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProvinceEntity> provinces;

	public List<ProvinceEntity> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<ProvinceEntity> provinces) {
		this.provinces = provinces;
	}
}
