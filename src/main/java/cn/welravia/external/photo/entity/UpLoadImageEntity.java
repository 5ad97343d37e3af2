/*
 * Wraps a single list of UpLoadImage items behind a getter and setter.
 */
package cn.welravia.external.photo.entity;

import java.util.List;

public class UpLoadImageEntity {
	
	private List<UpLoadImage> relist;

	public List<UpLoadImage> getRelist() {
		return relist;
	}

	public void setRelist(List<UpLoadImage> relist) {
		this.relist = relist;
	}

}
