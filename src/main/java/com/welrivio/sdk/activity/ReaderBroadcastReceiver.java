/*
 * Sends each broadcast to the reader by action. Battery changes update the page's battery mark,
 * EXIT_READER closes the reader, INIT_FINISH starts reading aloud, and READ_FINISH moves to the
 * next paragraph only while listening is on.
 */
package com.welrivio.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.welrivio.sdk.util.SpeechManager;

/**
 * What the reader hears: the battery level (shown on the page), EXIT_READER (a batch download
 * closes the reader), and the speech engine's init_finish / read_finish (start, then go on
 * reading aloud paragraph by paragraph).
 */
class ReaderBroadcastReceiver extends BroadcastReceiver {
	private final ReaderActivity activity;

	ReaderBroadcastReceiver(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// If an extra is missing, the level defaults to 0 and the scale to 100, so a missing
			// level shows as empty.
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// The percent is a fraction: level 45 on scale 100 gives 0.45. Checking scale > 0
			// keeps the division from giving infinity or NaN.
			if (activity.pagefactory != null && scale > 0) {
				activity.pagefactory.setBatteryPercent((float) level / scale);
			}
		} else if (ReaderActivity.EXIT_READER.equals(action)) {
			activity.finish();
		} else if (SpeechManager.INIT_FINISH.equals(action)) {
			activity.listenBook();
		} else if (SpeechManager.READ_FINISH.equals(action)) {
			// A read-finish that comes after listening stopped does not start the next paragraph.
			if (activity.isListenBook()) {
				activity.listenNextParagraph();
			}
		}
	}
}
