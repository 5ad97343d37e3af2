/*
 * Generic response envelope: a status string, a description, and a list of items of type T.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * T is erased at runtime, so building one from JSON needs the full parameterized type, not just
 * CommonEntity.class.
 */
public class CommonEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String desc;
	/**
	 * Null until set; an absent list stays null.
	 */
	private List<T> item_list;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<T> getItem_list() {
		return item_list;
	}

	public void setItem_list(List<T> item_list) {
		this.item_list = item_list;
	}

}
