/*
 * Response carrying a list of subject entries over the shared base response; getList returns null
 * until setList is called.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 专题活动实体类
 */
public class SpecialTopicResp extends BaseResp {
	
	private List<SpecialTopicEntity> list;

	
	/**
	 * @return the list			获取的是那个list
	 */
	public List<SpecialTopicEntity> getList() {
		return list;
	}

	
	/**
	 * 设置那个list
	 * @param list
	 */
	public void setList(List<SpecialTopicEntity> list) {
		this.list = list;
	}

}
