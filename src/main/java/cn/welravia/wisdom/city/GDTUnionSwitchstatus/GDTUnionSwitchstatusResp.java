/*
 * Serializable wrapper around a list of switch entries; the field is public, so it can be read or
 * replaced directly as well as through the accessors.
 */
package cn.welravia.wisdom.city.GDTUnionSwitchstatus;

import java.io.Serializable;
import java.util.List;

public class GDTUnionSwitchstatusResp implements Serializable {
	private static final long serialVersionUID = 3316119267877913859L;

	public List<GDTUnionSwitchstatusEntity> data;

	public List<GDTUnionSwitchstatusEntity> getData() {
		return data;
	}

	public void setData(List<GDTUnionSwitchstatusEntity> data) {
		this.data = data;
	}
}
