/*
 * Response holding a list of AppEntity entries in data; the list is stored as given and may be
 * null.
 */
package cn.welravia.external.watercoal.resp;

import java.util.List;
import cn.welravia.external.watercoal.entity.AppEntity;

public class PersionalBillsResp {

	private List<AppEntity> data;

	public List<AppEntity> getData() {
		return data;
	}

	public void setData(List<AppEntity> data) {
		this.data = data;
	}
}
