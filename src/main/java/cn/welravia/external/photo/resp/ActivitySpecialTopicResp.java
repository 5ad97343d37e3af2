/*
 * Subject list for an activity, plus the activity's name, layered over the shared base response.
 * getList and setList read and write the field subjectList, so the accessor name differs from the
 * field name.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 活动主题
 */
public class ActivitySpecialTopicResp extends BaseResp {
	private List<SpecialTopicEntity> subjectList;
	private String activityName;
	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public List<SpecialTopicEntity> getList() {
		return subjectList;
	}

	public void setList(List<SpecialTopicEntity> list) {
		this.subjectList = list;
	}
	
}
