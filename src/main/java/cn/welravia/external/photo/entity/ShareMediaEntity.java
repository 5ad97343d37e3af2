/*
 * Serializable pair of a share target, taken from the Umeng SHARE_MEDIA enum, and a boolean
 * telling whether sharing to it is on. Both fields are private and are reached only through the
 * getters and setters.
 */
package cn.welravia.external.photo.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * 分享类型信息
 * 
 */
public class ShareMediaEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private boolean isShare;
    private SHARE_MEDIA media;

    public boolean isShare() {
        return isShare;
    }
    
    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(SHARE_MEDIA media) {
        this.media = media;
    }
    

}
