/*
 * Only overrides isFocused so the view reports focus while mInnerFocus is set; the constructors
 * set no single-line or marquee mode, so those must come from the layout attributes.
 */
package cn.welravia.external.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 走马灯文字：setInnerFocus(true)后不需取得焦点也滚动显示
 */
public class MarqueeTextView extends TextView {

	private boolean mInnerFocus;

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInnerFocus(boolean innerFocus) {
		// Only the flag changes here; selection is not touched.
		mInnerFocus = innerFocus;
	}

	@Override
	public boolean isFocused() {
		return mInnerFocus || super.isFocused();
	}
}
