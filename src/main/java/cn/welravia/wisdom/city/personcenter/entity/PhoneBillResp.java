/*
 * Holds one PhoneBill under data; Serializable with a fixed serialVersionUID.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;

public class PhoneBillResp implements Serializable{

	private static final long serialVersionUID = -7332650805364312991L;

	private PhoneBill data;

	public PhoneBill getData() {
		return data;
	}

	public void setData(PhoneBill data) {
		this.data = data;
	}
	
}
