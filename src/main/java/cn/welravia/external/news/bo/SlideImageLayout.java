/*
 * Builds the row of dot indicators. setCircleImageLayout creates one ImageView per image with only
 * the first marked selected, and getCircleImageLayout returns the dots by index. getLinearLayout
 * wraps a view at a given size, with a margin of 3 on the left and right.
 */
package cn.welravia.external.news.bo;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.external.news.R;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 滚动图片下方的圆点：第一个为选中状态。
 */
public class SlideImageLayout {

	private Activity activity;
	private ImageView[] circleImages;

	public SlideImageLayout(Activity activity) {
		this.activity = activity;
	}

	public void setCircleImageLayout(int size) {
		// Each call replaces the array and discards dots built earlier.
		circleImages = new ImageView[size];
		for (int i = 0; i < size; i++) {
			circleImages[i] = new ImageView(activity);
			circleImages[i].setBackgroundResource(i == 0 ? R.drawable.news_dot_selected
					: R.drawable.news_dot_none);
		}
	}

	/**
	 * setCircleImageLayout must run first, and the index must be below the size given there.
	 */
	public ImageView getCircleImageLayout(int index) {
		return circleImages[index];
	}

	/**
	 * Wraps the view in a layout of width by height dip, with a little space on each side.
	 */
	public View getLinearLayout(View view, int width, int height) {
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				CommonUtils.convertDipToPx(activity, width), CommonUtils.convertDipToPx(activity, height));
		int margin = CommonUtils.convertDipToPx(activity, 3);
		params.setMargins(margin, 0, margin, 0);
		layout.addView(view, params);
		return layout;
	}
}
