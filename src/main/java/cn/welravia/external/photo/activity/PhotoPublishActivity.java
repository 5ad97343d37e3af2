/*
 * Lets the user post a photo with text, an optional location, a subject and, in one mode, a road
 * condition, and then optionally share it to selected social platforms. initData builds a
 * compressed preview and a JPEG copy from the path stored under "k_share_photo" and starts
 * location. The publish click checks the input, uploads that copy through ImageUploadBo, and
 * ImageUploadCall passes the first uploaded image to PublishBo. On success PublishPhotoCallBack
 * calls sharePhoto, which posts to the chosen platforms through the Umeng controller or goes
 * straight to shareSuccessTip, which finishes the activity. The listeners share state through
 * fields: bitmap, fileFullPath, shareMediaList, subject, location, road condition and shareType.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.PublishBo;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.entity.ShareMediaEntity;
import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.external.photo.location.LocationBo;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.upload.ImageUploadBo;
import cn.welravia.external.photo.upload.UpLoadImage;
import cn.welravia.external.photo.upload.UpLoadImageResp;
import cn.welravia.external.photo.widget.PhotoAlertDialog;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.amap.api.location.AMapLocation;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍 分享图片
 */
public class PhotoPublishActivity extends PhotoBaseActivity {

    private EditText mContent;

    private ImageView mImagePreview;

    private TextView mLocation;

    private ImageView mLocationReset;

    private TextView mSpecialTopic;

    private ImageView mSpecialReset;

    private ImageView mPhotoGraph;

    /**
     * Spinner shown while a location fix is pending: startLocation makes it visible and
     * GetLocationCallBack hides it on every result.
     */
    private ProgressBar mLocationLayout;

    /**
     * Replaced by a new instance on each startLocation. Non-null means the shared callback was
     * registered, so onDestroy must unregister it.
     */
    private LocationBo mLocationBo;

    /** 定位回调，onDestroy时注销 */
    private final GetLocationCallBack mLocationCallBack = new GetLocationCallBack();

    private Button mPublish;

    /**
     * Platforms the user has selected. checkAuth and doAuth fill it, and sharePhoto turns it into
     * the target array; while it is empty, sharing is skipped.
     */
    private List<SHARE_MEDIA> shareMediaList = new ArrayList<SHARE_MEDIA>();

    /**
     * Each platform has its own entity whose share flag records whether that platform is selected;
     * checkAuth reads the flag to toggle.
     */
    private ShareMediaEntity sinaEntity = new ShareMediaEntity();

    private ShareMediaEntity tencentEntity = new ShareMediaEntity();

    private ShareMediaEntity zoneEntity = new ShareMediaEntity();

    private ShareMediaEntity renrenEntity = new ShareMediaEntity();

    private ShareMediaEntity doubanEntity = new ShareMediaEntity();

    private TextView mContentCount;

    /**
     * Character budget for the counter. The label shows TOTAL minus the typed length, so if TOTAL
     * were 140 and 150 characters were typed it would show -10; typing is not blocked.
     */
    private final int TOTAL = Config.COMMENT_TOTAL;

    /**
     * Case label in the same switch as the camera and album request codes in onActivityResult, so
     * its value must differ from both.
     */
    private final int REQUESTCODE_SELECTTOPIC = 101;

    /**
     * Set from the intent in subject mode or from the subject picker result, and cleared to "" by
     * specialReset. When shareType is non-empty, publishing needs a subject name.
     */
    private String subjectId;

    private String subjectName;

    /**
     * Filled by GetLocationCallBack and cleared to "" by locationReset; sent to PublishBo exactly
     * as held when publish is pressed.
     */
    private String lat;

    private String lng;

    private String locationName;

    /**
     * Taken from the city code in free mode or the platform city code in subject mode, and passed
     * to the image upload.
     */
    private String cityCode;

    /**
     * Captured, trimmed, at the publish click, then reused as both the post text and the social
     * share text.
     */
    private String content;

    // 分享文件临时存储路径
    private String fileName = "share_photo.jpg";

    /**
     * Full path of the compressed JPEG that setPhotoPreview writes. This file is what gets
     * uploaded, and it is deleted when the user leaves through OnExitCancle; it is null after a
     * failed preview.
     */
    private String fileFullPath;

    /**
     * Usable row width in free mode: the screen width minus 30 dip. Location and subject labels
     * are capped at two thirds of it.
     */
    private int width = 0;

