/*
 * Lets the user write a caption, attach a photo from the camera or album, optionally add a
 * location and topic, then publish it and post it to chosen social platforms. The chosen photo
 * path sits in the preference key "k_share_photo". setPhotoPreview reads it, compresses it, saves
 * it to a fixed file and fills bitmap and fileFullPath, which upload and social sharing both
 * reuse. Publishing is a callback chain: OnShareClick uploads the file, ImageUploadCall calls
 * publishPhoto, PublishPhotoCallBack calls sharePhoto, and SharePhotoListener closes the screen.
 * initData must run before publishing or authorising, because it creates controller and sets
 * cityCode.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.bo.ShareBo;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.ShareMediaEntity;
import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.external.photo.entity.UpLoadImage;
import cn.welravia.external.photo.location.LocationBo;
import cn.welravia.external.photo.tools.PhotoAlertDialog;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.upload.ImageUploadBo;
import cn.welravia.external.photo.upload.UpLoadImageResp;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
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

import com.baidu.location.BDLocation;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享社交网络
 */
public class SharePhotoActivity extends PhotoBaseActivity {
	
	/**
	 * Social service created in initData; sharePhoto and doAuth both use it, so neither may run
	 * before initData.
	 */
	private UMSocialService controller;
	/**
	 * Platforms the user has selected for posting: checkAuth adds or removes one, a successful
	 * doAuth adds one, and sharePhoto turns the list into an array.
	 */
	private List<SHARE_MEDIA> shareMediaList = new ArrayList<SHARE_MEDIA>();
	/**
	 * Each entity holds one platform's selected flag, kept in step with shareMediaList by
	 * checkAuth and doAuth.
	 */
	private ShareMediaEntity sinaEntity = new ShareMediaEntity();
	private ShareMediaEntity tencentEntity = new ShareMediaEntity();
	private ShareMediaEntity zoneEntity = new ShareMediaEntity();
	private ShareMediaEntity renrenEntity = new ShareMediaEntity();
	private ShareMediaEntity doubanEntity = new ShareMediaEntity();
	
	// 最大字数限制
	private final int TOTAL = Config.COMMENT_TOTAL;
	/**
	 * Must differ from PhotoTools.REQUEST_CAMERA and REQUEST_ALBUM, because onActivityResult tells
	 * the three results apart only by code.
	 */
	private final int REQUESTCODE_SELECTTOPIC = 101;
	
	private EditText mContent;
	private ImageView mImagePreview,sina,tencent,zone,renren,douban;
	private TextView mContentCount;
	private TextView mLocation;
	private TextView mSpecialTopic;
	private ImageView mVerticalLine;
	private ProgressBar mLocationLayout;	
	private Button mPublish;
	
	private ShareBo shareBo;
	private String content;
	private String lat;
	private String lng;
	private String activityId,subjectId,subjectName;
	private String locationName;
	private String cityCode;
	private String mobile;
	private String actionCategory;
	/**
	 * Fixed name, so each new preview overwrites the same file under Config.SDCARD_PHOTO_SHARE.
	 */
	private String fileName = "share_photo.jpg";
	/**
	 * Screen width minus 30dp, set only when there is no activity code; the location and topic
	 * views each get half of it.
	 */
	private int width = 0;
	/**
	 * Compressed preview image, also the image posted to social platforms; null means no usable
	 * photo. finish recycles it.
	 */
	private Bitmap bitmap = null;
	/**
	 * Path of the saved compressed copy; this file, not the original photo, is uploaded.
	 */
	private String fileFullPath;
	private LocationBo mLocationBo;
	/** 定位回调，onDestroy时注销 */
	private final GetLocationCallBack mLocationCallBack = new GetLocationCallBack();
	private ImageUploadBo mImageUploadBo;
	
