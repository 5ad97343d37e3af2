/*
 * Holds the paths of one uploaded image and its thumbnail; this class only reads them, with
 * getters but no setters.
 */
package cn.welravia.external.photo.upload;

import java.io.Serializable;

/**
 * 上传后的图片：原图和缩略图在服务器上的相对路径
 */
public class UpLoadImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filePath;

	private String thumbnailFilePath;

	public String getFilePath() {
		return filePath;
	}

	public String getThumbnailFilePath() {
		return thumbnailFilePath;
	}
}
