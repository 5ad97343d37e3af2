/*
 * Shows the font style settings list through FontAdapter and, while open, listens for file
 * download finish and progress broadcasts through DownloadReceiver. onCreate builds the list,
 * reads the stored custom font id from the SDK preferences and registers the receiver; onDestroy
 * unregisters it and drops the adapter.
 */
package com.welrivio.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FontActivity extends IqiyooActivity {
	private static final String TAG = "FontActivity";
	public ListView listview;
	List coverLoaderList;
	/**
	 * A synchronized weak map: an entry goes away once nothing else holds its key strongly.
	 */
	Map imageViews = Collections.synchronizedMap(new WeakHashMap());
	FontAdapter adapter;
	SharedPreferences sharedPreferences;
	int oldFontStyleId;
	private DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_font_style"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		dm = new DisplayMetrics();
		// Screen metrics are read before initViews builds the adapter.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		initViews();
		sharedPreferences = getSharedPreferences(getString(res.getstring("prefs_iqiyoo")), Context.MODE_PRIVATE);
		// -1 when no custom font has been stored yet.
		oldFontStyleId = sharedPreferences.getInt("customizeFontId", -1);
		coverLoaderList = new LinkedList();
		// ---------------download------------
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrivio.DOWNLOAD_FILE_FINISH_ACTION");
		filter.addAction("com.welrivio.DOWNLOAD_FILE_PROGRESS_ACTION");
		// Registered here and unregistered in onDestroy, so broadcasts are received only while
		// this screen exists.
		registerReceiver(mDownloadReceiver, filter);
		// ---------------download------------
	}

	private void initViews() {
		listview = (ListView) findViewById(res.getid("listview"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		((TextView)findViewById(res.getid("title"))).setText(res.getstring("font_style_setting"));
		adapter = new FontAdapter(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (mDownloadReceiver != null)
			unregisterReceiver(mDownloadReceiver);
		adapter = null;
		super.onDestroy();
	}

	/**
	 * The field initializer runs when the activity is constructed, so the receiver already exists
	 * when onCreate registers it.
	 */
	private BroadcastReceiver mDownloadReceiver = new DownloadReceiver(this);
}
