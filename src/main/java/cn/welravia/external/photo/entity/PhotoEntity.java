/*
 * Serializable photo record passed whole between screens. PhotoCollectFragment gets an edited copy
 * back in the "key_shoot_entity" extra and swaps it into its list. The three counts are boxed
 * Integer and can be null, unlike the primitive boolean flags, which start as false.
 */
package cn.welravia.external.photo.entity;

import java.io.Serializable;

/**
 * 图片实体
 * 
 */
public class PhotoEntity implements Serializable {

    private static final long serialVersionUID = 8378695164180409658L;
    public long guid;
    public String mobile;
    public String trueMobile;
    public String userName;
    public String photoUrl;
    public String thumbnail;
    public Integer voteCount;
    public Integer commentCount;
    public Integer collectCount;
    public String title;
    public String desc;
    public boolean isVote;
    public boolean isCollect;
    public boolean isAudit;
    public boolean isDel;
    public String lat;
    public String lng;
    public String locationName;
    public String cityCode;
    public String pubDate;
    public String link;
    public String subjectId;
    public String subjectName;
    public boolean isCheck = false;
}
