/*
 * Gives tab screens the same night mode as IqiyooActivity, with a TabActivity as the base.
 * onCreate sets up the resource lookup, each resume reads the stored reader mode and either adds a
 * half-transparent black overlay view to the window or removes it, and destroy removes it. Setting
 * disableNightMode skips the check.
 */
package com.welrivio.sdk.activity;

import android.app.TabActivity;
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

public class IqiyooTabActivity extends TabActivity {
	private View mNightView;
	protected ResourceExchange res;
	private SharedPreferences prefs;
	
	//是否禁用夜间模式。默认为false，某些activity，可以设为true
	protected boolean disableNightMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subclasses must call super.onCreate before using res.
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

		// The overlay takes no focus and no touches, so input passes through to the tabs
		// underneath.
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
				// Alpha 0x80 on black dims the screen by about half.
				mNightView.setBackgroundColor(0x80000000);
			}
			// Window manager errors are caught and printed, not thrown.
			mWindowManager.addView(mNightView, mWindowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {		
		
		// Reading the mode on each resume picks up a change made on another screen.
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
		// Removing the overlay here keeps it from outliving the activity.
		day();
		super.onDestroy();
	}
	
}
