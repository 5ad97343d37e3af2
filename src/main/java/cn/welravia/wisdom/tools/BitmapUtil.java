/*
 * Bitmap helpers: decode an image file at reduced size or in a lower colour depth, turn any
 * Drawable into a Bitmap, and scale proportionally to a given width. Each method stands alone. The
 * decoding methods return null when BitmapFactory cannot read the file.
 */
package cn.welravia.wisdom.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class BitmapUtil {

	/** 按不小于width x height的最大缩小倍数读入图片文件 */
	public static Bitmap compressBitmapFromFile(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass with inJustDecodeBounds only fills outWidth and outHeight; it allocates
		// no pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles as long as halving again still meets both limits. For example, a
		// 4000x3000 file with a 1000x700 target stops at 4 (1000x750), because 4000/8 is below
		// 1000. A zero or negative width or height keeps the full size.
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width
				&& opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 以省内存的RGB_565读入 */
	public static Bitmap readBitMapByLowMemory(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap drawable2Bitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is clamped to at least 1
		// pixel to keep createBitmap from rejecting it.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** 等比缩放到给定宽度 */
	public static Bitmap zoom(Bitmap bm, int width) {
		if (bm == null || bm.getWidth() == 0) {
			return bm;
		}
		// The multiplication comes before the division to keep integer precision. For example, a
		// 300x200 bitmap zoomed to width 150 gets height 100.
		int height = Math.max(1, bm.getHeight() * width / bm.getWidth());
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}
}
