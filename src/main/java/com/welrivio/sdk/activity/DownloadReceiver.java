/*
 * Handles DownloadFileService broadcasts for FontActivity. It finds the font by the id in
 * EXTRA_ARG and updates that font's state before refreshing the list. Progress broadcasts update
 * the downloaded size; any other action is treated as an end of download, and only a true
 * EXTRA_RESULT marks the font local and saves its details.
 */
package com.welrivio.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrivio.sdk.data.FontStyleManager;
import com.welrivio.sdk.data.FontStyleManager.FontStyle;
import com.welrivio.sdk.service.DownloadFileService;

/**
 * The download service's broadcasts for fonts (arg: the font's id): progress updates the row; a
 * finished download marks the font as on the machine and keeps its details.
 */
class DownloadReceiver extends BroadcastReceiver {
	private final FontActivity activity;

	DownloadReceiver(FontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		FontStyle font = FontStyleManager.findFontStyleById(intent.getIntExtra(DownloadFileService.EXTRA_ARG, -1));
		// A broadcast whose id matches no font is ignored.
		if (font == null) {
			return;
		}
		if (DownloadFileService.ACTION_PROGRESS.equals(intent.getAction())) {
			font.setCurDownloadSize(intent.getIntExtra(DownloadFileService.EXTRA_CUR_DOWNLOAD_SIZE, 0));
		} else if (intent.getBooleanExtra(DownloadFileService.EXTRA_RESULT, false)) {
			font.setIsLocal(true);
			font.saveFontStyleDetailInfo();
		}
		// The adapter may not be set yet. The list is refreshed after every handled broadcast,
		// success or not, so rows redraw from the font's current state.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
