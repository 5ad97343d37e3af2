/*
 * Wraps a response whose data is a list of PersonCenterEntity; the field is public, so it can be
 * read directly or through getData.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;
import java.util.List;

public class PersonCenterResp implements Serializable{
	
	private static final long serialVersionUID = 4369217132396842679L;
	public List<PersonCenterEntity> data;
	public List<PersonCenterEntity> getData() {
		return data;
	}
	public void setData(List<PersonCenterEntity> data) {
		this.data = data;
	}
	
	
}
