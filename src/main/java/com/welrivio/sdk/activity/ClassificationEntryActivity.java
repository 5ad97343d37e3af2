/*
 * Presents three groups of classifications (boy, girl and traditional) as pages of a ViewFlipper,
 * switched by buttons or by flings that every row and grid forward to one GestureDetector. On
 * create, load() checks how long ago the last download was recorded and posts either
 * MSG_LOAD_LOCAL or MSG_LOAD_SERVER to ClassificationEntryHandler. show() fills all pages from
 * ClassificationManager, and showRetry() reveals the retry bar. For each second-level
 * classification, show() adds a header row and a three-column grid of its third-level entries.
 * Tapping a cell opens ClassificationDetailActivity with that entry's id and name. The selected
 * group in type is saved to preferences on destroy and restored in init.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrivio.sdk.data.ClassificationManager;
import com.welrivio.sdk.data.SecondClassification;
import com.welrivio.sdk.data.ThirdClassification;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.util.Date;
import java.util.List;

public class ClassificationEntryActivity extends IqiyooActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private static final String TAG = "ClassificationEntryActivity";
	
	/**
	 * Message codes understood by ClassificationEntryHandler; the load messages posted here carry
	 * Boolean.TRUE as obj.
	 */
	static final int MSG_LOAD_SERVER_RESULT = 0;
	static final int MSG_LOAD_LOCAL_RESULT = 1;
	static final int MSG_LOAD_LOCAL = 2;
	static final int MSG_LOAD_SERVER = 3;

	/**
	 * One day in milliseconds: 24*60*60*1000 = 86,400,000.
	 */
	private static final long DOWNLOAD_TIME_EXPIRE = 24 * 60 * 60 * 1000;
	
	private Button btnBoy;
	private Button btnGirl;
	private ImageView imageBtnFg;
	private Button btnTraditional;
	
	/**
	 * The gesture detector which receives the touch events of the views.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			new ClassificationFlingListener(this));
	
	/**
	 * Current type of the second classification.
	 */
	int type = ClassificationManager.TYPE_BOY;
	
	/**
	 * Comes from ClassificationManager.instance() in init and is released by
	 * ClassificationManager.destroy() in onDestroy.
	 */
	ClassificationManager manager;
	
	ViewFlipper viewFlipper;
	
	CustomProgressDialog progressDialog;

	/**
	 * Holds only the adapter of the grid built last, while each grid keeps its own adapter through
	 * setAdapter.
	 */
	private ThirdClassificationAdapter adapter;
	private SharedPreferences prefs;

	Handler handler = new ClassificationEntryHandler(this);
	
	/**
	 * secondlist must be non-null; an empty list adds nothing to that page.
	 */
	private void addSecondClassification(int type, List secondlist) {
		int size = secondlist.size();
		for (int i = 0; i < size; i++) {
			addThirdClassification(type ,(SecondClassification) secondlist.get(i));
		}
	}
	
	/**
	 * Add the views of a second classification and its third classifications.
	 */
	private void addThirdClassification(int type, SecondClassification second) {
		LinearLayout contentView = null;
		int color = 0xff333333;
		// Each type maps to its own flipper page container and header line colour.
		switch (type) {
		case ClassificationManager.TYPE_BOY:
			contentView = (LinearLayout) findViewById(res.getid("content1"));
			color = 0xff466ac4;
			break;
		case ClassificationManager.TYPE_GIRL:
			contentView = (LinearLayout) findViewById(res.getid("content2"));
			color = 0xffff03c1;
			break;
		case ClassificationManager.TYPE_TRADITIONAL:
			contentView = (LinearLayout) findViewById(res.getid("content3"));
			color = 0xff089931;
			break;
		default:
			
		}
		
		LinearLayout itemContent = (LinearLayout) View.inflate(this, res.getlayout("iqiyoo_classification_second"), null);
		View line = itemContent.findViewById(res.getid("line"));
		line.setBackgroundColor(color);
		TextView secondNameTv = (TextView) itemContent.findViewById(res.getid("name"));
		secondNameTv.setText(second.getName());
		// The header row and the grid both forward touches to onTouch, so a fling anywhere on a
		// page reaches the gesture detector.
		itemContent.setOnTouchListener(this);
		contentView.addView(itemContent);
		
		ClassificationGridView gridview = new ClassificationGridView(this, this);
		// The tag lets onItemClick recover the second classification that the tapped grid belongs
		// to.
		gridview.setTag(second);
		gridview.setPadding(0, 8, 0, 8);
		gridview.setNumColumns(3);
		// A transparent ColorDrawable removes the default highlight on grid cells.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setBackgroundColor(0xfff7f7f7);
		adapter =  new ThirdClassificationAdapter(this, second.getThirdList());
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		gridview.setOnTouchListener(this);
		contentView.addView(gridview);
	}
	
	/**
	 * Switching to the group already shown does nothing; animations are cleared so the page
	 * changes instantly. Child indexes 0, 1 and 2 correspond to the boy, girl and traditional
	 * groups.
	 */
	private void boy() {
		Log.i(TAG, "boy()");
		if (type != ClassificationManager.TYPE_BOY) {
			type = ClassificationManager.TYPE_BOY;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(0);
			refreshUI();
		}
	}
	
	private void girl() {
		if (type != ClassificationManager.TYPE_GIRL) {
			type = ClassificationManager.TYPE_GIRL;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(1);
			refreshUI();
		}
	}
	
	private void init() {
		manager = ClassificationManager.instance();
		// The restored type is used directly as the flipper child index below, so it has to line
		// up with the child order used by boy(), girl() and traditional().
		type = prefs.getInt(TAG + ".type", ClassificationManager.TYPE_BOY);
		initLoadingProgressDialog();
		viewFlipper = (ViewFlipper) findViewById(res.getid("viewflipper"));
		viewFlipper.setLongClickable(true);
		viewFlipper.setInAnimation(null);
		viewFlipper.setOutAnimation(null);
		viewFlipper.setDisplayedChild(type);
		refreshUI();
	}
	
	private void initLoadingProgressDialog() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(new ClassificationEntryKeyListener(this));
	}
	
	private void initViews() {
		btnBoy = (Button) findViewById(res.getid("boy"));
		btnGirl = (Button) findViewById(res.getid("girl"));
		imageBtnFg = (ImageView) findViewById(res.getid("btn_fg"));
		btnTraditional = (Button) findViewById(res.getid("traditional"));
	}
	
	

	/**
	 * The local copy is used only when a download time is recorded, is not in the future and is at
	 * most a day old. A download 23 hours ago loads locally, while one 25 hours ago, or a missing
	 * time of 0, goes to the server. The chosen message is posted after 100 ms with the dialog
	 * already showing.
	 */
	private void load() {
		long lastTime = prefs.getLong("classification_download_time", 0);
		long currentTime = new Date().getTime();
		progressDialog.show();
		if (lastTime != 0 && currentTime > lastTime && currentTime - lastTime <= DOWNLOAD_TIME_EXPIRE) {
			handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_LOCAL, Boolean.valueOf(true)), 100);
		} else {
			handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_SERVER, Boolean.valueOf(true)), 100);
		}
	}
	
	/**
	 * Resets all three labels to black, whitens the selected one, and moves the btn_fg highlight:
	 * to the left for boy, the centre for girl, and aligned to btn_bg's right edge for
	 * traditional.
	 */
	final void refreshUI() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnTraditional.setTextColor(0xff000000);
		btnBoy.setTextColor(0xff000000);
		btnGirl.setTextColor(0xff000000);
		switch (type) {
		case ClassificationManager.TYPE_BOY:
			btnBoy.setTextColor(0xffffffff);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		case ClassificationManager.TYPE_GIRL:
			btnGirl.setTextColor(0xffffffff);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case ClassificationManager.TYPE_TRADITIONAL:
			btnTraditional.setTextColor(0xffffffff);
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, res.getid("btn_bg"));
			break;
		
		default:
			
		}
		imageBtnFg.setLayoutParams(layoutParams);
		findViewById(res.getid("list_footer_drivider")).setVisibility(View.VISIBLE);
	}
	
	private void setListeners() {
		findViewById(res.getid("boy")).setOnClickListener(this);
		findViewById(res.getid("girl")).setOnClickListener(this);
		findViewById(res.getid("retry")).setOnClickListener(this);
		findViewById(res.getid("traditional")).setOnClickListener(this);
	}
	
	/**
	 * Builds all three pages in one pass whichever group is displayed; nothing is removed first,
	 * so each call appends to any rows already present.
	 */
	final void show() {
		progressDialog.dismiss();
		addSecondClassification(ClassificationManager.TYPE_BOY, manager.getSecondList(ClassificationManager.TYPE_BOY));
		addSecondClassification(ClassificationManager.TYPE_GIRL, manager.getSecondList(ClassificationManager.TYPE_GIRL));
		addSecondClassification(ClassificationManager.TYPE_TRADITIONAL, manager.getSecondList(ClassificationManager.TYPE_TRADITIONAL));
		
	}
	
	/**
	 * Leaves the pages empty and shows the retry bar, whose button hides it again and forces a
	 * server load.
	 */
	final void showRetry() {
		Log.i(TAG, "showRetry()");
		progressDialog.dismiss();
		findViewById(res.getid("ll_retry")).setVisibility(View.VISIBLE);
	}
	
	private void traditional() {
		Log.i(TAG, "traditional()");
		if (type != ClassificationManager.TYPE_TRADITIONAL) {
			type = ClassificationManager.TYPE_TRADITIONAL;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(2);
			refreshUI();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == res.getid("traditional")) {
			traditional();
		} else if (id == res.getid("boy")) {
			boy();
		} else if (id == res.getid("girl")) {
			girl();
		} else if (id == res.getid("retry")) {
			// Retry always goes to the server and bypasses the one-day check in load().
			findViewById(res.getid("ll_retry")).setVisibility(View.GONE);
			progressDialog.show();
			handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_SERVER, Boolean.valueOf(true)), 100);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res.getlayout("iqiyoo_classification_entry"));
		disableNightMode = true;
		// prefs has to exist before init reads the saved type and before load reads the download
		// time.
		prefs = getSharedPreferences(getString(res.getstring("prefs_iqiyoo")), MODE_PRIVATE);
		// initViews has to run before init, because init calls refreshUI, which uses the buttons
		// found here.
		initViews();
		setListeners();
		init();
		load();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		// commit() writes the type synchronously before the manager is released and the activity
		// goes away.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(TAG + ".type", type);
		editor.commit();
		ClassificationManager.destroy();
		super.onDestroy();
	}

	/**
	 * Handler when a classification gridview's item is clicked.
	 * @param parent The Gridview.
	 * @param view The current view.
	 * @param position The clicked gridview's postion.
	 * @param id The clicked gridview item's id.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid's tag from addThirdClassification gives the second classification, and position
		// indexes its third list; for example, the fifth cell (index 4) sits in row 1, column 1 of
		// three columns.
		SecondClassification second = (SecondClassification) parent.getTag();
		Log.i(TAG, "onItemClick(): second: " + second.getName() + "position:"+position);
		ThirdClassification third = (ThirdClassification) second.getThirdList().get(position);
		Intent intent = new Intent(this, ClassificationDetailActivity.class);
		intent.putExtra("id", third.getId());
		intent.putExtra("third_name", third.getName());
		startActivity(intent);
		
	}

	
	/**
	 * Pass the touch events of the views to the gesture detector.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return gestureDetector.onTouchEvent(motionEvent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity's own unhandled touches, such as those outside the grids, also go to the
		// detector, so flings there are recognized too.
		return gestureDetector.onTouchEvent(event);
	}
}
