/*
 * Main screen of the photo module. Four fragments sit in a FragmentTabHost whose own tab strip is
 * hidden, and four custom layouts switch between them and track which one is highlighted. A fifth
 * layout opens a dialog for taking or picking a photo. The chosen file path is stored in shared
 * preferences under k_share_photo before PhotoPublishActivity opens. A gesture detector fed from
 * dispatchTouchEvent turns a double tap near the screen bottom into a refresh of the current
 * fragment, and switching to the subject or hot tab notifies that fragment via onTabChanged.
 * initComponents sets up the tab host before any tab is added, and initData supplies the screen
 * height the double-tap check needs.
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
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.base.PhotoBaseFragmentActivity;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.fragment.PhotoHotFragment;
import cn.welravia.external.photo.fragment.PhotoLatestFragment;
import cn.welravia.external.photo.fragment.PhotoPersonalFragment;
import cn.welravia.external.photo.fragment.PhotoSubjectFragment;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.external.photo.widget.PhotoAlertDialog;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 全局提供的图吧
 * 
 */
public class PhotoGlobalMainActivity extends PhotoBaseFragmentActivity
        implements View.OnClickListener, TabHost.OnTabChangeListener {

    /**
     * These tags tie each tab spec to its fragment; setCurrentTabByTag and findFragmentByTag both
     * depend on the same strings.
     */
    private static final String TAB_TAG_LATEST = "tab_tag_latest";
    private static final String TAB_TAG_SUBJECT = "tab_tag_subject";
    private static final String TAB_TAG_HOT = "tab_tag_hot";
    private static final String TAB_TAG_MY = "tab_tag_my";

    private FragmentTabHost mTabHost;
    private LinearLayout mLatestLayout;
    private LinearLayout mSpecialTopicLayout;
    private LinearLayout mHotLayout;
    private LinearLayout mMyLayout;
    private LinearLayout mPhotoLayout;

    private GestureDetector gestureDector;

    /**
     * Pixel height of the screen, 0 until initData runs; the double-tap handler measures its
     * bottom zone from it.
     */
    private int scrrentHeight = 0; // 屏幕的高度
    /**
     * The layout currently shown as pressed; changeTabBackground resets it when another tab layout
     * is chosen.
     */
    private LinearLayout mCurrentTab;

    private void initConfig() {
        Config.init(mContext);
    }

    /**
     * Tabs are indexed in the order they are added, so the latest tab is index 0 and is shown
     * first. The listener is registered only after all four addTab calls, so adding tabs never
     * reaches onTabChanged.
     */
    private void setupFragment() {

        TabHost.TabSpec tabSpecLatest = buildTabSpec(TAB_TAG_LATEST,
                R.string.photo_latest, R.drawable.photo_latest);
        mTabHost.addTab(tabSpecLatest, PhotoLatestFragment.class, null);

        TabHost.TabSpec tabSpecSubject = buildTabSpec(TAB_TAG_SUBJECT,
                R.string.photo_subject, R.drawable.photo_subject);
        mTabHost.addTab(tabSpecSubject, PhotoSubjectFragment.class, null);

        TabHost.TabSpec tabSpecHot = buildTabSpec(TAB_TAG_HOT, R.string.photo_hot,
                R.drawable.photo_hot);
        mTabHost.addTab(tabSpecHot, PhotoHotFragment.class, null);

        TabHost.TabSpec tabSpecMy = buildTabSpec(TAB_TAG_MY, R.string.photo_my,
                R.drawable.photo_my);
        mTabHost.addTab(tabSpecMy, PhotoPersonalFragment.class, null);

        // The built-in strip is hidden because the custom layouts act as the tab buttons, so the
        // indicators built below are never seen.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        mTabHost.setOnTabChangedListener(this);

    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon) {
        return mTabHost
                .newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon));
    }

    /**
     * Each tab branch switches the tab, marks the new layout pressed and then calls
     * changeTabBackground to reset the old one. Tapping the already-selected tab leaves it
     * pressed, since changeTabBackground skips the reset when both are the same layout.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.photo_first_layout) {

            mTabHost.setCurrentTabByTag(TAB_TAG_LATEST);
            mLatestLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);

            changeTabBackground(mLatestLayout);

        }

        else if (viewId == R.id.photo_second_layout) {

            mTabHost.setCurrentTabByTag(TAB_TAG_SUBJECT);
            mSpecialTopicLayout
                    .setBackgroundResource(R.drawable.photo_menu_bg_pressed);

            changeTabBackground(mSpecialTopicLayout);

        }

        else if (viewId == R.id.photo_third_layout) {
            mTabHost.setCurrentTabByTag(TAB_TAG_HOT);

            mHotLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);

            changeTabBackground(mHotLayout);

        }

        else if (viewId == R.id.photo_fourth_layout) {
            mTabHost.setCurrentTabByTag(TAB_TAG_MY);

            mMyLayout.setBackgroundResource(R.drawable.photo_menu_bg_pressed);

            changeTabBackground(mMyLayout);

        }

        else if (viewId == R.id.photo_photograph_layout) {
            // Camera and album choices are handled by OnCameraListener and OnAlbumListener; their
            // results come back through onActivityResult.
            PhotoAlertDialog.pickPhoto(mActivity,
                    new OnCameraListener(),
                    new OnAlbumListener());
        }

    }

    /**
     * On back key down the photo dialog is dismissed first, but the event still goes on to super,
     * so normal back handling runs as well.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        final int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PhotoAlertDialog.dismissAlertDialog(mActivity);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 改变背景颜色
     */
    private void changeTabBackground(LinearLayout layout) {

        // Compares references, so only a different layout loses its pressed background.
        if (mCurrentTab != null && mCurrentTab != layout) {
            mCurrentTab.setBackgroundResource(R.drawable.photo_menu_bg_normal);
        }

        mCurrentTab = layout;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.photo_act_global_main;
    }

    @Override
    protected void initComponents() {
        // setup must come before setupFragment adds tabs; fragments are placed in
        // R.id.realtabcontent.
        mTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        mLatestLayout = (LinearLayout) this.findViewById(R.id.photo_first_layout);
        mLatestLayout.setOnClickListener(this);

        mSpecialTopicLayout = (LinearLayout) this.findViewById(R.id.photo_second_layout);
        mSpecialTopicLayout.setOnClickListener(this);

        mHotLayout = (LinearLayout) this.findViewById(R.id.photo_third_layout);
        mHotLayout.setOnClickListener(this);

        mMyLayout = (LinearLayout) this.findViewById(R.id.photo_fourth_layout);
        mMyLayout.setOnClickListener(this);

        mPhotoLayout = (LinearLayout) this.findViewById(R.id.photo_photograph_layout);
        mPhotoLayout.setOnClickListener(this);

        // Matches the latest tab, which is the first one added and therefore the current tab at
        // start.
        mCurrentTab = mLatestLayout;

        gestureDector = new GestureDetector(this, new OnGestureDector());

        setupFragment();
    }

    @Override
    protected void initData() {
        initConfig();

        scrrentHeight = AppHelper.getScreenHeight(mContext);
    }

    /**
     * The camera is launched before the dialog is dismissed; its result arrives as
     * PhotoTools.REQUEST_CAMERA.
     */
    class OnCameraListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 调用相机
            PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
            PhotoAlertDialog.dismissAlertDialog(mActivity);
        }

    }

    /**
     * Request code 100 must match the album case in onActivityResult.
     */
    class OnAlbumListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PhotoAlertDialog.dismissAlertDialog(mActivity);

            // 调用相册
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; dispatchTouchEvent already feeds
        // the detector every touch.
        return gestureDector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the detector before normal dispatch, so double taps on fragment
        // content are seen too; the detector's result is ignored and dispatch proceeds as usual.
        gestureDector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both the double-tap handler and onTabChanged find the current fragment by looking it up with
     * the current tab tag.
     */
    class OnGestureDector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int y = (int) e.getY();

            OnTagDoubleClickImpl mListener = null;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    mTabHost.getCurrentTabTag());
            if (fragment instanceof OnTagDoubleClickImpl) {
                mListener = (OnTagDoubleClickImpl) fragment;
            }

            // 双击屏幕底部区域时刷新当前页
            if (mListener != null && y > scrrentHeight - 90) {
                mListener.onChildRefresh();
            }

            // Returns true for every double tap, whether or not a refresh ran.
            return true;
        }

    }

    /**
     * Passes only the return title; the photo path goes through shared preferences, which both
     * onActivityResult cases write before calling this.
     */
    private void gotoPublish() {
        Intent share = new Intent(mActivity, PhotoPublishActivity.class);
        share.putExtra("k_return_title",
                getString(R.string.photo_share_return));
        startActivity(share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed camera and album results are ignored and nothing is stored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera result is read from PhotoTools.FILE_FULL_PATH rather than the
                // returned Intent.
                case PhotoTools.REQUEST_CAMERA:
                    String pathCamera = PhotoTools.FILE_FULL_PATH;
                    SharedPreferencesUtil.setValue(mContext,
                            "k_share_photo", pathCamera);

                    gotoPublish();

                    break;
                case 100:
                    // An album result without data neither stores a path nor opens the publish
                    // screen.
                    if (data != null) {
                        Uri uri = data.getData();
                        // Turns the content Uri returned by the picker into a file path before it
                        // is stored.
                        String pathAlbum = PhotoTools.getAlbumPath(uri,
                                mActivity);
                        SharedPreferencesUtil.setValue(mContext,
                                "k_share_photo", pathAlbum);

                        gotoPublish();

                    }

                    break;

                default:
                    break;
            }

        }

    }

    @Override
    public void onTabChanged(String tagId) {

        OnTagDoubleClickImpl mListener = null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                mTabHost.getCurrentTabTag());
        if (fragment instanceof OnTagDoubleClickImpl) {
            mListener = (OnTagDoubleClickImpl) fragment;
        }

        // Only the subject and hot tabs are told to reload for a city change; the latest and
        // personal tabs are not.
        if (mListener != null
                && (tagId.equals(TAB_TAG_SUBJECT) || tagId
                        .equals(TAB_TAG_HOT))) {
            mListener.onCityChange();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any popup opened through PopTool is closed whenever the screen loses the foreground.
        PopTool.dismissPop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

}
