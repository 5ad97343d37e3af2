/*
 * ImageView that takes the full given width and sets its height from the drawable's aspect ratio.
 */
package cn.welravia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度随图片改变的图片视图：占满宽度，高度按图片宽高比（新闻横幅图）
 */
public class CanChangeImageView extends ImageView {

	public CanChangeImageView(Context context) {
		super(context);
	}

	public CanChangeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no drawable, a non-positive intrinsic width or a zero width, normal measuring is
		// used; this also avoids dividing by zero.
		if (d == null || d.getIntrinsicWidth() <= 0 || width == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// For example, a width of 1080 and a 600×300 image give 1080*300/600 = 540.
		int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
