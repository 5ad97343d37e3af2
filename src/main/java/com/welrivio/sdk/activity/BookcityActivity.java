/*
 * Bookstore entry screen: a tab activity whose four tabs host the recommendation, ranking,
 * classification and search activities, switched by a radio group rather than the tab widget. The
 * tab tags are the localized strings loaded in onCreate, and the same fields drive the
 * radio-button mapping. The title bar button leaves for the host's bookshelf and closes this
 * screen.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.util.Log;

public class BookcityActivity extends IqiyooTabActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = "BookCityActivity";
	public String TAB_CHOICE;
	public String TAB_CLASS;
	public String TAB_MONTHLY_PAYMENT;
	public String TAB_RANKING;
	public String TAB_SEARCH;
	
	private Button returnMain;
	public RadioGroup radioGroup;
	public TabHost mth;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_bookcity"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		// These strings double as tab tags, so initTabHost and onCheckedChanged must use the same
		// fields.
		TAB_CHOICE = getString(res.getstring("choice"));
		TAB_RANKING = getString(res.getstring("ranking"));
		TAB_CLASS = getString(res.getstring("classification"));
		TAB_SEARCH = getString(res.getstring("search"));
		TAB_MONTHLY_PAYMENT = getString(res.getstring("monthly_payment"));
		// initViews must come first because initTabHost uses radioGroup; setListeners comes last,
		// so the initial check in initTabHost does not fire onCheckedChanged.
		initViews();
		initTabHost();
		setListeners();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy()");

		super.onDestroy();
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches none of the four buttons leaves the current tab unchanged.
		if (checkedId == res.getid("radio_btn_choice"))
			mth.setCurrentTabByTag(TAB_CHOICE);
		else if (checkedId == res.getid("radio_btn_ranking"))
			mth.setCurrentTabByTag(TAB_RANKING);
		else if (checkedId == res.getid("radio_btn_class"))
			mth.setCurrentTabByTag(TAB_CLASS);
		else if (checkedId == res.getid("radio_btn_search"))
			mth.setCurrentTabByTag(TAB_SEARCH);
	}

	public void onClick(View v) {
		int id = v.getId();

		if (id == res.getid("btn_bookcity")) {
			// Uses the OnBookshelf passed to Iqiyoo.init; getBookshelf returns null if init never
			// stored one.
			Iqiyoo.getBookshelf().lanuchBookShelf(this);
			finish();

		}

	}

	/**
	 * 初始化
	 * */
	private void initTabHost() {
		mth = getTabHost();
		TabHost.TabSpec spec = mth.newTabSpec(TAB_CHOICE).setIndicator(TAB_CHOICE);
		spec.setContent(new Intent(this, RecommendationActivity.class));
		mth.addTab(spec);
		spec = mth.newTabSpec(TAB_RANKING).setIndicator(TAB_RANKING);
		spec.setContent(new Intent(this, RankingActivity.class));
		mth.addTab(spec);
		spec = mth.newTabSpec(TAB_CLASS).setIndicator(TAB_CLASS);
		spec.setContent(new Intent(this, ClassificationEntryActivity.class));
		mth.addTab(spec);
		spec = mth.newTabSpec(TAB_SEARCH).setIndicator(TAB_SEARCH);
		spec.setContent(new Intent(this, SearchActivity.class));
		mth.addTab(spec);
		// The listener is not attached yet, so this only marks the button; the first tab added is
		// already the current one.
		radioGroup.check(res.getid("radio_btn_choice"));
	}

	private void initViews() {
		returnMain = (Button) findViewById(res.getid("btn_bookcity"));
		returnMain.setText(res.getstring("my_bookshelf"));
		radioGroup = (RadioGroup) findViewById(res.getid("main_radio"));
		this.findViewById(res.getid("btn_back")).setVisibility(View.GONE);
		((TextView) findViewById(res.getid("title"))).setText(res.getstring("network_bookstore"));
	}

	private void setListeners() {
		returnMain.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
	}

}
