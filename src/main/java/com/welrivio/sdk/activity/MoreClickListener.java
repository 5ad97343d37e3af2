/*
 * Handles the "more" popup's buttons: a page effect, a fixed orientation, or a paging hand. Each
 * change goes to the reader and, except orientation, also redraws the popup's selection in view.
 */
package com.welrivio.sdk.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.PopupWindow;

/** The "more" popup: page effect (turn 1, shift 2, none 0), orientation, and left or right hand paging. */
class MoreClickListener implements View.OnClickListener {
	private final ReaderActivity activity;
	private final View view;
	private final PopupWindow layoutWnd;

	MoreClickListener(ReaderActivity activity, View view, PopupWindow layoutWnd) {
		this.activity = activity;
		this.view = view;
		this.layoutWnd = layoutWnd;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == activity.res.getid("reader_page_effect_turn") || id == activity.res.getid("reader_page_effect_shift")
				|| id == activity.res.getid("reader_page_effect_none")) {
			// The three effect buttons map to 1 (turn), 2 (shift) and 0 (none), and the same
			// number is used to redraw which button is marked.
			int effect = id == activity.res.getid("reader_page_effect_turn") ? 1
					: id == activity.res.getid("reader_page_effect_shift") ? 2 : 0;
			activity.setPageEffect(effect);
			activity.refreshPageEffect(view, effect);
		} else if (id == activity.res.getid("reader_orientation_port")) {
			// The popup is dismissed before the orientation changes.
			layoutWnd.dismiss();
			activity.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (id == activity.res.getid("reader_orientation_land")) {
			layoutWnd.dismiss();
			activity.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (id == activity.res.getid("page_by_lefthand") || id == activity.res.getid("page_by_righthand")) {
			// The left-hand button gives 2 and the right-hand button gives 1.
			int style = id == activity.res.getid("page_by_lefthand") ? 2 : 1;
			// The field is set directly as well as through setSlipStyle, so the reader reads the
			// new style at once.
			activity.slipStyle = style;
			activity.setSlipStyle(style);
			activity.refreshSlipStyle(view, style);
		}
	}
}
