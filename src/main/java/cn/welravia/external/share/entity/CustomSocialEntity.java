/*
 * Serializable holder for one share platform: its English and Chinese names, logo resource id, the
 * Umeng SHARE_MEDIA type it maps to, and the payload to send through it.
 */
package cn.welravia.external.share.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * 实现自定义社会化组件平台功能，比如微博，微信好友
 * 
 */
public class CustomSocialEntity implements Serializable {

	public static final long serialVersionUID = 1L;

	// 社会化组件平台名字的英文描述
	public String socialNameEn;
	
	// 社会化组件平台名字的中文描述
	public String socialNameCn;

	// 社会化组件平台logoid
	public int socialImageResId;

	/**
	 * 社会化组件平台类型
	 */
	public SHARE_MEDIA media;
	
	/**
	 * 自定义社会化组件相关分享实体
	 */
	public CustomSocialShareEntity shareEntity;
}
