/*
 * Plain holder for the result of a "related to me" query: it wraps one list of
 * MyRelevanceEntity.MyRelevance.MyRelevanceGroup entries, set and read through a getter and
 * setter.
 */
package cn.welravia.wisdom.city.entity;

import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity;

import java.util.List;

/**
 *
 * <li>Description: 与我相关查询专用实体类</li>
 *
 */
public class QueryRelevanceEntity {

	// 返回列表数据
	List<MyRelevanceEntity.MyRelevance.MyRelevanceGroup> data;

	public List<MyRelevanceEntity.MyRelevance.MyRelevanceGroup> getData() {
		return data;
	}

	public void setData(List<MyRelevanceEntity.MyRelevance.MyRelevanceGroup>
			data) {
		this.data = data;
	}


}