    /**
     * Compressed preview image, also the source of the bytes shared to platforms. A null value
     * blocks publishing and the full-view click, and finish recycles it.
     */
    private Bitmap bitmap = null;

    /**
     * Umeng social service created at the end of initData; doAuth and sharePhoto both depend on
     * it.
     */
    private UMSocialService controller;

    private ImageView sina;

    private ImageView tencent;

    private ImageView zone;

    private ImageView renren;

    private ImageView douban;

    /**
     * Screen size in pixels, read first in initData because setPhotoPreview derives its decode
     * bounds from it.
     */
    private int scrrentWidth;

    private int scrrentHeight;

    private ImageUploadBo mImageUploadBo;

    private LinearLayout mRoadConditionLayout;

    private TextView mRoadBlock;

    private TextView mRoadUnBlock;

    private TextView mRoadTrouble;

    private TextView mRoadConstruction;

    /**
     * Photo type read in subject mode only. "1" selects the road-condition post, where a condition
     * is required and text may be empty; in free mode it is never assigned.
     */
    private String shareType;

    /**
     * Label text of the chosen road-condition button; "" until one is tapped, and sent to
     * PublishBo as is.
     */
    private String roadCondition = "";

    /**
     * Looks up every view and attaches click handlers. Several views share one OnShareClick,
     * OnSharePlatFormClick or OnRoadConditionClick type, which dispatch on the clicked view's id.
     */
    @Override
    protected void initComponents() {
        mContent = (EditText) findViewById(R.id.share_content);
        mImagePreview = (ImageView) findViewById(R.id.share_img);
        mImagePreview.setOnClickListener(new OnShareClick());
        mImagePreview.setMaxHeight(80);
        mRoadBlock = (TextView) findViewById(R.id.share_road_block);
        mRoadBlock.setOnClickListener(new OnRoadConditionClick());
        mRoadUnBlock = (TextView) findViewById(R.id.share_road_unblock);
        mRoadUnBlock.setOnClickListener(new OnRoadConditionClick());
        mRoadTrouble = (TextView) findViewById(R.id.share_road_trouble);
        mRoadTrouble.setOnClickListener(new OnRoadConditionClick());
        mRoadConstruction = (TextView) findViewById(R.id.share_road_construction);
        mRoadConstruction.setOnClickListener(new OnRoadConditionClick());
        mRoadConditionLayout = (LinearLayout) findViewById(R.id.share_road_condition_layout);
        sina = (ImageView) findViewById(R.id.photo_share_sina);
        sina.setOnClickListener(new OnSharePlatFormClick());
        tencent = (ImageView) findViewById(R.id.photo_share_tencent);
        tencent.setOnClickListener(new OnSharePlatFormClick());
        zone = (ImageView) findViewById(R.id.photo_share_zone);
        zone.setOnClickListener(new OnSharePlatFormClick());
        renren = (ImageView) findViewById(R.id.photo_share_renren);
        renren.setOnClickListener(new OnSharePlatFormClick());
        douban = (ImageView) findViewById(R.id.photo_share_douban);
        douban.setOnClickListener(new OnSharePlatFormClick());
        mContentCount = (TextView) findViewById(R.id.share_content_count);
        mContent.addTextChangedListener(new TextWatcher() {
            // Recounts the whole field on each change rather than using the delta, so pasted or
            // deleted ranges are counted correctly.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int total = mContent.getText().toString().length();
                updateTextCount(total);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        mLocation = (TextView) findViewById(R.id.share_location);
        mLocationReset = (ImageView) findViewById(R.id.share_location_reset);
        mLocationReset.setOnClickListener(new OnShareClick());
        mLocation.setOnClickListener(new OnShareClick());
        mSpecialTopic = (TextView) findViewById(R.id.share_specialtopic);
        mSpecialReset = (ImageView) findViewById(R.id.share_specialtopic_reset);
        mSpecialReset.setOnClickListener(new OnShareClick());
        mSpecialTopic.setOnClickListener(new OnShareClick());
        mLocationLayout = (ProgressBar) findViewById(R.id.share_location_layout);
        mPublish = (Button) findViewById(R.id.photo_share_publish);
        mPublish.setOnClickListener(new OnShareClick());
        mPhotoGraph = (ImageView) findViewById(R.id.top_right);
        mPhotoGraph.setOnClickListener(new OnShareClick());
    }

    /**
     * The order matters: screen size is read before setPhotoPreview uses it, and location starts
     * before the mode branch. An empty activity code means free mode; otherwise the subject comes
     * from the intent and ParamMgr.
     */
    @Override
    protected void initData() {
        scrrentWidth = AppHelper.getScreenWidth(mContext);
        scrrentHeight = AppHelper.getScreenHeight(mContext);
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_share);
        TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.photo_share_btn_photograph_selector);
        updateTextCount(0);
        setPhotoPreview();
        String activityId = ParamMgr.getInstance().getActivityCode(mContext);
        startLocation();
        if (StringUtil.isEmpty(activityId)) {
            // 随手拍
            width = scrrentWidth - CommonUtils.convertDipToPx(mContext, 30);
            mLocation.setMaxWidth(width * 2 / 3);
            mSpecialTopic.setMaxWidth(width * 2 / 3);
            cityCode = ParamMgr.getInstance().getCityCode(mContext);
        } else {
            // 专题贴
            String name = getIntent().getStringExtra("k_subject_title");
            // With a subject title in the intent, the subject is fixed: the label is made
            // unclickable, so the picker cannot replace it.
            if (!StringUtil.isEmpty(name)) {
                mSpecialTopic.setText(name);
                mSpecialTopic.setClickable(false);
                subjectName = name;
                subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
            }
            cityCode = ParamMgr.getInstance().getPlatFormCityCode(mContext);
            shareType = ParamMgr.getInstance().getPhotoType(mContext);
            // Road-condition mode shows the four condition buttons and a softer hint, because text
            // is optional there.
            if ("1".equals(shareType)) {
                mContent.setHint("你还想说点啥...");
                mRoadConditionLayout.setVisibility(View.VISIBLE);
            }
        }
        controller = UMServiceFactory.getUMSocialService(getString(R.string.photo_app_name),
                RequestType.SOCIAL);
    }

