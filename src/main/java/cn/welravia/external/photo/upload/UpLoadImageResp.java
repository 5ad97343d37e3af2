/*
 * Upload reply: the BaseResp status fields plus the uploaded images; the list stays null until
 * setList is called.
 */
package cn.welravia.external.photo.upload;

import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 图片上传的结果
 */
public class UpLoadImageResp extends BaseResp {

	private List<UpLoadImage> list;

	public List<UpLoadImage> getList() {
		return list;
	}

	public void setList(List<UpLoadImage> list) {
		this.list = list;
	}
}