	/**
	 * 分享平台未选中时的背景
	 */
	private int[] unfocusBg = new int[]{R.drawable.photo_share_sina_unfocus_selector,
			R.drawable.photo_share_tencent_unfocus_selector,
			R.drawable.photo_share_zone_unfocus_selector,
			R.drawable.photo_share_renren_unfocus_selector,
			R.drawable.photo_share_douban_unfocus_selector};
	
	/**
	 * 分享平台选中时的背景
	 */
	private int[] focusBg = new int[]{R.drawable.photo_share_sina_focus_selector,
			R.drawable.photo_share_tencent_focus_selector,
			R.drawable.photo_share_zone_focus_selector,
			R.drawable.photo_share_renren_focus_selector,
			R.drawable.photo_share_douban_focus_selector};
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_share;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void hideProgressBar() {
		// Dismisses the same shared dialog that showProgressBar opens; every failure branch of the
		// publish chain calls this.
		LoadingDialog.getDialog(mActivity).dismiss();
	}

	/**
	 * 显示进度条
	 */
	public void showProgressBar(String message) {
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}

	@Override
	protected void initComponents() {
		mContent = (EditText) findViewById(R.id.share_content);
		mImagePreview = (ImageView) findViewById(R.id.share_img);
		// Image, location, topic and publish views share OnShareClick, which dispatches on the
		// view id.
		mImagePreview.setOnClickListener(new OnShareClick());
		mImagePreview.setMaxHeight(150);
		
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
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses the field's full length rather than the count argument, so typing, pasting
				// and deleting all show the real remaining total.
				int text_count = mContent.getText().toString()
						.length();
				updateTextCount(text_count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		mVerticalLine = (ImageView) findViewById(R.id.photo_share_vertical_line);
		mLocation = (TextView) findViewById(R.id.share_location);
		mLocation.setOnClickListener(new OnShareClick());
		
		mSpecialTopic = (TextView) findViewById(R.id.share_specialtopic);
		mSpecialTopic.setOnClickListener(new OnShareClick());
		
		mLocationLayout = (ProgressBar) findViewById(R.id.share_location_layout);
		mPublish = (Button) findViewById(R.id.photo_share_publish);
		mPublish.setOnClickListener(new OnShareClick());
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_share);
		// Empty text at start, so the counter shows the full TOTAL.
		updateTextCount(0);
		// Loads a photo already stored under "k_share_photo", so a preview can appear as soon as
		// the screen opens.
		setPhotoPreview();
		
		// 专题对应的活动id
		activityId = PhotoMgr.getInstance().getActivityCode(mContext);
		// 没有专题，请求默认城市code，有专题，请求专题对应的活动带的城市code
		if(StringUtil.isEmpty(activityId)){
			// 设置位置TextView大小，防止越界到拍照分享
			width = AppHelper.getScreenWidth(mContext) - CommonUtils.convertDipToPx(mContext, 30);
			// Example: a 1080px screen at density 3 gives 1080 - 90 = 990, so each of the two text
			// views is capped at 495px.
			mLocation.setMaxWidth(width / 2);
			mSpecialTopic.setMaxWidth(width / 2);
			cityCode = PhotoMgr.getInstance().getCityCode(mContext);
		} else {
			// With an activity, the topic picker is hidden and subjectId comes from the
			// "k_special_id" preference instead.
			mVerticalLine.setVisibility(View.GONE);
			mSpecialTopic.setVisibility(View.GONE);
			cityCode = PhotoMgr.getInstance().getPlatFormCityCode(mContext);
			subjectId = SharedPreferencesUtil.getValue(mContext, "k_special_id");
		}
		
		mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
		actionCategory = SharedPreferencesUtil.getValue(mContext, "k_actioncategory");
		
		controller = UMServiceFactory.getUMSocialService(getString(R.string.photo_app_name), RequestType.SOCIAL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than OK are ignored, so a cancelled camera or album keeps the previous
		// photo.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				// 拍照
				case PhotoTools.REQUEST_CAMERA:
					// Both photo branches store the path in preferences and let setPhotoPreview
					// reload it, so the preview is rebuilt the same way for either source.
					String value = PhotoTools.FILE_FULL_PATH;
					SharedPreferencesUtil.setValue(mContext, "k_share_photo", value);
					setPhotoPreview();
					break;
				// 相册
				case PhotoTools.REQUEST_ALBUM:
					// 从相册中选取照片
					String path = PhotoTools.getAlbumPath(data.getData(), mActivity);
					SharedPreferencesUtil.setValue(mContext, "k_share_photo", path);
					setPhotoPreview();
					break;
				// 专题
				case REQUESTCODE_SELECTTOPIC:
					// 获取专题
					if (data != null) {
						// The topic case has no break and falls into default, which only breaks.
						SpecialTopicEntity specialTopicEntity = (SpecialTopicEntity)data.getSerializableExtra("specialTopicEntity");
						subjectId = String.valueOf(specialTopicEntity.getId());
						subjectName = specialTopicEntity.getSubjectName();
						mSpecialTopic.setText(subjectName);
					}
				default:
					break;
			}
		}
		// Runs for every result, including ignored ones.
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onBackPressed() {
        // Confirm dialog before leaving; OnExitCancle closes the screen and OnExitConfirm only
        // dismisses the dialog.
        AlertBaseHelper.showConfirm(mActivity, R.string.photo_alert_exit_title,
        		R.string.photo_alert_exit_content, R.string.photo_alert_exit_confirm,
                R.string.photo_alert_exit_cancle, new OnExitCancle(), new OnExitConfirm());
    }
	
