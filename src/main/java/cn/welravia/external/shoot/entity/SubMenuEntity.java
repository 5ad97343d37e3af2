/*
 * Serializable bean for one second-level group under a HomeMenuEntity: a divide name, an image
 * name and image URL, and the list of SubMenuItemEntity items in that group.
 */
package cn.welravia.external.shoot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 功能：二级目录
 */
public class SubMenuEntity implements Serializable {

	private static final long serialVersionUID = -2970434178257735252L;

	private String divide_name;
	private String divide_image;
	private String divide_image_url;

	/**
	 * Null until setItem_list runs, and then it is the caller's own list reference, so callers
	 * check for null before iterating.
	 */
	private List<SubMenuItemEntity> item_list;

	public String getDivide_name() {
		return divide_name;
	}

	public void setDivide_name(String divide_name) {
		this.divide_name = divide_name;
	}

	public String getDivide_image() {
		return divide_image;
	}

	public void setDivide_image(String divide_image) {
		this.divide_image = divide_image;
	}

	public String getDivide_image_url() {
		return divide_image_url;
	}

	public void setDivide_image_url(String divide_image_url) {
		this.divide_image_url = divide_image_url;
	}

	public List<SubMenuItemEntity> getItem_list() {
		return item_list;
	}

	public void setItem_list(List<SubMenuItemEntity> item_list) {
		this.item_list = item_list;
	}

}
