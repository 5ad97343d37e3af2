package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

import java.util.List;

/**
 * Response carrying the province list, each ProvinceEntity holding its own city lists; null until
 * setProvinces runs.
 */
public class GetCityResp extends BaseResp {

	private List<ProvinceEntity> provinces;

	public List<ProvinceEntity> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<ProvinceEntity> provinces) {
		this.provinces = provinces;
	}

}
