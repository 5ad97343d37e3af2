/*
 * Serializable subject record with public fields. orderNum and isUse are held as strings, so
 * callers must convert them to other types themselves.
 */
package cn.welravia.external.photo.entity;

import java.io.Serializable;

public class SubjectEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String subjectName;
    public long id;
    public String imageUrl;
    public String orderNum;
    public String isUse;
    public String createTime;
    public String userName;

}
