/*
 * Read-only serializable camera snapshot: the camera id, the image address and the time it was
 * added, held as a string.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 全景眼截图
 */
public class YxpstacticsGeyeimgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long geyeId;
	private String thumUrl;
	private String addTimeString;

	public Long getGeyeId() {
		return geyeId;
	}

	public String getThumUrl() {
		return thumUrl;
	}

	public String getAddTimeString() {
		return addTimeString;
	}
}
