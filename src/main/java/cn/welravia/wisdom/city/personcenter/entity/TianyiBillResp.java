/*
 * Wraps a TianyiBill list under data; unlike the other responses, not Serializable.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.util.List;

public class TianyiBillResp {

	List<TianyiBill> data;

	public List<TianyiBill> getData() {
		return data;
	}

	public void setData(List<TianyiBill> data) {
		this.data = data;
	}
	
	
}
