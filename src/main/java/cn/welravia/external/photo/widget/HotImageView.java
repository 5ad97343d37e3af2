/*
 * ImageView that enlarges bitmaps narrower than its target width and passes any other bitmap
 * through unchanged.
 */
package cn.welravia.external.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.BitmapUtil;

public class HotImageView extends ImageView {

	private int screenWidth = 0;

	public HotImageView(Context context) {
		super(context);
	}

	public HotImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = AppHelper.getScreenWidth(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {

        Bitmap fitBm = bm;
		if (bm != null) {
            // 通过比较只放大
            int width = bm.getWidth();
            int swidth = this.getWidth();

            // Before layout, getWidth is 0, so a third of the screen width is used as the target.
            // On a 1080 px screen, a 200 px wide bitmap is passed to BitmapUtil.zoom with width
            // 360.
            if (swidth == 0) {
                swidth = screenWidth / 3;
            }
            if (width < swidth) {
                fitBm = BitmapUtil.zoom(bm, swidth);
            }
        }

		super.setImageBitmap(fitBm);
	}
}
