/*
 * Hosts the photo section as a TabActivity with four tabs, each filled by an activity from an
 * Intent. A row of five layouts acts as the tab buttons. onCreate runs initComponents,
 * Config.init, prepareIntent and setupIntent in that order, since the tabs are built from the
 * prepared intents. Tapping a menu layout switches tabs and moves the pressed background. Tapping
 * the menu that is already current also asks the child activity to refresh. The fifth layout opens
 * a camera-or-album picker, and its result is stored under "k_share_photo" before
 * SharePhotoActivity starts.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.tools.PhotoAlertDialog;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 拍客的主界面
 * 
 * 
 */
public class PhotoMainActivity extends TabActivity implements View.OnClickListener {
	private static final String TAB_TAG_LATEST = "tab_tag_latest";
	private static final String TAB_TAG_HOT = "tab_tag_hot";
	private static final String TAB_TAG_SPECIALTOPIC = "tab_tag_specialtopic";
	private static final String TAB_TAG_MY = "tab_tag_my";

	private TabHost mTabHost;

	private Intent mLatestIntent;
	private Intent mHotIntent;
	private Intent mSpecialTopicIntent;
	private Intent mMyIntent;

	/**
	 * Resource id of the last tapped menu layout. It is static, but initComponents resets it to
	 * the latest menu each time onCreate runs.
	 */
	private static int currentId = 0;

	private LinearLayout mLatestLayout;
	private LinearLayout mSpecialTopicLayout;
	private LinearLayout mHotLayout;
	private LinearLayout mMyLayout;
	private LinearLayout mPhotoLayout;

