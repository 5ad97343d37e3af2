/*
 * Progress plus the decoded image; the bitmap stays null until set, so null means nothing was
 * decoded.
 */
package cn.welravia.http.entity;

import android.graphics.Bitmap;

/**
 * 图片下载进度，完成时带下载到的图片
 */
public class BitmapProgress extends Progress {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
