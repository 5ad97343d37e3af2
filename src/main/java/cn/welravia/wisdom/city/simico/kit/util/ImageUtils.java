/*
 * Bitmap helpers; the one method returns a new ARGB_8888 bitmap with rounded corners and leaves
 * the source untouched.
 */
package cn.welravia.wisdom.city.simico.kit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片工具
 */
public class ImageUtils {

	/** 圆角（边长的 1/4）的图片副本 */
	public static Bitmap getRoundedCornerBitmapBig(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The radius is a quarter of the shorter side; a 200×100 bitmap gets corners of radius 25.
		float r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f;
		canvas.drawRoundRect(rect, r, r, paint);
		// SRC_IN keeps the source pixels only where the rounded rectangle was painted, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
