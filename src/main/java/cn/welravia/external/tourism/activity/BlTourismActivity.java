/*
 * Tourism photo-sharing screen. initData reads the photo type (default "2"), shows the loading bar
 * and requests the photo configuration. On success, the first configuration entry's category and
 * activity id are stored in ParamMgr, and the latest-photos fragment is added to the basic_layer
 * container. Any failed step shows a tappable error that retries the request. The top-right button
 * lets the user pick a photo from the camera or album; onActivityResult saves its path under
 * "k_share_photo" and opens the publish screen. The title area opens a popup only once the
 * configuration has loaded.
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.photo.activity.PhotoPublishActivity;
import cn.welravia.external.photo.base.PhotoBaseFragmentActivity;
import cn.welravia.external.photo.bo.CommonBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoConfigEntity;
import cn.welravia.external.photo.fragment.PhotoLatestFragment;
import cn.welravia.external.photo.resp.PhotoConfigResp;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.widget.PhotoAlertDialog;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.BLPopWindow;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 旅游晒照片页面，加载最新照片Fragment。
 *
 */
public class BlTourismActivity extends PhotoBaseFragmentActivity implements
        TourismMainActivity.OnChildActivityClick {

    private LinearLayout mTopLayout;

    private ImageView mTopRight;

    private RelativeLayout mTopCenter;

    private ImageView mTopArrow;

    private String mActionCategory;

    private String mActivityId;

    private TextView mLoadingError;

    private int mContentId;

    private String mPhotoType;

    @Override
    protected void initComponents() {
        mContentId = R.id.basic_layer;
        mTopLayout = (LinearLayout) findViewById(R.id.top);
        mTopRight = (ImageView) findViewById(R.id.top_right);
        mTopCenter = (RelativeLayout) findViewById(R.id.top_center);
        mTopArrow = (ImageView) findViewById(R.id.top_arrow);
        mLoadingError = (TextView) findViewById(R.id.load_error);
        mLoadingError.setOnClickListener(new OnReloadSpecialShareInfo());
        // Kept disabled until the configuration request succeeds, so the popup cannot open before
        // there is data to act on.
        mTopCenter.setEnabled(false);
        mTopCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The arrow flips to its "up" image while the popup is shown; the popup gets the
                // arrow view along with the container id.
                mTopArrow.setBackgroundResource(R.drawable.tourism_bl_arrow_up_btn);
                BLPopWindow mPopWindow = new BLPopWindow(mContext,
                        BlTourismActivity.this, mContentId, mTopArrow);
                mPopWindow.showPopWindow(mTopLayout);
            }
        });

        mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(),
                        new OnAlbumListener());
            }
        });
    }

    /**
     * 跳转到晒照片页面
     */
    private void gotoPublish() {
        Intent share = new Intent(mActivity, PhotoPublishActivity.class);
        // The publish screen shows this string on its return button through the "k_return_title"
        // extra read by the base activity.
        share.putExtra("k_return_title",
                getString(R.string.photo_share_return));
        startActivity(share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; the publish screen opens only after a successful
        // pick.
        if (resultCode == RESULT_OK) {
            String path;

            switch (requestCode) {
                case PhotoTools.REQUEST_ALBUM:
                    // An album result needs the returned content Uri to resolve the file path;
                    // with no data, nothing happens.
                    if (data != null) {
                        Uri uri = data.getData();
                        path = PhotoTools.getAlbumPath(uri, mActivity);
                        SharedPreferencesUtil.setValue(mContext,
                                "k_share_photo", path);
                        gotoPublish();
                    }
                    break;
                case PhotoTools.REQUEST_CAMERA:
                    // The camera result carries no Uri, so the fixed capture path from PhotoTools
                    // is used instead.
                    path = PhotoTools.FILE_FULL_PATH;
                    SharedPreferencesUtil.setValue(mContext,
                            "k_share_photo", path);
                    gotoPublish();
                    break;
            }
        }
    }

    class OnCameraListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The capture location comes from ParamMgr and is handed to the camera intent; the
            // picker dialog is closed after launch.
            String savePath = ParamMgr.getInstance().getPhotoSavePath(mContext);
            PhotoTools.camera(mActivity, savePath);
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

    /**
     * Refresh requests from the parent screen are ignored here.
     */
    @Override
    public void onChildRefresh() {

    }

    /**
     * 获取活动晒照片的活动配置信息，key值
     */
    private void getTourismSubjectInfo() {
        // Requests configuration for the current photo type with a fixed second argument of "1";
        // the result arrives in GetTourismSubjectInfoCallBack.
        CommonBo.newInstance(mContext).getPhotoConfig(
                new GetTourismSubjectInfoCallBack(), mPhotoType,
                "1");

    }

    @Override
    protected void initData() {
        TopUtil.updateLeftTitle(mActivity, R.id.btn_return, "返回");
        TopUtil.updateTitle(mActivity, R.id.top_bl_title,
                R.string.tourism_home_bottom_second_btn);
        TopUtil.updateRight(mActivity, R.id.top_right,
                R.drawable.photo_share_btn_photograph_selector);
        mPhotoType=getIntent().getStringExtra("photoType");
        // A missing or empty "photoType" extra falls back to type "2".
        if (StringUtil.isEmpty(mPhotoType)) {
            mPhotoType = "2";
        }
        // The bar is hidden again in the callback, whatever the response.
        showProgressBar();
        getTourismSubjectInfo();
        ParamMgr.getInstance().hideTopTitle(mContext, true);

    }

    private void initConfig() {
        // The share page URL is the server root with "readilyShare.shtml" appended.
        String shareUrl = Constants.GET_SERVER_ROOT_URL()
                + "readilyShare.shtml";

        // The subject code is cleared to "" while category, activity code, share URL, photo type
        // and phone number are stored for the photo screens to read from ParamMgr.
        ParamMgr.getInstance().setSubjectCode(mContext, "");
        // Must run after the callback has set mActionCategory and mActivityId, which is the only
        // place this method is called from.
        ParamMgr.getInstance().setActionCatagory(mContext, mActionCategory);
        ParamMgr.getInstance().setActivityCode(mContext, mActivityId);
        ParamMgr.getInstance().setPhotoShareUrl(mContext, shareUrl);
        ParamMgr.getInstance().setPhotoType(mContext, mPhotoType);
        String mobile = SharedPreferencesUtil.getValue(mContext,
                "k_mobile");
        ParamMgr.getInstance().setPhoneNumber(mContext, mobile);
    }

    class GetTourismSubjectInfoCallBack implements
            HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp response) {
            hideProgressBar();
            if (response.isSuccess()) {
                // Enabled as soon as the response reports success, before the payload itself is
                // checked.
                mTopCenter.setEnabled(true);
                showSuccessInfo();
                PhotoConfigResp resp = (PhotoConfigResp) response.getObj();
                if (resp != null) {
                    List<PhotoConfigEntity> list = resp.data;
                    if (list != null && list.size() > 0) {
                        // Only the first configuration entry is used; any later entries are
                        // ignored.
                        PhotoConfigEntity entity = list.get(0);
                        if (entity != null) {
                            mTopRight.setEnabled(true);
                            mActionCategory = entity.ACTION_CATEGORY;
                            mActivityId = entity.ACTIVITY_ID;
                            initConfig();
                            Fragment fragment = new PhotoLatestFragment();
                            addFragment(mContentId, fragment);
                            // Resets the popup's saved selection to index 0 for the freshly loaded
                            // screen.
                            SharedPreferencesUtil.setInteger(mContext,
                                    BLPopWindow.mTourismPhotokey, 0);
                        } else {
                            // Each failure branch (null entity, empty or null list, null payload,
                            // unsuccessful response) ends in the same error state.
                            showErrorInfo();
                        }
                    } else {
                        showErrorInfo();
                    }
                } else {
                    showErrorInfo();
                }
            } else {
                showErrorInfo();
            }

        }

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }

    }

    /**
     * The parameter shadows the field of the same name; callers pass the container id set in
     * initComponents. Fragment commits are scheduled, not run at once.
     */
    private void addFragment(int mContentId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(mContentId, fragment);
        fragmentTransaction.commit();
    }

    private void showErrorInfo() {
        // The photo button is disabled while the error shows, so a pick cannot start without a
        // loaded configuration.
        mTopRight.setEnabled(false);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    private void showSuccessInfo() {
        mLoadingError.setVisibility(View.GONE);
    }

    class OnReloadSpecialShareInfo implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hides the error and reissues the same request; the loading bar is not shown again
            // for the retry.
            mLoadingError.setVisibility(View.GONE);
            getTourismSubjectInfo();
        }

    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.tourism_act_bl;
    }
}
