/*
 * Adds a bitmap slot to Progress; getBitmap returns null until setBitmap stores the downloaded
 * image.
 */
package cn.welravia.wisdom.http.entity;

import android.graphics.Bitmap;

/**
 * cn.welravia.http.entity.BitmapProgress for this package's listeners: the progress of an image
 * download, with the image once done.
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
