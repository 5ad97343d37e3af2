/*
 * Centered horizontal row with a small spinner and a grey text line. The text and its color can be
 * changed. The spinner can be hidden to leave only the text.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示条：转圈图标加一行提示文字
 */
public class LoadingBar extends LinearLayout {

	private ProgressBar mProgress;
	private TextView mMessage;

	public LoadingBar(Context context) {
		this(context, null);
	}

	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// progressBarStyleSmall gives the small spinner size.
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mMessage = new TextView(context);
		mMessage.setText("加载中，请稍候..");
		mMessage.setTextColor(0xff666666);
		// An 8dp gap left of the text, converted to pixels by screen density; for example, 16px at
		// density 2.0.
		mMessage.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	public void setTextColor(int color) {
		mMessage.setTextColor(color);
	}

	/** 显示转圈图标 */
	public void showLoadingPic() {
		mProgress.setVisibility(View.VISIBLE);
	}

	/** 隐藏转圈图标（只留提示文字） */
	public void hideLoadingPic() {
		mProgress.setVisibility(View.GONE);
	}
}
