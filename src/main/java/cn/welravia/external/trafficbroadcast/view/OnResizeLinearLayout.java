/*
 * Adds nothing to LinearLayout beyond its two constructors, so it measures and lays out exactly as
 * a LinearLayout does.
 */
package cn.welravia.external.trafficbroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 视频详情页的根布局。
 */
public class OnResizeLinearLayout extends LinearLayout {

	public OnResizeLinearLayout(Context context) {
		super(context);
	}

	public OnResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
