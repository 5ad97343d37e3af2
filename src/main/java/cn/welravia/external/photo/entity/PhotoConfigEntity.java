/*
 * Plain holder of four public string fields, with no behaviour of its own.
 */
package cn.welravia.external.photo.entity;

/**
 * 配置信息
 */
public class PhotoConfigEntity {

    public String ACTION_CATEGORY;
    public String ACTIVITY_ID;
    public String ACTIVITY_NAME;
    public String CREATE_TIME;

}
