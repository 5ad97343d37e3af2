/*
 * Wrapper holding a list of UpLoadImage records behind a plain getter and setter.
 */
package cn.welravia.external.photo.upload;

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
