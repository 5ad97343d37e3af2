/*
 * Plain serializable bag of share parameters: text, link, title and related strings, and an image
 * given as a path, URL, bytes or Bitmap; there is no logic or validation.
 */
package cn.welravia.external.share.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 社会化分享参数实体
 */
public class CustomSocialShareEntity implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * 分享内容
	 */
	public String shareContent;

	/**
	 * 分享链接
	 */
	public String shareUrl;

	public String shareType;

	public String shareSource;

	public String shareComment;

	public String shareTitle;

	public String cityCode;

	public String mobile;

	/**
	 * 分享图片的路径
	 */
	public String imagePath;

	public String imageUrl;

	public byte[] imageByte;

	public Bitmap imageBitmap;

	public boolean isShowPhoto;
}
