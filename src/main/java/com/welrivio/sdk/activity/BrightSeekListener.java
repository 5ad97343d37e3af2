/*
 * Turns brightness bar positions into window brightness and saves the value under read_bright in
 * the reader's preferences. apply is static so the + and - buttons can share it.
 */
package com.welrivio.sdk.activity;

import android.widget.SeekBar;

/** The brightness bar: the window's brightness follows it (bar 0 is brightness 20) and is kept. */
class BrightSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final ReaderActivity activity;

	BrightSeekListener(ReaderActivity activity) {
		this.activity = activity;
	}

	static void apply(ReaderActivity activity, int progress) {
		// Bar 50 gives brightness 70.
		int bright = progress + 20;
		ScreenBrightness.setBrightness(activity, bright);
		activity.prefs.edit().putInt("read_bright", bright).commit();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags are applied here, because the buttons call apply themselves after
		// setProgress and would otherwise apply twice.
		if (fromUser) {
			apply(activity, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
