/*
 * Steps the reader's brightness bar up or down by a tenth of its range, then applies the new value
 * through BrightSeekListener.apply, the same path a drag on the bar takes.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.widget.SeekBar;

/** The brightness popup's + and - buttons: move the bar by a tenth. */
class BrightClickListener implements View.OnClickListener {
	private final ReaderActivity activity;
	private final View view;

	BrightClickListener(ReaderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		SeekBar bar = (SeekBar) view.findViewById(activity.res.getid("read_set_bright"));
		// The popup holds two bars, and the one that is visible is the one adjusted.
		if (bar.getVisibility() != View.VISIBLE) {
			bar = (SeekBar) view.findViewById(activity.res.getid("read_set_bright_for_miui"));
		}
		// For a max of 100 the step is 10, so from 95 a + tap gives 105, which is clamped to 100.
		int step = bar.getMax() / 10;
		int progress = bar.getProgress() + (v.getId() == activity.res.getid("reader_setting_bright_increase") ? step : -step);
		bar.setProgress(Math.max(0, Math.min(bar.getMax(), progress)));
		BrightSeekListener.apply(activity, bar.getProgress());
	}
}
