package cn.welravia.external.trafficbroadcast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OnResizeScrollView extends ScrollView {
	private OnRePaintListener listener;

	public OnResizeScrollView(Context context) {
		super(context);
	}

	public OnResizeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnResizeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The listener runs after every draw of this view, so it must stay cheap and must not trigger
	 * a redraw itself.
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.listener == null)
			return;
		this.listener.onRePaint();
	}

	/**
	 * Passing null stops the callback.
	 */
	public void setOnRePaintListener(OnRePaintListener listener) {
		this.listener = listener;
	}
	public static abstract interface OnRePaintListener {
		public abstract void onRePaint();
	}
}
