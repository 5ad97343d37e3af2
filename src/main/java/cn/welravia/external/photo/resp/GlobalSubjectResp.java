/*
 * Payload holding a list of subjects, read by the subject screens; the list has no setter here.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 全局专题列表
 */
public class GlobalSubjectResp extends BaseResp {

	private List<SubjectEntity> list;

	public List<SubjectEntity> getList() {
		return list;
	}
}
