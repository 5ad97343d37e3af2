/*
 * Maps a tapped theme button to its read mode, applies it, and redraws the popup's selection.
 */
package com.welrivio.sdk.activity;

import android.view.View;

/** The background popup: each theme sets its read mode (the mode numbers refreshReaderBg marks). */
class ReaderBgClickListener implements View.OnClickListener {
	/**
	 * The array index is the mode number, so the order is fixed: "reader_theme_literary" is 0,
	 * "reader_theme_night" 1, and so on up to 8.
	 */
	private static final String[] THEMES = { "reader_theme_literary", "reader_theme_night", "reader_theme_parchment",
			"reader_theme_eye", "reader_theme_reminisence", "reader_theme_girl", "reader_theme_blue",
			"reader_theme_purple", "reader_theme_refinement" };
	private final ReaderActivity activity;
	private final View view;

	ReaderBgClickListener(ReaderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Stops at the first match; an id that matches no theme changes nothing.
		for (int mode = 0; mode < THEMES.length; mode++) {
			if (v.getId() == activity.res.getid(THEMES[mode])) {
				activity.setReadMode(mode);
				activity.refreshReaderBg(view, mode);
				return;
			}
		}
	}
}
