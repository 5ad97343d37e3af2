/*
 * Payload holding one page of photos, which the list screens append to their adapters or use to
 * replace the adapter's contents.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 照片列表
 */
public class PhotoResp extends BaseResp {

	private List<PhotoEntity> list;

	public List<PhotoEntity> getList() {
		return list;
	}

	public void setList(List<PhotoEntity> list) {
		this.list = list;
	}
}
