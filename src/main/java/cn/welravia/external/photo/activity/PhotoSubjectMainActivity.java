/*
 * Shows four content fragments in a FragmentTabHost whose own tab strip is hidden, and switches
 * them from a custom row of LinearLayouts; a fifth button opens a camera-or-album picker.
 * initComponents wires the views and tabs, and initData loads Config, the screen height and the
 * subject title from the launch intent. Every touch goes through dispatchTouchEvent into a
 * GestureDetector, so a double tap near the screen bottom refreshes the current fragment if it
 * implements OnTagDoubleClickImpl. The chosen image path is saved under "k_share_photo" before
 * PhotoPublishActivity starts.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.base.PhotoBaseFragmentActivity;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.fragment.PhotoCollectFragment;
import cn.welravia.external.photo.fragment.PhotoHotFragment;
import cn.welravia.external.photo.fragment.PhotoLatestFragment;
import cn.welravia.external.photo.fragment.PhotoMyFragment;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.external.photo.widget.PhotoAlertDialog;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 描    述：新图安的显示活动主Activity<br>
 */
public class PhotoSubjectMainActivity extends PhotoBaseFragmentActivity implements View.OnClickListener{
	/**
	 * These tags are also the fragment tags FragmentTabHost uses, so onClick and the double-tap
	 * lookup must use these same strings.
	 */
	private static final String TAB_TAG_LATEST = "tab_tag_latest"; // 最新
    private static final String TAB_TAG_HOT = "tab_tag_hot"; // 热门
    private static final String TAB_TAG_COLLECT = "tab_tag_collect"; // 收藏
    private static final String TAB_TAG_MY = "tab_tag_my"; // 我的

    private LinearLayout mLatestLayout; // 最新的布局
    private LinearLayout mHotLayout; // 热门的布局
    private LinearLayout mFavLayout; // 收藏的布局
    private LinearLayout mMyLayout; // 我的布局
    private LinearLayout mPhotoLayout; // 拍照布局
    /**
     * The layout now painted as pressed; changeTabBackground keeps it so that only one tab holds
     * the pressed background.
     */
    private LinearLayout mCurrentTab; // 当前点击的布局

    private FragmentTabHost mTabHost;
    
    private ImageView mHotIcon;     // 热门按钮
    private ImageView mFavIcon;     // 收藏按钮
    
    private GestureDetector gestureDector; // 双击手势
    
