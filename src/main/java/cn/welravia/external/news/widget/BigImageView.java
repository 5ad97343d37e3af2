/*
 * ImageView that scales each incoming bitmap to a target width and crops it from the top-left to
 * the view's height, falling back to the unchanged bitmap on failure.
 */
package cn.welravia.external.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.BitmapUtil;

/**
 * 图片裁剪
 * 
 */
public class BigImageView extends ImageView {

	private int screenWidth = 0;

	public BigImageView(Context context) {
		super(context);
		screenWidth = AppHelper.getScreenWidth(context);
	}

	public BigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = AppHelper.getScreenWidth(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		Bitmap finalBitmap = null;
		try {
			if (bm != null) {
				int swidth = getWidth();
				if (swidth == 0) {
					// Before layout the view width is still 0, so the screen width is used.
					swidth = screenWidth;
				}

				Bitmap fitBm = null;
				fitBm = BitmapUtil.zoom(bm, swidth);
				// If the view has no height yet, the value from setImageHeight is used. When that
				// height is larger than the zoomed bitmap, createBitmap throws and the catch shows
				// the original bitmap.
				finalBitmap = Bitmap.createBitmap(fitBm, 0, 0, swidth,
						getHeight() == 0 ? height : getHeight());

				// createBitmap may hand back the source itself; keep it alive then
				if (fitBm != finalBitmap)
					fitBm.recycle();
			}
			if (finalBitmap != null)
				super.setImageBitmap(finalBitmap);
			else {
				super.setImageBitmap(bm);
			}
		} catch (Exception e) {
			super.setImageBitmap(bm);
		}
	}

	private int height;

	public void setImageHeight(int height) {
		this.height = height;
	}

}
