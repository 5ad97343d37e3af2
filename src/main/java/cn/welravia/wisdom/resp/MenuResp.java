/*
 * Menu request result holding a list of EightMenu items and a CityMenuEntity; CityChangeReceiver
 * checks only isSuccess on it before opening the platform page.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.entity.EightMenu;

import java.util.List;

public class MenuResp extends BaseResp{
	
	private List<EightMenu> eights;
	
	private CityMenuEntity menuEntity;
	
	public List<EightMenu> getEights() {
		return eights;
	}

	public void setEights(List<EightMenu> eights) {
		this.eights = eights;
	}

	public CityMenuEntity getMenuEntity() {
		return menuEntity;
	}

	public void setMenuEntity(CityMenuEntity menuEntity) {
		this.menuEntity = menuEntity;
	}
}
