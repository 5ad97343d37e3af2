/*
 * Runs the photo section as a four-tab TabActivity in which each tab hosts its own activity,
 * started from an Intent. A bar of LinearLayouts switches the tabs. onCreate wires the bar, reads
 * the title extra, builds the Intents and then adds the tabs, in that order, because each step
 * uses fields the one before it set. mCurrentTab records which bar item is highlighted, and
 * tapping that item again asks the visible child activity to refresh. A fifth bar item opens a
 * camera or album chooser, and a returned picture path is stored in shared preferences before
 * SharePhotoActivity is started.
 */
package cn.welravia.external.photo.topic;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.external.photo.activity.HotPhotoActivity;
import cn.welravia.external.photo.activity.PhotoMainActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.activity.SharePhotoActivity;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.tools.PhotoAlertDialog;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class PhotoActionMainActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Tags that onClick passes to setCurrentTabByTag; each must match the tag given to one addTab
	 * call in setupIntent.
	 */
	private static final String TAB_TAG_LATEST = "tab_tag_latest";
	private static final String TAB_TAG_HOT = "tab_tag_hot";
	private static final String TAB_TAG_FAV = "tab_tag_fav";
	private static final String TAB_TAG_MY = "tab_tag_my";

	private LinearLayout mLatestLayout;
	private LinearLayout mFavLayout;
	private LinearLayout mHotLayout;
	private LinearLayout mMyLayout;

	/**
	 * Bar item currently drawn as selected; it starts as mLatestLayout because the latest tab is
	 * added first and is the one shown when the activity opens.
	 */
	private LinearLayout mCurrentTab;

	private ImageView mFavIcon;

	private ImageView mHotIcon;
	private LinearLayout mPhotoLayout;

	private TabHost mTabHost;

	private Intent mLatestIntent;
	private Intent mHotIntent;
	private Intent mFavIntent;
	private Intent mMyIntent;

	private String title;

	/**
	 * This activity, used where an Activity is needed (dialogs, starting the share screen);
	 * mContext below is the application context used for config and preferences.
	 */
	private Activity mActivity;

	private Context mContext;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Label and icon come from resources, and the content is an Intent, so the tab's page is a
	 * separate activity that the TabHost starts.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Returns the previously selected bar item to the normal background unless it is the item
	 * being selected. For example, going from latest to my resets latest, while tapping latest
	 * twice leaves its pressed background set by onClick; the new item is then recorded.
	 */
	private void changeTabBackground(LinearLayout tab) {
		if (mCurrentTab != null) {
			if (mCurrentTab != tab) {
				mCurrentTab.setBackgroundResource(R.drawable.photo_menu_bg_normal);
			}
		}
		mCurrentTab = tab;
	}

	private void initComponents() {
		mHotIcon = (ImageView) findViewById(R.id.photo_specialtopic_icon);
		mFavIcon = (ImageView) findViewById(R.id.photo_fav_icon);

		// Both icons get their active drawables here; nothing else in this class changes them
		// later.
		mHotIcon.setBackgroundResource(R.drawable.photo_hot_act);
		mFavIcon.setBackgroundResource(R.drawable.photo_fav_act);

		mLatestLayout = (LinearLayout) findViewById(R.id.photo_latest_layout);
		mLatestLayout.setOnClickListener(this);

		mFavLayout = (LinearLayout) findViewById(R.id.photo_special_layout);
		mFavLayout.setOnClickListener(this);

		mHotLayout = (LinearLayout) findViewById(R.id.photo_hot_layout);
		mHotLayout.setOnClickListener(this);

		mMyLayout = (LinearLayout) findViewById(R.id.photo_my_layout);
		mMyLayout.setOnClickListener(this);

		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_photograph_layout);
		mPhotoLayout.setOnClickListener(this);

		mCurrentTab = mLatestLayout;
	}

	/**
	 * Must run before prepareIntent, which copies title into the latest tab's Intent; title is
	 * null when the launching Intent has no "k_special_title" extra.
	 */
	private void initConfig() {
		Config.init(mContext);

		Intent intent = getIntent();
		title = intent.getStringExtra("k_special_title");
	}

	private void notifySharePhotoChange() {
		Intent intent = new Intent(mActivity, SharePhotoActivity.class);
		intent.putExtra("k_return_title", getString(R.string.photo_share_return));
		startActivity(intent);
	}

	/**
	 * Only the latest tab receives the title; the other tabs get plain Intents.
	 */
	private void prepareIntent() {
		mLatestIntent = new Intent(this, PhotoActionLatestActivity.class);
		mLatestIntent.putExtra("title", title);
		mHotIntent = new Intent(this, HotPhotoActivity.class);
		mFavIntent = new Intent(this, PhotoActionFavActivity.class);
		mMyIntent = new Intent(this, PhotoActionMyActivity.class);
	}

	/**
	 * Requires prepareIntent to have run, since each tab spec holds one of the Intents it builds.
	 */
	private void setupIntent() {
		this.mTabHost = this.getTabHost();

		mTabHost.addTab(buildTabSpec(TAB_TAG_LATEST, R.string.photo_latest,
				R.drawable.photo_latest, mLatestIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_HOT, R.string.photo_hot, R.drawable.photo_hot,
				mHotIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_FAV, R.string.photo_my_collect,
				R.drawable.photo_specialtopic, mFavIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_MY, R.string.photo_my, R.drawable.photo_my,
				mMyIntent));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns here, leaving the stored share path untouched.
		if (resultCode != RESULT_OK) {
			return;
		}

		String path = null;
		switch (requestCode) {
		// picked from the album
		case PhotoTools.REQUEST_ALBUM:
			// The album result carries a content Uri that PhotoTools turns into a file path, while
			// the camera case uses the fixed PhotoTools.FILE_FULL_PATH. Both paths are stored
			// under "k_share_photo" before the share screen opens.
			path = PhotoTools.getAlbumPath(data.getData(), mActivity);
			SharedPreferencesUtil.setValue(mContext, "k_share_photo", path);
			notifySharePhotoChange();
			break;

		// taken with the camera
		case PhotoTools.REQUEST_CAMERA:
			path = PhotoTools.FILE_FULL_PATH;
			SharedPreferencesUtil.setValue(mContext, "k_share_photo", path);
			notifySharePhotoChange();
			break;
		}
	}

	/**
	 * Handles the bar items. Tapping the item that is already current calls onChildRefresh on the
	 * visible child, but only if that child implements OnChildActivityClick. The item is then
	 * drawn as pressed and changeTabBackground resets the previous one.
	 */
	public void onClick(View v) {

		int id = v.getId();

		PhotoMainActivity.OnChildActivityClick click = null;
		if (getCurrentActivity() instanceof PhotoMainActivity.OnChildActivityClick) {
			click = (PhotoMainActivity.OnChildActivityClick) getCurrentActivity();
		}

		if (id == R.id.photo_latest_layout) {
			if (mCurrentTab == mLatestLayout && click != null) {
				click.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_LATEST);
			mLatestLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
			changeTabBackground(mLatestLayout);
		} else if (id == R.id.photo_special_layout) {
			if (mCurrentTab == mFavLayout && click != null) {
				click.onChildRefresh();
			}
			// The item held in mFavLayout (id photo_special_layout) selects the tab tagged
			// TAB_TAG_HOT, and the next branch's mHotLayout selects TAB_TAG_FAV.
			mTabHost.setCurrentTabByTag(TAB_TAG_HOT);
			mFavLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
			changeTabBackground(mFavLayout);
		} else if (id == R.id.photo_hot_layout) {
			if (mCurrentTab == mHotLayout && click != null) {
				click.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_FAV);
			mHotLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
			changeTabBackground(mHotLayout);
		} else if (id == R.id.photo_my_layout) {
			if (mCurrentTab == mMyLayout && click != null) {
				click.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_MY);
			mMyLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
			changeTabBackground(mMyLayout);
		} else if (id == R.id.photo_photograph_layout) {
			// The camera and album listeners are the chooser's two buttons.
			PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(),
					new OnAlbumListener());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as Android requires window features to be requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.photo_main);

		mActivity = this;
		mContext = getApplicationContext();

		initComponents();
		initConfig();
		prepareIntent();
		setupIntent();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Closes any popup shown through PopTool when the activity leaves the foreground.
		PopTool.dismissPop();
	}

	class OnAlbumListener implements View.OnClickListener {

		public void onClick(View v) {
			PhotoTools.photoAlbum(mActivity);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}

	}

	class OnCameraListener implements View.OnClickListener {

		public void onClick(View v) {
			PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}

	}

}
