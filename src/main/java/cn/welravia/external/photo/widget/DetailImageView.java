/*
 * ImageView that resizes itself to fit a bitmap, keeping the bitmap's aspect ratio at the screen
 * width minus 60dp. It also records the last bitmap it was given and sets a success flag.
 */
package cn.welravia.external.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 自定义的详细图片view
 * 
 */
public class DetailImageView extends ImageView {

	/** 是否成功加载了图片 */
	public boolean isSuccess = false;

	/**
	 * Filled in only by the attribute-set constructor and stays 0 with the one-argument
	 * constructor.
	 */
	private int screenWidth = 0;

	public Bitmap bitmap = null;

	public DetailImageView(Context context) {
		super(context);
	}

	public DetailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = AppHelper.getScreenWidth(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {

		Bitmap fitBm = bm;
		if (bm != null) {

			float width = bm.getWidth();
			float height = bm.getHeight();

			int spaceWidth = CommonUtils.convertDipToPx(getContext(), 60);

			// 按屏宽减去边距后的宽度等比缩放
			int sWidth = screenWidth - spaceWidth;
			float scale = (width) / (height);
			// The height keeps the bitmap's aspect ratio. On a 1080 px screen where 60dp = 180 px,
			// sWidth = 900; a 1200x800 bitmap gives scale 1.5, so sHeight = 600.
			int sHeight = (int) ((sWidth) / scale);

			// The view must sit inside a RelativeLayout, because its layout params are cast to
			// that type.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.width = sWidth;
			params.height = sHeight;

			setLayoutParams(params);

		}

		// The flag is set even when the bitmap is null, so it only records that a bitmap was
		// delivered to this view.
		isSuccess = true;
		this.bitmap = fitBm;

		super.setImageBitmap(fitBm);
	}

}
