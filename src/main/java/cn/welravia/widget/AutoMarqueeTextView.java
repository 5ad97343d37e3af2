/*
 * Single-line TextView that scrolls its text as a marquee without end. It does this without real
 * focus by always reporting itself as focused.
 */
package cn.welravia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不需获得焦点即可自动跑马灯滚动的单行文本
 */
public class AutoMarqueeTextView extends TextView {

	public AutoMarqueeTextView(Context context) {
		this(context, null);
	}

	public AutoMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A value of -1 repeats the marquee with no limit.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
