/*
 * Base activity for the SDK's screens: onCreate sets up the resource lookup, and each resume
 * applies the stored reader mode. Night mode lays a half-transparent black view over the window
 * through the window manager, and day() removes it again, also on destroy. A subclass can set
 * disableNightMode to skip the check.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrivio.sdk.data.ResourceExchange;
import com.welrivio.sdk.view.PageFactory;

public class IqiyooActivity extends Activity {
	private View mNightView;
	protected ResourceExchange res;
	private SharedPreferences prefs;
	
	//是否禁用夜间模式。默认为false，某些activity，可以设为true
	protected boolean disableNightMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subclasses can use res only after calling super.onCreate.
		res = ResourceExchange.instance(this);
	}
	
	public void day() { 
		try {
			if (mNightView != null) {
				((WindowManager) getSystemService(WINDOW_SERVICE))
						.removeView(mNightView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void night() {
		
		
		WindowManager mWindowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));

		// Not focusable and not touchable, so the overlay lets taps and keys reach the screen
		// below it.
		WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE ,
				PixelFormat.TRANSLUCENT);//半透明
		mWindowParams.gravity = Gravity.BOTTOM;
		mWindowParams.y = 10;

		try {
			if (mNightView == null) {
				mNightView = new TextView(this);
				// ARGB with alpha 0x80: black at about half opacity.
				mNightView.setBackgroundColor(0x80000000);
			}
			// Errors from the window manager are caught and only printed.
			mWindowManager.addView(mNightView, mWindowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {		
		
		// The preference is read on every resume, so a mode changed on another screen takes effect
		// when the user comes back.
		if (!disableNightMode) {
			prefs = getSharedPreferences(getString(res.getstring("prefs_iqiyoo")),
					Context.MODE_PRIVATE);
			// The night read mode, or the default parchment (day) mode
			int nightMode = prefs.getInt(
					getString(res.getstring("prefs_reader_mode_key")), PageFactory.READ_MODE_TYPE_PARCHMENT);
			if (nightMode == PageFactory.READ_MODE_TYPE_NIGHT) {
				night();
			} else {
				day();
			}
		}
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay before the activity goes away.
		day();
		super.onDestroy();
	}
	
}
