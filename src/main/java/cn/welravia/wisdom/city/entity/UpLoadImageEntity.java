/*
 * Holds the list of UpLoadImage entries for an image upload, exposed through a getter and setter.
 */
package cn.welravia.wisdom.city.entity;

import java.util.List;

/**
 * 图片上传
 */
public class UpLoadImageEntity {
	private List<UpLoadImage> relist;

	public List<UpLoadImage> getRelist() {
		return relist;
	}

	public void setRelist(List<UpLoadImage> relist) {
		this.relist = relist;
	}

}