	/**
	 * Only dismisses the dialog, so the screen stays open.
	 */
	class OnExitConfirm implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertBaseHelper.dismissAlert(mActivity);
		}
	}
	
	/**
	 * Closes through finish, which also clears the preview and recycles the bitmap.
	 */
	class OnExitCancle implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertBaseHelper.dismissAlert(mActivity);
			mActivity.finish();
		}
	}
	
	/**
	 * 设置预览
	 */
	private void setPhotoPreview() {
		try {
			String photoPath = SharedPreferencesUtil.getValue(mContext, "k_share_photo");
			if(!StringUtil.isEmpty(photoPath)) {
				// 对缓存图片进行压缩,避免OOM
				int specifiedWidth = AppHelper.getScreenWidth(mContext) / 2;
				int specifiedHigth = AppHelper.getScreenHeight(mContext) / 2;
				Drawable drawable = new BitmapDrawable(BitmapUtil.compressBitmapFromFile(photoPath, specifiedWidth, specifiedHigth));
				bitmap = BitmapUtil.drawable2Bitmap(drawable);
				// Writes the reduced bitmap to the fixed file, so the upload sends the smaller
				// image.
				SdCardTool.save(bitmap, Config.SDCARD_PHOTO_SHARE, fileName);
				fileFullPath = Config.SDCARD_PHOTO_SHARE + "/" + fileName;
				mImagePreview.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			// Clearing both makes a later publish report a missing image instead of uploading an
			// older file.
			bitmap = null;
			fileFullPath = null;
			Log.d("随手拍分享照片处理失败");
		}
	}
	
	private void publishPhoto(UpLoadImage uploadImage) {
		// Fields with no value yet, such as lat, lng and locationName before a location fix or the
		// subject fields before a topic is chosen, go in as null.
		Map<String, String> querys = new HashMap<String, String>();
		querys.put("description", content);
		querys.put("mobile", mobile);
		querys.put("filePath", uploadImage.getFilePath());
		querys.put("thumbnailFilePath", uploadImage.getThumbnailFilePath());
		querys.put("city_code", cityCode);
		querys.put("client_type", String.valueOf(AppHelper.getVersionCode(mContext)));
		querys.put("client_version", AppHelper.getVersionName(mContext));
		querys.put("action_category", actionCategory);
		querys.put("lng", lng);
		querys.put("lat", lat);
		querys.put("locationName", locationName);
		querys.put("subjectId", subjectId);
		querys.put("subjectName", subjectName);
		// A new ShareBo for each publish; PublishPhotoCallBack takes over when the server answers.
		shareBo = new ShareBo(mActivity, new PublishPhotoCallBack());
		shareBo.sharePhoto(querys);
	}

	/**
	 * 分享
	 */
	private void sharePhoto() {
		try {
			// With no image or no platform selected, the server publish alone counts as success
			// and the screen closes.
			if(bitmap == null || shareMediaList.size() <= 0) {
				// 普通发布成功
				CommonUtils.showToast(mActivity, R.string.photo_share_publish_success, Toast.LENGTH_SHORT);
				finish();
				hideProgressBar();
			} else {
				// 图片发布成功
				int length = shareMediaList.size();
				byte[] bytes = PhotoTools.BitmapToBytes(bitmap);
				if(bytes != null) {
					UMShareMsg shareMsg = new UMShareMsg();
					shareMsg.text = content;
					SHARE_MEDIA[] shareMedia= new SHARE_MEDIA[length];
					// The array is sized to the list, so toArray fills it in place with the
					// selected platforms.
					shareMedia = shareMediaList.toArray(shareMedia);
					shareMsg.setMediaData(new UMRichMedia(bytes, UMediaObject.MediaType.IMAGE));
					// SharePhotoListener receives the result and closes the screen when posting
					// completes.
					controller.postShareMulti(mContext, shareMsg, new SharePhotoListener(), shareMedia);
				}
			}
		} catch (Exception e) {
			hideProgressBar();
			CommonUtils.showToast(mActivity, R.string.photo_share_social_fail, Toast.LENGTH_SHORT);
			Log.d("分享失败" + e.getMessage());
		}
	}
	
	/**
	 * 更新输入文字统计
	 * @param count
	 */
	private void updateTextCount(int count) {
		// Shows TOTAL minus the current length; if TOTAL were 140, 12 characters would show 128.
		String calculate = String.format(getString(R.string.photo_share_calculate), TOTAL - count);
		mContentCount.setText(calculate);
	}
	
	class OnAlbumListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The chosen image returns through onActivityResult as PhotoTools.REQUEST_ALBUM.
			PhotoTools.photoAlbum(mActivity);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}
	
	class OnCameraListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The photo is written under Config.SDCARD_PHOTO_SHARE and returns through
			// onActivityResult as PhotoTools.REQUEST_CAMERA.
			PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}
	
	/**
	 * 获取发布的位置
	 *
	 */
	class GetLocationCallBack implements ILbsCallBack {
		@Override
		public void call(BDLocation location) {
			// Hides the spinner on every callback, including a null location.
			mLocationLayout.setVisibility(View.GONE);
			if (location != null) {
				// gps定位
				if (location.getLocType() == 61) {
				}
				// 网络定位
				else if (location.getLocType() == 161) {

				}
				// 缓存定位
				else if (location.getLocType() == 65) {

				}
				// 定位失败
				else {
					BaseResp baseResp = new BaseResp();
					baseResp.setStatus("-1");
					// The failure branch stops location and returns, so the stop after the
					// branches isn't reached on that path.
					mLocationBo.stopLocation();
					locationName = "";
					mLocation.setText(getString(R.string.photo_share_location));
					CommonUtils.showToast(mActivity, R.string.photo_share_location_fail, Toast.LENGTH_SHORT);
					return;
				}
				
				// Stored as strings because publishPhoto sends them as form values.
				lat = String.valueOf(location.getLatitude());
				lng = String.valueOf(location.getLongitude());
				
				String city = location.getCity();
				String district = location.getDistrict();
				String street = location.getStreet();
				// City, district and street are joined with no separator.
				locationName = city + district + street;
				mLocation.setText(locationName);
			}
			// Stops after one fix, so each tap on the location view yields one reading.
			mLocationBo.stopLocation();
		}
	}
	
	/**
	 * 社交网络分享结果监听类
	 *
	 */
	class SharePhotoListener implements SocializeListeners.MulStatusListener {
		@Override
		public void onStart() {
			CommonUtils.showToast(mActivity, R.string.photo_share_social_start, Toast.LENGTH_SHORT);
		}
		@Override
		public void onComplete(MultiStatus multiStatus, int stCode,	SocializeEntity sEntity) {
			// multiStatus and stCode are not checked; every completion shows success and closes
			// the screen.
			hideProgressBar();
			CommonUtils.showToast(mActivity, R.string.photo_share_social_success, Toast.LENGTH_SHORT);
			finish();
		}
	}
	
	/**
	 * 发布照片回调函数
	 *
	 */
	class PublishPhotoCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp resp) {
			// On success the dialog stays up while sharePhoto posts to the platforms.
			if (resp.isSuccess()) {
				sharePhoto();
			} else {
				hideProgressBar();
				CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		public void progress(Object... values) {

		}
		
		@Override
		public void onNetWorkError() {
			
		}
	}
	
	/**
	 * 上传照片回调函数
	 *
	 */
	class ImageUploadCall implements HttpCallBack<UpLoadImageResp> {
		@Override
		public void call(UpLoadImageResp resp) {
			if (resp.isSuccess()) {
				// Only the first uploaded image is used.
				List<UpLoadImage> lists = resp.getList();
				if(lists != null && !lists.isEmpty()) {
					UpLoadImage upLoadImage = lists.get(0);
					if(upLoadImage != null) {
						publishPhoto(upLoadImage);
					} else {
						// 上传照片数据为null
						hideProgressBar();
						CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
					}
				} else {
					// 上传照片列表为空
					hideProgressBar();
					CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
				}
			} else {
				// 上传照片失败
				hideProgressBar();
				CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		public void progress(Object... values) {

		}
		
		@Override
		public void onNetWorkError() {
			
		}
	}
	
	class OnShareClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.share_location) {
				// 刷新位置
				mLocationLayout.setVisibility(View.VISIBLE);
				mLocation.setText(getString(R.string.photo_share_location_ing));
				mLocationBo = new LocationBo();
				mLocationBo.getLocation(mContext, mLocationCallBack);
			} else if (id == R.id.share_specialtopic) {
				// 选择专题
				Intent intent = new Intent(mActivity,SpecialTopicListActivity.class);
				intent.putExtra("k_return_title", getString(R.string.photo_specialtopic_return));
				// The selected topic returns through onActivityResult under
				// REQUESTCODE_SELECTTOPIC.
				startActivityForResult(intent, REQUESTCODE_SELECTTOPIC);
			} else if (id == R.id.share_img) {
				PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(), new OnAlbumListener());
			} else if (id == R.id.photo_share_publish) {
				CommonUtils.hideKeyboard(mActivity);
				Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
				// Checks run in order: network, non-empty text, usable bitmap. The dialog and
				// upload start only when all three pass.
				if(!CommonUtils.isNetConnectionAvailable(mContext)) {
					CommonUtils.showToast(mActivity, R.string.photo_network_error, Toast.LENGTH_SHORT);
				} else {
					content = mContent.getText().toString().trim();
					if(StringUtil.isEmpty(content)) {
                        CommonUtils.showErrorByEditText(mContent, R.string.photo_share_content_empty, shake);
						return;
					}
					
					if(bitmap == null) {
						CommonUtils.showToast(mActivity, R.string.photo_share_image_empty, Toast.LENGTH_SHORT);
						return;
					}

					showProgressBar(getString(R.string.photo_share_publish_ing));
					mImageUploadBo = new ImageUploadBo();
					// Uploads the compressed file with the city code; ImageUploadCall continues
					// the chain.
					mImageUploadBo.imageUpLoad(new ImageUploadCall(), fileFullPath, cityCode);
				}
			}
		}
	}
	
	class OnSharePlatFormClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.photo_share_sina) {
				// Indices 0 to 4 match the order of the unfocusBg and focusBg arrays.
				checkAuth(sinaEntity, SHARE_MEDIA.SINA, sina, unfocusBg[0], focusBg[0]);
			} else if (id == R.id.photo_share_tencent) {
				checkAuth(tencentEntity, SHARE_MEDIA.TENCENT, tencent, unfocusBg[1], focusBg[1]);
			} else if (id == R.id.photo_share_zone) {
				checkAuth(zoneEntity, SHARE_MEDIA.QZONE, zone, unfocusBg[2], focusBg[2]);
			} else if (id == R.id.photo_share_renren) {
				checkAuth(renrenEntity, SHARE_MEDIA.RENREN, renren, unfocusBg[3], focusBg[3]);
			} else if (id == R.id.photo_share_douban) {
				checkAuth(doubanEntity, SHARE_MEDIA.DOUBAN, douban, unfocusBg[4], focusBg[4]);
			}
		}
	}
	
	/**
	 * 检查第三方授权状态，已授权时切换是否分享，未授权时发起授权
	 */
	public void checkAuth(ShareMediaEntity shareMediaEntity, SHARE_MEDIA share_MEDIA, ImageView platForm, int unFocusId, int focusId) {
		// Authorised platforms toggle at once; others go through the SDK's auth flow first.
		boolean isAuthed = UMInfoAgent.isOauthed(mContext, share_MEDIA);
		if(isAuthed) {
			// 已授权
			if(shareMediaEntity.isShare()) {
				// 放弃分享
				shareMediaEntity.setShare(false);
				platForm.setBackgroundResource(unFocusId);
				// Removes one matching enum entry, undoing the add in the else branch.
				shareMediaList.remove(share_MEDIA);
			} else {
				// 加入分享
				shareMediaEntity.setShare(true);
				shareMediaList.add(share_MEDIA);
				platForm.setBackgroundResource(focusId);
			}
		} else {
			// 未授权
			doAuth(shareMediaEntity, share_MEDIA, platForm, focusId);
		}
	}
	
    public void doAuth(final ShareMediaEntity shareMediaEntity, SHARE_MEDIA share_MEDIA, final ImageView platForm, final int focusId) {
    	controller.doOauthVerify(mActivity, share_MEDIA, new SocializeListeners.UMAuthListener() {
    		@Override
    		public void onComplete(Bundle value, SHARE_MEDIA platform) {
    			CommonUtils.showToast(mActivity, R.string.photo_share_auth_success, Toast.LENGTH_SHORT);
    			platForm.setBackgroundResource(focusId);
    			shareMediaEntity.setShare(true);
    			// Adds the platform the callback reports, marks the entity as selected and
    			// highlights the icon.
    			shareMediaList.add(platform);
    		}

			@Override
			public void onCancel(SHARE_MEDIA media) {
				CommonUtils.showToast(mActivity, R.string.photo_share_auth_cancle, Toast.LENGTH_SHORT);
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA media) {
				CommonUtils.showToast(mActivity, R.string.photo_share_auth_error, Toast.LENGTH_SHORT);
			}

			@Override
			public void onStart(SHARE_MEDIA media) {
				CommonUtils.showToast(mActivity, R.string.photo_share_auth_start, Toast.LENGTH_SHORT);
			}
    	});
    }
    
    @Override
    public void finish() {
    	super.finish();
    	if(bitmap != null) {
    		// Detaches the bitmap from the view before recycling, so the view doesn't keep a
    		// recycled bitmap.
    		mImagePreview.setImageDrawable(null);
    		bitmap.recycle();
    		bitmap = null;
    	}
    }

	@Override
	protected void onDestroy() {
		// Only unregisters when a location request has been made on this screen.
		if (mLocationBo != null) {
			LBSLocationClient.getInstance(mContext).unregisterLocationListener(mLocationCallBack);
		}
		super.onDestroy();
	}
}