    /**
     * 更新输入文字数量
     */
    private void updateTextCount(int inputTotal) {
        // Formats the remaining count into the string resource's placeholder; initData calls it
        // with 0 to show the full budget.
        String param = getString(R.string.photo_share_calculate);
        String left = String.format(param, TOTAL - inputTotal);
        mContentCount.setText(left);
    }

    /**
     * 设置分享预览
     */
    private void setPhotoPreview() {
        // Decodes the photo stored under "k_share_photo", scaled toward bounds derived from the
        // screen, then saves it as share_photo.jpg and shows it. With no stored path nothing
        // changes. Any exception clears bitmap and fileFullPath, so the publish check then reports
        // a missing image.
        try {
            String path = SharedPreferencesUtil.getValue(mContext, "k_share_photo");
            int width = scrrentWidth / 2;
            int height = scrrentHeight / 2;
            if (!StringUtil.isEmpty(path)) {
                // Screens 540 px wide or more use a quarter of the screen instead of half; for
                // example, 1080x1920 gives bounds of 270x480, while 480x800 gives 240x400.
                if (scrrentWidth >= 540) {
                    width = scrrentWidth / 4;
                    height = scrrentHeight / 4;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(),
                        BitmapUtil.compressBitmapFromFile(path, width, height));
                bitmap = BitmapUtil.drawable2Bitmap(bitmapDrawable);
                String sharePath = Config.SDCARD_PHOTO_SHARE;
                // Falls back to the configured photo save path when the share directory constant
                // is empty.
                if (StringUtil.isEmpty(sharePath)) {
                    sharePath = ParamMgr.getInstance().getPhotoSavePath(mContext);
                }
                // 压缩保存成jpg格式
                SdCardTool.save(bitmap, sharePath, fileName);
                fileFullPath = sharePath + "/" + fileName;
                mImagePreview.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            bitmap = null;
            fileFullPath = null;
            Log.d("随手拍分享照片处理失败");
        }
    }

    private int[] unfocusBg = {R.drawable.photo_share_sina_unfocus_selector,
            R.drawable.photo_share_tencent_unfocus_selector,
            R.drawable.photo_share_zone_unfocus_selector,
            R.drawable.photo_share_renren_unfocus_selector,
            R.drawable.photo_share_douban_unfocus_selector};

    private int[] focusBg = {R.drawable.photo_share_sina_focus_selector,
            R.drawable.photo_share_tencent_focus_selector, R.drawable.photo_share_zone_focus_selector,
            R.drawable.photo_share_renren_focus_selector, R.drawable.photo_share_douban_focus_selector};

    /**
     * An already authorized platform just toggles between selected and unselected, swapping its
     * background and list membership. An unauthorized one starts OAuth, and only a successful
     * login selects it.
     */
    public void checkAuth(ShareMediaEntity entity, SHARE_MEDIA media,
            ImageView platForm, int unfocusBg, int focusBg) {
        boolean checked = UMInfoAgent.isOauthed(mContext, media);
        if (checked) {
            if (entity.isShare()) {
                entity.setShare(false);
                platForm.setBackgroundResource(unfocusBg);
                shareMediaList.remove(media);
            } else {
                entity.setShare(true);
                shareMediaList.add(media);
                platForm.setBackgroundResource(focusBg);
            }
        } else {
            doAuth(entity, media, platForm, focusBg);
        }
    }

    /**
     * 授权
     */
    public void doAuth(final ShareMediaEntity entity, final SHARE_MEDIA media,
            final ImageView platForm, final int bgResource) {
        // Only onComplete changes state: it shows the focused background, sets the share flag and
        // adds the platform the SDK reports. Cancel, error and start only show toasts.
        controller.doOauthVerify(mActivity, media,
                new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        CommonUtils
                                .showToast(mActivity,
                                        R.string.photo_share_auth_success,
                                        Toast.LENGTH_SHORT);
                        platForm.setBackgroundResource(bgResource);
                        entity.setShare(true);
                        shareMediaList.add(platform);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CommonUtils.showToast(mActivity,
                                R.string.photo_share_auth_cancle,
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(SocializeException e,
                            SHARE_MEDIA platform) {
                        CommonUtils.showToast(mActivity,
                                R.string.photo_share_auth_error,
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        CommonUtils.showToast(mActivity,
                                R.string.photo_share_auth_start,
                                Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Shows the spinner and the "locating" text before requesting, so the user sees progress
        // until GetLocationCallBack replaces it.
        mLocationLayout.setVisibility(View.VISIBLE);
        mLocation.setText(getString(R.string.photo_share_location_ing));
        mLocationBo = new LocationBo();
        // The same callback instance is passed every time so that onDestroy can unregister exactly
        // this listener.
        mLocationBo.getLocation(mContext, mLocationCallBack);
    }

    private void locationReset() {
        // Empty strings rather than null, so PublishBo receives blank location values after a
        // reset.
        lat = "";
        lng = "";
        locationName = "";
        mLocation.setText(getString(R.string.photo_share_location));
        mLocationReset.setVisibility(View.GONE);
    }

    private void specialReset() {
        subjectId = "";
        subjectName = "";
        mSpecialTopic.setText(getString(R.string.photo_share_subject));
        mSpecialReset.setVisibility(View.GONE);
    }

    /**
     * The preview is cleared and the bitmap recycled after super.finish(), so nothing may draw it
     * after finish is called.
     */
    @Override
    public void finish() {
        // The null check makes a second finish call harmless, because the bitmap is nulled after
        // recycling.
        super.finish();
        if (bitmap != null) {
            mImagePreview.setImageDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationBo != null) {
            // Unregisters before super.onDestroy so that no location result reaches views that are
            // being torn down.
            LBSLocationClient.getInstance(mContext).unregisterLocationListener(mLocationCallBack);
        }
        super.onDestroy();
    }

    private void showUploadFail() {
        // Dismisses the dialog opened by the publish click before reporting the failure.
        dismissProgressDialog();
        CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail,
                Toast.LENGTH_SHORT);
    }

    /**
     * 发表照片
     */
    private void publishPhoto(UpLoadImage image) {
        // Sends the fields collected on this screen together with the uploaded image descriptor;
        // PublishPhotoCallBack handles the result.
        PublishBo bo = new PublishBo(mActivity, new PublishPhotoCallBack());
        bo.setParams(content, lng, lat, locationName, subjectId, subjectName,
                roadCondition);
        bo.publishPhoto(image);
    }

    /**
     * 第三方平台分享
     */
    private void sharePhoto() {
        try {
            // Runs only after the server accepted the post. With no bitmap or no platform
            // selected, it goes straight to the success tip and finish.
            if (bitmap != null && shareMediaList.size() > 0) {
                int size = shareMediaList.size();
                byte[] image = PhotoTools.BitmapToBytes(bitmap);
                if (image != null) {
                    // The array must be sized to the list because postShareMulti takes the targets
                    // as an array.
                    SHARE_MEDIA[] mediaArray = new SHARE_MEDIA[size];
                    mediaArray = shareMediaList.toArray(mediaArray);
                    UMRichMedia media = new UMRichMedia(image,
                            UMediaObject.MediaType.IMAGE);
                    controller.setShareContent(content);
                    controller.setShareMedia(media);
                    controller.postShareMulti(mContext,
                            new SharePhotoListener(), mediaArray);
                }
            } else {
                shareSuccessTip();
            }
        } catch (Exception e) {
            // The post is already published at this point, so a failure here only reports that
            // social sharing failed and leaves the activity open.
            hideProgressBar();
            CommonUtils.showToast(mActivity, R.string.photo_share_social_fail,
                    Toast.LENGTH_SHORT);
            Log.d("分享失败" + e.getMessage());
        }
    }

    /**
     * 分享成功
     */
    private void shareSuccessTip() {
        // Ends the whole publish flow, both when sharing completes and when sharing is skipped;
        // the activity closes here.
        hideProgressBar();
        CommonUtils.showToast(mActivity, R.string.photo_share_social_success,
                Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to PhotoTools.FILE_FULL_PATH. Storing that path under the
                // shared key makes setPhotoPreview and the full-view click use the new photo.
                case PhotoTools.REQUEST_CAMERA:
                    String pathCamera = PhotoTools.FILE_FULL_PATH;
                    SharedPreferencesUtil.setValue(mContext,
                            "k_share_photo", pathCamera);
                    setPhotoPreview();
                    break;
                case PhotoTools.REQUEST_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The album Uri is resolved to a file path because setPhotoPreview decodes
                        // from a path.
                        String pathAlbum = PhotoTools.getAlbumPath(uri,
                                mActivity);
                        SharedPreferencesUtil.setValue(mContext,
                                "k_share_photo", pathAlbum);
                        setPhotoPreview();
                    }
                    break;
                case REQUESTCODE_SELECTTOPIC:
                    if (data != null) {
                        // The picker returns a SubjectEntity; its numeric id becomes the string
                        // subjectId, and the reset icon appears so the choice can be cleared.
                        SubjectEntity entity = (SubjectEntity) data
                                .getSerializableExtra("specialTopicEntity");
                        subjectId = String.valueOf(entity.id);
                        subjectName = entity.subjectName;
                        mSpecialTopic.setText(subjectName);
                        mSpecialReset.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the publish response; success moves on to sharePhoto and failure hides progress and
     * shows the publish-failed toast.
     */
    class PublishPhotoCallBack implements
            HttpCallBack<BaseResp> {

        public void call(BaseResp resp) {
            if (resp.isSuccess()) {
                sharePhoto();
            } else {
                hideProgressBar();
                CommonUtils.showToast(mActivity,
                        R.string.photo_share_publish_fail,
                        Toast.LENGTH_SHORT);
            }
        }

        public void progress(Object... value) {

        }

        public void onNetWorkError() {

        }

    }

    /**
     * 上传图片
     */
    class ImageUploadCall implements HttpCallBack<UpLoadImageResp> {

        @Override
        public void call(UpLoadImageResp resp) {
            // Only the first image in the response is used. A failed response, a null or empty
            // list, or a null first entry all end in showUploadFail.
            if (resp.isSuccess()) {
                List<UpLoadImage> list = resp.getList();
                if (list != null && !list.isEmpty()) {
                    UpLoadImage image = list.get(0);
                    if (image != null) {
                        publishPhoto(image);
                    } else {
                        showUploadFail();
                    }
                } else {
                    showUploadFail();
                }

            } else {
                showUploadFail();
            }
        }

        @Override
        public void progress(Object... value) {

        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * 分享回调
     */
    class SharePhotoListener implements
            com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener {

        @Override
        public void onStart() {
            CommonUtils.showToast(mActivity,
                    R.string.photo_share_social_start, Toast.LENGTH_SHORT);
        }

        @Override
        public void onComplete(MultiStatus st, int stCode,
                SocializeEntity entity) {
            shareSuccessTip();
        }
    }

    /**
     * Handles every clickable on the form by view id. Tapping the location again re-runs the
     * lookup, and tapping the preview opens the stored original path in full view, only while a
     * bitmap exists.
     */
    class OnShareClick implements View.OnClickListener {

        @SuppressWarnings("deprecation")
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.share_location) {
                startLocation();
            } else if (id == R.id.share_location_reset) {
                locationReset();
            } else if (id == R.id.share_specialtopic) {
                Intent intent = new Intent(mActivity,
                        PhotoPublishSubjectActivity.class);
                intent.putExtra("k_return_title",
                        getString(R.string.photo_specialtopic_return));
                startActivityForResult(intent, REQUESTCODE_SELECTTOPIC);
            } else if (id == R.id.share_specialtopic_reset) {
                specialReset();
            } else if (id == R.id.top_right) {
                PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(), new OnAlbumListener());
            } else if (id == R.id.share_img) {
                if (bitmap != null) {
                    String path = SharedPreferencesUtil.getValue(mContext, "k_share_photo");
                    PhotoEntity entity = new PhotoEntity();
                    entity.link = path;
                    PhotoTools.showFullView(mActivity, entity, "", false);
                }
            } else if (id == R.id.photo_share_publish) {
                // Checks run in order: network, road condition in mode "1", subject whenever
                // shareType is set, text unless in mode "1", then the image. The first failure
                // shows its message and stops.
                CommonUtils.hideKeyboard(mActivity);
                Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                if (!CommonUtils.isNetConnectionAvailable(mContext)) {
                    CommonUtils.showToast(mActivity, R.string.photo_network_error, Toast.LENGTH_SHORT);
                } else if ("1".equals(shareType) && StringUtil.isEmpty(roadCondition)) {
                    CommonUtils.showToast(mActivity, "请选择交通情况",
                            Toast.LENGTH_SHORT);
                } else if (!StringUtil.isEmpty(shareType) && StringUtil.isEmpty(subjectName)) {
                    CommonUtils.showToast(mActivity, "请选择专题",
                            Toast.LENGTH_SHORT);
                } else {
                    content = mContent.getText().toString().trim();
                    // 交通拥堵跟贴可以为空
                    if (!"1".equals(shareType) && StringUtil.isEmpty(content)) {
                        CommonUtils.showErrorByEditText(mContent,
                                R.string.photo_share_content_empty, shake);
                    } else if (bitmap == null) {
                        CommonUtils.showToast(mActivity,
                                R.string.photo_share_image_empty,
                                Toast.LENGTH_SHORT);
                    } else {
                        // The dialog opened here is closed by showUploadFail on upload failure;
                        // the publish and share steps end with hideProgressBar.
                        showProgressDialog(getString(R.string.photo_share_publish_ing));
                        // 开始上传图片
                        mImageUploadBo = new ImageUploadBo();
                        // Uploads the compressed copy at fileFullPath, not the original photo,
                        // tagged with cityCode.
                        mImageUploadBo.imageUpLoad(new ImageUploadCall(), fileFullPath,
                                cityCode);
                    }
                }

            }

        }
    }
    /**
     * Only closes the exit dialog, leaving the user on the form with the draft intact.
     */
    class OnExitConfirm implements View.OnClickListener {

        public void onClick(View v) {
            AlertBaseHelper.dismissAlert(mActivity);
        }
    }

    /**
     * Leaves the page: it closes the dialog, deletes the temporary share JPEG (not the original
     * photo) if it exists, and finishes.
     */
    class OnExitCancle implements View.OnClickListener {

        public void onClick(View v) {
            AlertBaseHelper.dismissAlert(mActivity);
            if (!StringUtil.isEmpty(fileFullPath)) {
                File file = new File(fileFullPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            mActivity.finish();
        }
    }

    /**
     * Does not call super, so back only opens the exit dialog; leaving goes through OnExitCancle.
     */
    @Override
    public void onBackPressed() {
        AlertBaseHelper.showConfirm(mActivity, R.string.photo_alert_exit_title,
                R.string.photo_alert_exit_content, R.string.photo_alert_exit_confirm,
                R.string.photo_alert_exit_cancle, new OnExitCancle(), new OnExitConfirm());
    }

    /**
     * Maps each platform icon to its entity, Umeng media type and background pair. Indexes 0 to 4
     * follow the order of unfocusBg and focusBg: Sina, Tencent, QZone, Renren, Douban.
     */
    class OnSharePlatFormClick implements View.OnClickListener {

        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.photo_share_sina) {
                checkAuth(sinaEntity, SHARE_MEDIA.SINA, sina, unfocusBg[0],
                        focusBg[0]);
            } else if (id == R.id.photo_share_tencent) {
                checkAuth(tencentEntity, SHARE_MEDIA.TENCENT, tencent,
                        unfocusBg[1], focusBg[1]);
            } else if (id == R.id.photo_share_zone) {
                checkAuth(zoneEntity, SHARE_MEDIA.QZONE, zone, unfocusBg[2],
                        focusBg[2]);
            } else if (id == R.id.photo_share_renren) {
                checkAuth(renrenEntity, SHARE_MEDIA.RENREN, renren,
                        unfocusBg[3], focusBg[3]);
            } else if (id == R.id.photo_share_douban) {
                checkAuth(doubanEntity, SHARE_MEDIA.DOUBAN, douban,
                        unfocusBg[4], focusBg[4]);
            }

        }
    }
    class OnCameraListener implements View.OnClickListener {

        public void onClick(View v) {
            // The camera output goes to the share directory; the result comes back as
            // REQUEST_CAMERA and is read from PhotoTools.FILE_FULL_PATH.
            PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
            PhotoAlertDialog.dismissAlertDialog(mActivity);
        }
    }

    class OnAlbumListener implements View.OnClickListener {

        public void onClick(View v) {
            PhotoTools.photoAlbum(mActivity);
            PhotoAlertDialog.dismissAlertDialog(mActivity);
        }

    }

    /**
     * Single choice among four conditions: the tapped button's label becomes roadCondition and
     * gets the yellow background, and the other three return to blue.
     */
    class OnRoadConditionClick implements View.OnClickListener {

        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.share_road_block) {
                roadCondition = mRoadBlock.getText().toString();
                mRoadBlock.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
                mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
                mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
            } else if (id == R.id.share_road_unblock) {
                roadCondition = mRoadUnBlock.getText().toString();
                mRoadUnBlock.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
                mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
                mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
            } else if (id == R.id.share_road_trouble) {
                roadCondition = mRoadTrouble.getText().toString();
                mRoadTrouble.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
                mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
            } else if (id == R.id.share_road_construction) {
                roadCondition = mRoadConstruction.getText().toString();
                mRoadConstruction.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
                mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
                mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
            }
        }
    }

    /**
     * Handles one location result and then stops updates, so each startLocation yields a single
     * fix. A null location only hides the spinner and stops.
     */
    class GetLocationCallBack implements ILbsCallBack {
        public void call(AMapLocation location) {
            mLocationLayout.setVisibility(View.GONE);
            if (location != null) {
                // Error code 0 means success. The city, district and road parts are joined with no
                // separator, and empty parts or the literal text "null" are dropped; for example,
                // city "A", district null and road "B" give "AB".
                if (location.getErrorCode() == 0) {
                    // 判断定位是否成功
                    lat = String.valueOf(location.getLatitude());
                    lng = String.valueOf(location.getLongitude());
                    String city = location.getCity();
                    String district = location.getDistrict();
                    String street = location.getRoad();
                    if (StringUtil.isEmpty(city) || "null".equals(city)) {
                        city = "";
                    }
                    if (StringUtil.isEmpty(district) || "null".equals(district)) {
                        district = "";
                    }
                    if (StringUtil.isEmpty(street) || "null".equals(street)) {
                        street = "";
                    }
                    locationName = city + district + street;
                    mLocation.setText(locationName);
                    mLocationReset.setVisibility(View.VISIBLE);
                } else {
                    BaseResp resp = new BaseResp();
                    resp.setStatus("-1");
                    // On failure it stops updates, blanks the name and shows the default label,
                    // then returns early because updates are already stopped.
                    mLocationBo.stopLocation();
                    locationName = "";
                    mLocationReset.setVisibility(View.GONE);
                    mLocation.setText(getString(R.string.photo_share_location));
                    CommonUtils.showToast(mActivity, R.string.photo_share_location_fail,
                            Toast.LENGTH_SHORT);
                    return;
                }
            }
            mLocationBo.stopLocation();
        }

    }

    /**
     * Layout inflated by the base activity before initComponents looks up its views.
     */
    @Override
    protected int getMainContentViewId() {
        return R.layout.photo_publish;
    }
}
