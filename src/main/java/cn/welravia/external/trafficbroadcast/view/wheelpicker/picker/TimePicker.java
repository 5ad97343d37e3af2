/*
 * Builds both wheels and a grey divider once in the constructor and keeps them for the life of the
 * object; each show() builds a fresh bottom-aligned dialog around those same views, and OK
 * dismisses it and passes the current hour and minute, padded to two digits, to the listener set
 * at that moment.
 */
package cn.welravia.external.trafficbroadcast.view.wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 时间选择器：底部弹出小时、分钟两个滚轮，确定后回调两位数的时、分。
 */
public class TimePicker {

	private final Activity activity;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final View topLine;
	private OnTimePickListener listener;

	public TimePicker(Activity activity) {
		this(activity, "08", "00");
	}

	public TimePicker(Activity activity, String hour, String minute) {
		this.activity = activity;
		// Hours range 0 to 23 and minutes 0 to 59.
		hourPicker = wheel(23, hour);
		minutePicker = wheel(59, minute);
		topLine = new View(activity);
		topLine.setBackgroundColor(0xFFCCCCCC);
	}

	private NumberPicker wheel(int max, String value) {
		NumberPicker p = new NumberPicker(activity);
		p.setMinValue(0);
		p.setMaxValue(max);
		p.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int v) {
				return two(v);
			}
		});
		try {
			// " 7 " becomes 7; text that is not a number, or null, throws and falls back to 0.
			p.setValue(Integer.parseInt(value.trim()));
		} catch (RuntimeException e) {
			p.setValue(0);
		}
		return p;
	}

	private static String two(int v) {
		// 5 becomes "05", 12 stays "12".
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	private static void detach(View v) {
		// The same views are reused by every show(), and adding a view that still has a parent
		// throws, so each one is taken out of the previous dialog first.
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}

	public void setTopLineVisible(boolean visible) {
		topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnTimePickListener(OnTimePickListener listener) {
		this.listener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		detach(topLine);
		detach(hourPicker);
		detach(minutePicker);
		// The divider spans the width at 1 pixel high.
		root.addView(topLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		LinearLayout wheels = new LinearLayout(activity);
		wheels.setGravity(Gravity.CENTER);
		wheels.addView(hourPicker);
		wheels.addView(minutePicker);
		root.addView(wheels);
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, and the values are read at click
				// time.
				dialog.dismiss();
				if (listener != null) {
					listener.onTimePicked(two(hourPicker.getValue()), two(minutePicker.getValue()));
				}
			}
		});
		root.addView(ok);
		dialog.setContentView(root);
		// The window is placed at the bottom of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	public interface OnTimePickListener {
		void onTimePicked(String hour, String minute);
	}
}