    private String subjectTitle;    // 主题标题

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDector.onTouchEvent(event);
	}
    
    /**
     * 初始化配置参数
     */
    private void initConfig() {
    	Config.init(mContext);
    }

    private void setupFragment() {
        // Latest is added first, so it is the tab shown at start, which matches mCurrentTab being
        // set to mLatestLayout in initComponents.
        TabHost.TabSpec tabSpecLatest = buildTabSpec(TAB_TAG_LATEST, R.string.photo_latest,
                R.drawable.photo_latest);
        mTabHost.addTab(tabSpecLatest, PhotoLatestFragment.class, null);
        
        TabHost.TabSpec tabSpecSubject = buildTabSpec(TAB_TAG_HOT, R.string.photo_hot,
                R.drawable.photo_hot);
        mTabHost.addTab(tabSpecSubject, PhotoHotFragment.class, null);

        TabHost.TabSpec tabSpecHot = buildTabSpec(TAB_TAG_COLLECT, R.string.photo_collect,
        		R.drawable.photo_collect_subject);
        mTabHost.addTab(tabSpecHot, PhotoCollectFragment.class, null);

        TabHost.TabSpec tabSpecMy = buildTabSpec(TAB_TAG_MY, R.string.photo_my,
                R.drawable.photo_my);
        mTabHost.addTab(tabSpecMy, PhotoMyFragment.class, null);
        
		// The built-in indicators are hidden; tabs change only through the custom layouts handled
		// in onClick.
		mTabHost.getTabWidget().setVisibility(View.GONE);
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon) {
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon));
    }

    @Override
	public void onClick(View v) {
    	int viewId = v.getId();
        // Each branch selects the fragment by tag, paints the tapped layout pressed, then lets
        // changeTabBackground reset the previously pressed one.
        if (viewId == R.id.photo_first_layout) {
        	mTabHost.setCurrentTabByTag(TAB_TAG_LATEST);
        	mLatestLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
        	changeTabBackground(mLatestLayout);
        } else if (viewId == R.id.photo_second_layout) {
        	mTabHost.setCurrentTabByTag(TAB_TAG_HOT);
        	mHotLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
        	changeTabBackground(mHotLayout);
        } else if (viewId == R.id.photo_third_layout) {
        	mTabHost.setCurrentTabByTag(TAB_TAG_COLLECT);
        	mFavLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
        	changeTabBackground(mFavLayout);
        } else if (viewId == R.id.photo_fourth_layout) {
        	mTabHost.setCurrentTabByTag(TAB_TAG_MY);
        	mMyLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);
        	changeTabBackground(mMyLayout);
        } else if (viewId == R.id.photo_photograph_layout) {
        	// The photo button changes neither the tab nor mCurrentTab; it only opens the picker
        	// wired to the camera and album listeners below.
        	PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(), new OnAlbumListener());
        }
    }


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only Back key-down closes the picker dialog; the event still goes to super, so normal
		// back handling follows.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	        	PhotoAlertDialog.dismissAlertDialog(mActivity);
	        }
		}
		return super.dispatchKeyEvent(event);
	}
    
    private void changeTabBackground(LinearLayout layout){
    	// The old tab is reset only when a different one is chosen. For example, with Latest
    	// pressed, tapping Hot makes onClick paint Hot pressed, Latest is reset here, and
    	// mCurrentTab becomes Hot; tapping Hot again changes nothing.
    	if(mCurrentTab != null && mCurrentTab != layout){
    		mCurrentTab.setBackgroundResource(R.drawable.photo_menu_bg_normal);
    	}
    	mCurrentTab = layout;
    }
    
    private int scrrentHeight = 0;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_global_main;
	}

	@Override
	protected void initComponents() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before setupFragment adds tabs; the fragments are placed in
        // R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        mHotIcon = (ImageView) findViewById(R.id.photo_second_icon);
        mFavIcon = (ImageView) findViewById(R.id.photo_third_icon);
        mHotIcon.setBackgroundResource(R.drawable.photo_hot_subject);
        mFavIcon.setBackgroundResource(R.drawable.photo_collect_subject);
        
        mLatestLayout = (LinearLayout) findViewById(R.id.photo_first_layout);
        mLatestLayout.setOnClickListener(this);
        mHotLayout = (LinearLayout) findViewById(R.id.photo_second_layout);
        mHotLayout.setOnClickListener(this);
        mFavLayout = (LinearLayout) findViewById(R.id.photo_third_layout);
        mFavLayout.setOnClickListener(this);
        mMyLayout = (LinearLayout) findViewById(R.id.photo_fourth_layout);
        mMyLayout.setOnClickListener(this);
        mPhotoLayout = (LinearLayout) findViewById(R.id.photo_photograph_layout);
        mPhotoLayout.setOnClickListener(this);
        // Matches the first tab added, so the first switch away resets Latest's background.
        mCurrentTab = mLatestLayout;
        
        gestureDector = new GestureDetector(this, new OnGestureDector());
        setupFragment();
	}

	@Override
	protected void initData() {

		// 初始化配置文件
		initConfig();
		
		scrrentHeight = AppHelper.getScreenHeight(mContext);


		// Passed on to PhotoPublishActivity by gotoPublish; it is null if the launch intent has no
		// "k_subject_title" extra.
		subjectTitle = getIntent().getStringExtra("k_subject_title");

	}
	
	class OnGestureDector extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			int y = (int) e.getY();
			OnTagDoubleClickImpl mListener = null;
			
	    	// Finds the visible fragment by the current tab tag; a fragment without
	    	// OnTagDoubleClickImpl leaves mListener null, and the tap is ignored.
	    	Fragment fg = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
	    	if (fg instanceof OnTagDoubleClickImpl) {
				mListener = (OnTagDoubleClickImpl) fg;
			}

			
			// 双击屏幕底部区域时刷新当前页
			if(mListener != null){
				// Only taps within 90 pixels of the bottom count. For example, with scrrentHeight
				// 1920 the threshold is 1830, so y 1850 refreshes and y 1800 does not.
				if((y) > (scrrentHeight - 90)){
					mListener.onChildRefresh();
				}
			}
			
			return true;
		}
		
	}
    
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before children handle the event, so double taps on fragment content are still
		// seen; the detector's result is ignored and dispatch goes on as usual.
		gestureDector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
    class OnCameraListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Its result comes back to onActivityResult under PhotoTools.REQUEST_CAMERA.
			PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
    	
    }
    
    class OnAlbumListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			PhotoAlertDialog.dismissAlertDialog(mActivity);
			//选择本地图片			
	       	Intent intent = new Intent(Intent.ACTION_PICK,  
	                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
	        startActivityForResult(intent, 100);  
		}
    	
    }


    
    /**
     * 进入发布图片页
     */
    private void gotoPublish() {
    	// Only the return label and title travel as extras; the image path goes through the
    	// "k_share_photo" preference, which is written just before this runs.
    	Intent share = new Intent(mActivity, PhotoPublishActivity.class);
    	share.putExtra("k_return_title", getString(R.string.photo_share_return));
    	share.putExtra("k_subject_title", subjectTitle);
		startActivity(share);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK stores nothing and opens nothing.
        if( resultCode == Activity.RESULT_OK ) {
            switch( requestCode ) {
            	 // Code 100 is the album pick started by OnAlbumListener.
            	 case 100:
		            if(data!=null){  
		            	//获取图片路径  
		                Uri uri = data.getData(); 
		                
		                // The album result carries a content Uri, which PhotoTools.getAlbumPath
		                // turns into a file path.
		                String pathAlbum = PhotoTools.getAlbumPath(uri, mActivity);
		                SharedPreferencesUtil.setValue(mContext, "k_share_photo", pathAlbum);
		                
		                gotoPublish();
		            }
	                break; 
                // data is not read here; the camera image is always at PhotoTools.FILE_FULL_PATH.
                case PhotoTools.REQUEST_CAMERA:
                	String pathCamera = PhotoTools.FILE_FULL_PATH;
	                SharedPreferencesUtil.setValue(mContext, "k_share_photo", pathCamera);
	                gotoPublish();
                	break;
            }
        }
    }


	@Override
	protected void onPause() {
		super.onPause();
		PopTool.dismissPop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