	private Activity mActivity;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_main);

		mActivity = this;
		mContext = this.getApplicationContext();

		initComponents();
		initConfig();
		prepareIntent();
		setupIntent();

	}

	private void initConfig() {
		Config.init(mContext);
	}

	private void initComponents() {
		mLatestLayout = (LinearLayout) findViewById(R.id.photo_latest_layout);
		mLatestLayout.setOnClickListener(this);
		mSpecialTopicLayout = (LinearLayout) findViewById(R.id.photo_special_layout);
		mSpecialTopicLayout.setOnClickListener(this);
		mHotLayout = (LinearLayout) findViewById(R.id.photo_hot_layout);
		mHotLayout.setOnClickListener(this);
		mMyLayout = (LinearLayout) findViewById(R.id.photo_my_layout);
		mMyLayout.setOnClickListener(this);
		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_photograph_layout);
		mPhotoLayout.setOnClickListener(this);

		// The latest tab is added first, so TabHost shows it by default, and the pressed state
		// starts on its menu.
		currentId = R.id.photo_latest_layout;
	}

	private void prepareIntent() {
		mLatestIntent = new Intent(this, LatestPhotoActivity.class);
		mHotIntent = new Intent(this, HotPhotoActivity.class);
		mSpecialTopicIntent = new Intent(this, SpecialTopicActivity.class);
		mMyIntent = new Intent(this, MyPhotoActivity.class);
	}

	// 初始化TabHost
	private void setupIntent() {
		this.mTabHost = getTabHost();
		mTabHost.addTab(buildTabSpec(TAB_TAG_LATEST,
				R.string.photo_latest, R.drawable.photo_latest, mLatestIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_HOT,
				R.string.photo_hot, R.drawable.photo_specialtopic, mHotIntent));
		mTabHost
				.addTab(buildTabSpec(TAB_TAG_SPECIALTOPIC,
						R.string.photo_specialtopic, R.drawable.photo_hot,
						mSpecialTopicIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_MY, R.string.photo_my,
				R.drawable.photo_my, mMyIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Each tab's content is the activity started from the given intent; the tag is what
		// tabSpecChange later switches by.
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Implemented by child activities that can reload their content. tabSpecChange calls it when
	 * the visible tab's menu is tapped again.
	 */
	public static interface OnChildActivityClick {
		public void onChildRefresh();
	}

	@Override
	public void onClick(View v) {
		tabSpecChange(v);
	}

	private void tabSpecChange(View v) {
		final int id = v.getId();
		OnChildActivityClick onChildActivityClick = null;
		// This is the activity of the tab showing before the tap, so a refresh below fires only
		// when the tap targets that same tab.
		Activity activity = getCurrentActivity();
		if (activity instanceof OnChildActivityClick) {
			onChildActivityClick = (OnChildActivityClick) activity;
		}
		// For example, tapping latest while currentId is already the latest id refreshes the child
		// and stays on the tab. Tapping hot from latest switches tabs without refreshing.
		if (id == R.id.photo_latest_layout) {
			if (currentId == R.id.photo_latest_layout
					&& onChildActivityClick != null) {
				onChildActivityClick.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_LATEST);
			// Must run before currentId is updated at the end, because it resets the background of
			// the menu selected before this tap.
			changeTabBackground();
			mLatestLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_special_layout) {
			if (currentId == R.id.photo_special_layout
					&& onChildActivityClick != null) {
				onChildActivityClick.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_SPECIALTOPIC);
			changeTabBackground();
			mSpecialTopicLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_hot_layout) {
			if (currentId == R.id.photo_hot_layout
					&& onChildActivityClick != null) {
				onChildActivityClick.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_HOT);
			changeTabBackground();
			mHotLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_my_layout) {
			if (currentId == R.id.photo_my_layout
					&& onChildActivityClick != null) {
				onChildActivityClick.onChildRefresh();
			}
			mTabHost.setCurrentTabByTag(TAB_TAG_MY);
			changeTabBackground();
			mMyLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_photograph_layout) {
			// 显示提示对话框
			PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(),
					new OnAlbumListener());
		}
		// Updated for every tapped menu, but not for the photograph button.
		if (id != R.id.photo_photograph_layout) {
			currentId = id;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On key down, back dismisses the picker dialog, and the event still goes on to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
		return super.dispatchKeyEvent(event);
	}

	class OnCameraListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
			// Each picker action closes the dialog only after starting the camera or album.
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}

	class OnAlbumListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			PhotoTools.photoAlbum(mActivity);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed picks are ignored. The camera branch reads the saved path from
		// PhotoTools.FILE_FULL_PATH, while the album branch resolves the Uri returned in the
		// intent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PhotoTools.REQUEST_CAMERA: {
				// 拍照
				String path = PhotoTools.FILE_FULL_PATH;
				SharedPreferencesUtil.setValue(mContext, "k_share_photo", path);
				notifySharePhotoChange();
				break;
			}
			case PhotoTools.REQUEST_ALBUM: {
				// 相册
				Uri uri = intent.getData();
				String path = PhotoTools.getAlbumPath(uri,
						mActivity);
				// Both branches store the path under the same key, so SharePhotoActivity is opened
				// the same way for camera and album results.
				SharedPreferencesUtil.setValue(mContext, "k_share_photo", path);
				notifySharePhotoChange();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 将上一个选中的菜单恢复为普通背景
	 */
	private void changeTabBackground() {
		// Looks up the previously selected menu by currentId; when no view has that id, nothing
		// changes.
		View view = this.findViewById(currentId);
		if (view != null) {
			view.setBackgroundResource(R.drawable.photo_menu_bg_normal);
		}

	}

	/**
	 * 开启分享界面
	 */
	private void notifySharePhotoChange() {
		Intent intent = new Intent(mActivity, SharePhotoActivity.class);
		intent.putExtra("k_return_title", getString(R.string.photo_share_return));
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops the cached MyShootFragment and the MyFavFragment counterpart, so the next
		// newInstance call builds new ones.
		MyShootFragment.clearInstance();
		MyFavFragment.clearInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the pressed background for the menu in currentId, e.g. after returning from
		// SharePhotoActivity.
		int id = currentId;
		if (id == R.id.photo_latest_layout) {
			mLatestLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_special_layout) {
			mSpecialTopicLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_hot_layout) {
			mHotLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		} else if (id == R.id.photo_my_layout) {
			mMyLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any popup PopTool is showing when the activity leaves the foreground.
		PopTool.dismissPop();
	}
}
