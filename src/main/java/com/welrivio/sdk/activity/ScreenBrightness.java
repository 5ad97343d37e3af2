/*
 * Moves between the system brightness setting, an int, and the window's own brightness, a float
 * from 0 to 1.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/** The screen's brightness: read from the system settings, set for the reader's window (0..255). */
class ScreenBrightness {
	static int getBrightness(ContentResolver resolver) {
		// 125 is returned when the setting is absent.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
	}

	static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The value is clamped to 1..255 and divided by 255. For example, 0 becomes 1/255 and 300
		// becomes 1.0, so the window is never set to 0.
		lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
