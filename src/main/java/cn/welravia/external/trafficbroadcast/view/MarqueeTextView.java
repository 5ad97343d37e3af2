/*
 * Forces single-line, endlessly repeating marquee text, and lets the caller make it scroll without
 * real focus by reporting itself focused.
 */
package cn.welravia.external.trafficbroadcast.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本：setInnerFocus(true) 后不需要真实焦点也一直滚动。
 */
public class MarqueeTextView extends TextView {

	private boolean innerFocus;

	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 means the marquee repeats forever.
		setMarqueeRepeatLimit(-1);
	}

	public void setInnerFocus(boolean focus) {
		innerFocus = focus;
		// Selecting the view also starts or stops the marquee, together with the focus flag read
		// in isFocused.
		setSelected(focus);
	}

	@Override
	public boolean isFocused() {
		return innerFocus || super.isFocused();
	}
}
