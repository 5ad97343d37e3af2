/*
 * Handles clicks in the reader's layout popup by view id. The three preset styles share a loop
 * that maps array index to style number, so the array order must match style values 1 to 3. Font
 * choices dismiss the popup and call onActivityResult directly, reusing the handling that runs
 * when FontActivity returns.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.welrivio.sdk.view.PageFactory;

/**
 * The layout popup: a layout style (compact 1, simple 2, clean 3, custom 4 opens the margin
 * popup), the default or the downloaded font (applied as the font page's answer would be), and
 * the font page.
 */
class LayoutClickListener implements View.OnClickListener {
	private final ReaderActivity activity;
	private final View view;
	private final PopupWindow layoutWnd;

	LayoutClickListener(ReaderActivity activity, View view, PopupWindow layoutWnd) {
		this.activity = activity;
		this.view = view;
		this.layoutWnd = layoutWnd;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String[] styles = { "reader_layout_style_compact", "reader_layout_style_simple", "reader_layout_style_clean" };
		for (int i = 0; i < styles.length; i++) {
			if (id == activity.res.getid(styles[i])) {
				// Index 1, the simple style, sets style 2. The popup stays open, so the user can
				// try other styles.
				activity.setLayoutStyle(i + 1);
				activity.refreshLayoutStyle(view, i + 1);
				return;
			}
		}
		if (id == activity.res.getid("reader_layout_style_custom")) {
			// Custom does not call setLayoutStyle here; it only highlights the choice and opens
			// the margin popup instead.
			activity.refreshLayoutStyle(view, PageFactory.STYLE_CUSTOM);
			layoutWnd.dismiss();
			activity.showReaderOptionLayoutCustom();
		} else if (id == activity.res.getid("ll_default_font_style") || id == activity.res.getid("ll_customize_font_style")) {
			if (id == activity.res.getid("ll_default_font_style")) {
				// Storing -1 for customizeFontId selects the default font; the downloaded-font
				// choice keeps whatever id is stored.
				activity.prefs.edit().putInt("customizeFontId", -1).commit();
			}
			layoutWnd.dismiss();
			// A null intent is passed, so the handling of this request code must not need one.
			activity.onActivityResult(ReaderActivity.ACTIVITY_REQUEST_FONT, ReaderActivity.RESULT_OK, null);
		} else if (id == activity.res.getid("ll_more_font_style")) {
			layoutWnd.dismiss();
			// FontActivity's answer comes back under the same request code as the direct call
			// above.
			activity.startActivityForResult(new Intent(activity, FontActivity.class), ReaderActivity.ACTIVITY_REQUEST_FONT);
		}
	}
}
