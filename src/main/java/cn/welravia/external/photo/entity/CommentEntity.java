/*
 * Serializable comment record with public fields. Its ids are longs, its times and text are
 * strings, and it keeps mobile and trueMobile as separate fields.
 */
package cn.welravia.external.photo.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public long guid;
    public String createTime;
    public String cityCode;
    public String mobile;
    public String content;
    public long commentId;
    public String trueMobile;

}
