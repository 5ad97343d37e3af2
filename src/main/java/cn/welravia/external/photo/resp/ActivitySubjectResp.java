/*
 * Response model that adds an activity name and its list of subject entities to the shared
 * BaseResp fields.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 获取专题活动信息列表
 *
 */
public class ActivitySubjectResp extends BaseResp {

    private String activityName;
    private List<SubjectEntity> subjectList;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * The list accessors are named getList and setList but read and write the subjectList field
     * directly, storing the caller's reference.
     */
    public List<SubjectEntity> getList() {
        return subjectList;
    }

    public void setList(List<SubjectEntity> list) {
        this.subjectList = list;
    }
}
