/*
 * Collects and publishes a shared photo as a post, in two network steps. initData reads the image
 * path, share type, share source, city code and mobile from the launching intent, and compresses
 * the image into a fixed file under the photo share folder. It then requests photo config, which
 * supplies the action category and activity id. Share type "3" prefills the text and starts live
 * location; any other type uses the share source as a fixed location, and type "1" also asks for a
 * road condition. Publishing uploads the compressed file through ImageUploadBo, then passes the
 * first returned image and the collected fields to PublishBo. The location callback is
 * unregistered in onDestroy, and the bitmap is recycled in finish.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.welravia.external.photo.bo.CommonBo;
import cn.welravia.external.photo.bo.PublishBo;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoConfigEntity;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.external.photo.location.LocationBo;
import cn.welravia.external.photo.resp.PhotoConfigResp;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.upload.ImageUploadBo;
import cn.welravia.external.photo.upload.UpLoadImage;
import cn.welravia.external.photo.upload.UpLoadImageResp;
import cn.welravia.external.photo.widget.PhotoAlertDialog;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.util.List;

public class CustomUmengSharePhotoActivity extends PhotoBaseActivity {

	// 评论文字最长字数
	private final int TOTAL = Config.COMMENT_TOTAL;
	// 专题选择代码
	private final int REQUESTCODE_SELECTTOPIC = 0x65;
	// 分享基本信息加载失败   重新加载view
	private TextView mLoadingError;
	// 分享源 详情
	private EditText mContent;
	// 压缩后文件名称
	private String fileName = "share_photo.jpg";
	// 压缩完成后的路径
	private String savePath;
	// 压缩后的文件完整路径
	private String fileFullPath;
	// 压缩后的图片
	private Bitmap bitmap = null;
	// 显示压缩后图片
	private ImageView mImagePreview;
	// 分享内容字数
	private TextView mContentCount;
	// 地点定位布局
	private ProgressBar mLocationLayout;
	// 定位地点
	private TextView mLocation;
	// 地点重新定位
	private ImageView mLocationReset;
	// 专题重置
	private ImageView mSpecialReset;
	// 专题 选择按钮
	private TextView mSpecialTopic;
	// 分享提交按钮
	private Button mPublish;
	// 地址定位
	private LocationBo mLocationBo;
	// 定位回调，onDestroy时注销
	private final GetLocationCallBack mLocationCallBack = new GetLocationCallBack();
	// 图片上传
	private ImageUploadBo mImageUploadBo;

	// 不同类型的分享方式
	private String shareType;
	// 分享内容
	private String shareSource;
	// 地区编码
	private String cityCode;
	// 用户手机号
	private String mobile;
	// 分享文字内容
	private String content;
	// 选择专题 
	private String subjectId;
	// 选择专题名称
	private String subjectName;
	// 定位名称
	private String locationName; 
	// 纬度
	private String lat;
	// 经度
	private String lng;
	// 报道类型 type_id
	private String actionCategory;
	// 活动编码
	private String activityId;
	// loading
	private LoadingBar mLoadingBar;
	
	// 交通状况
	private String roadCondition = null;
	// 交通道路状况
	private TextView mRoadBlock;
	private TextView mRoadUnBlock;
	private TextView mRoadTrouble;
	private TextView mRoadConstruction;
	private LinearLayout mRoadConditionLayout;
	
	private LinearLayout mSharePlatFormLayout;
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_publish;
	}
	
	@Override
	protected void initComponents() {
		// Despite the field name, this is a ProgressBar spinner that is shown only while location
		// is running.
		mLocationLayout = (ProgressBar) findViewById(R.id.share_location_layout);
		mLoadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		// Stays visible until GetPhotoSubjectInfoCallBack receives a response.
		mLoadingBar.setVisibility(View.VISIBLE);
		mLoadingError = (TextView) findViewById(R.id.load_error);
		mLoadingError.setOnClickListener(new OnReloadSpecialShareInfo());
		mContent = (EditText) findViewById(R.id.share_content);
		mImagePreview = (ImageView) findViewById(R.id.share_img);
		mImagePreview.setOnClickListener(new OnShareClick());
		//最大高度为80
		mImagePreview.setMaxHeight(80);
		//路况信息
		mRoadBlock = (TextView)findViewById(R.id.share_road_block);
		mRoadBlock.setOnClickListener(new OnRoadConditionClick());
		mRoadUnBlock = (TextView)findViewById(R.id.share_road_unblock);
		mRoadUnBlock.setOnClickListener(new OnRoadConditionClick());
		mRoadTrouble = (TextView)findViewById(R.id.share_road_trouble);
		mRoadTrouble.setOnClickListener(new OnRoadConditionClick());
		mRoadConstruction = (TextView)findViewById(R.id.share_road_construction);
		mRoadConstruction.setOnClickListener(new OnRoadConditionClick());
		
		mRoadConditionLayout = (LinearLayout)findViewById(R.id.share_road_condition_layout); 
		
		//隐藏分享平台
		mSharePlatFormLayout = (LinearLayout)findViewById(R.id.share_platform); 
		mSharePlatFormLayout.setVisibility(View.GONE);
		
		//显示剩余的可评论文字
		mContentCount = (TextView) findViewById(R.id.share_content_count);
		
		mContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Measures the whole field rather than using count, so pastes and deletions give
				// the same result as typing.
				int total = mContent.getText().toString().length();
				updateTextCount(total);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// 初始化地址分享点击事件
		mLocation = (TextView) findViewById(R.id.share_location);
		mLocationReset = (ImageView) findViewById(R.id.share_location_reset);
		mLocationReset.setOnClickListener(new OnShareClick());
		mLocation.setOnClickListener(new OnShareClick());
		// 初始化专题信息点击事件
		mSpecialTopic = (TextView) findViewById(R.id.share_specialtopic);
		mSpecialReset = (ImageView) findViewById(R.id.share_specialtopic_reset);
		mSpecialReset.setOnClickListener(new OnShareClick());
		mSpecialTopic.setOnClickListener(new OnShareClick());
		// 初始化发布按钮
		mPublish = (Button) findViewById(R.id.photo_share_publish);
		mPublish.setOnClickListener(new OnShareClick());
	}

	// 更新剩余可输入字数
	private void updateTextCount(int inputTotal) {
		// The resource string is a format pattern with one integer slot for the remaining count.
		String param = getString(R.string.photo_share_calculate);
		String left = String.format(param, (TOTAL - inputTotal));
		mContentCount.setText(left);
	}

	// 压缩并显示分享的图片
	private void setPhotoPreview(String path) {
		// Needs savePath to be set first, which initData does before calling this. An empty path
		// leaves bitmap and fileFullPath untouched. A failed read or an exception clears both, so
		// a later publish is refused with the image-empty toast.
		try {
			if (!StringUtil.isEmpty(path)) {
				bitmap = BitmapUtil.readBitMapByLowMemory(path);
				if (bitmap != null) {
					SdCardTool.save(bitmap, savePath, fileName);
					fileFullPath = savePath + "/" + fileName;
					mImagePreview.setImageBitmap(bitmap);
				} else {
					bitmap = null;
					fileFullPath = null;
				}
			}
		} catch (Exception e) {
			bitmap = null;
			fileFullPath = null;
			Log.d("随手拍分享照片处理失败");
		}
	}
	
	// 重新设置地址信息
	private void locationReset() {
		// Uses empty strings rather than null, so publishPhoto sends empty location fields after a
		// reset.
		lat = "";
		lng = "";
		locationName = "";
		mLocation.setText(getString(R.string.photo_share_location));
		mLocationReset.setVisibility(View.GONE);
	}
	
	// 重新设置专题信息
	private void specialReset() {
		subjectId = "";
		subjectName = "";
		mSpecialTopic.setText(getString(R.string.photo_share_subject));
		mSpecialReset.setVisibility(View.GONE);
	}
	
	// 释放bitmap资源
	@Override
	public void finish() {
		// The ImageView's drawable is cleared before recycle so that the view never draws a
		// recycled bitmap.
		super.finish();
		if (bitmap != null) {
			mImagePreview.setImageDrawable(null);
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onDestroy() {
		// mLocationBo exists only if startLocation ran, so the unregister call is made only when
		// location was started.
		if (mLocationBo != null) {
			LBSLocationClient.getInstance(mContext).unregisterLocationListener(mLocationCallBack);
		}
		super.onDestroy();
	}
	
	// 选择专题返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 选择专题返回数据
			case REQUESTCODE_SELECTTOPIC:
				if (data != null) {
					// The picked subject supplies both the id, converted to a string, and the
					// display name. subjectName is what publish checks for.
					SubjectEntity entity = (SubjectEntity) data.getSerializableExtra("specialTopicEntity");
					subjectId = String.valueOf(entity.id);
					subjectName = entity.subjectName;
					mSpecialTopic.setText(subjectName);
					mSpecialReset.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 显示图片上传失败 无法发布
	private void showUploadFail() {
		dismissProgressDialog();
		CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
	}

	// 发起生成随手拍
	private void publishPhoto(UpLoadImage image) {
		// Sends the fields collected on this screen. actionCategory stays null unless the config
		// request succeeded.
		PublishBo bo = new PublishBo(mActivity, new PublishPhotoCallBack());
		bo.setParams(this.content, this.lng, this.lat, this.locationName,
				this.subjectId, this.subjectName, roadCondition);
		bo.publishPhotoFromShare(image, this.actionCategory, this.cityCode, this.mobile);
	}
	
	// 分享成功提示
	private void shareSuccessTip() {
		hideProgressBar();
		CommonUtils.showToast(mActivity, R.string.photo_share_social_success, Toast.LENGTH_SHORT);
		finish();
	}
	
	// 分享图片上传
	class ImageUploadCall implements HttpCallBack<UpLoadImageResp> {
		@Override
		public void call(UpLoadImageResp resp) {
			if (resp.isSuccess()) {
				List<UpLoadImage> list = resp.getList();
				if (list != null) {
					UpLoadImage entity = list.get(0);
					if (entity != null) {
						publishPhoto(entity);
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
		public void progress(Object... obj) {}

		@Override
		public void onNetWorkError() {}
	}
	
	// 随手拍自动发布
	class PublishPhotoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// On success shows a toast and closes the screen. On failure the screen stays open so
			// the user can retry.
			if (resp.isSuccess()) {
				// 成功提示
				shareSuccessTip();
			} else {
				hideProgressBar();
				CommonUtils.showToast(mActivity, R.string.photo_share_publish_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {}

		@Override
		public void onNetWorkError() {}

	}
	
	@Override
	protected void initData() {
		// Built from the SD card root plus two resource path segments. It must be set before
		// setPhotoPreview compresses the image.
		savePath = SdCardTool.getSdcardDir()
				+ getString(R.string.sdcard_photo_root)
				+ getString(R.string.sdcard_photo_share);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_share);

		// Shows the full TOTAL as remaining before any text is entered.
		updateTextCount(0);

		//获取Intent传递的数据
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("imagePath");
		shareSource = intent.getStringExtra("shareSource");
		cityCode = intent.getStringExtra("cityCode");
		shareType = intent.getStringExtra("shareType");
		mobile = intent.getStringExtra("mobile");
		
		// 未传手机号时读取本地保存的号码
		if(StringUtil.isEmpty(mobile)){
			mobile = SharedPreferencesUtil.getValue(mContext, "k_phone_number");
		}
		
		// 加载缩略图
		setPhotoPreview(imagePath);

		//根据不同的分享类型修改显示客户端内容
		if ("3".equals(shareType)) {
			mContent.setText(shareSource);
			startLocation();
		} else {
			if ("1".equals(shareType)) {
				mContent.setHint("你还想说点啥...");
				mRoadConditionLayout.setVisibility(View.VISIBLE);
				
			}
			changeLocationIcon();
			locationName = shareSource;
			mLocation.setText(shareSource);
			mLocation.setClickable(false);
		}
		//获取专题信息
		getPhotoSubjectInfo(shareType);
	}

	// 获取图片专题信息
	private void getPhotoSubjectInfo(String appType) {
		// Any type other than "1", including null, is sent as "2". For example, "3" becomes "2".
		String actionType = appType;
		if(!"1".equals(actionType)){
			actionType = "2";
		}
		CommonBo.newInstance(mContext).getPhotoConfig(new GetPhotoSubjectInfoCallBack(), actionType, "1");
	}
	
	// 获取地址定位信息
	private void startLocation() {
		// Creates a new LocationBo on each call, so tapping the location text again restarts
		// location with the same callback.
		mLocationLayout.setVisibility(View.VISIBLE);
		mLocation.setText(getString(R.string.photo_share_location_ing));
		mLocationBo = new LocationBo();
		mLocationBo.getLocation(mContext, mLocationCallBack);
	}
	
	// 定位提示前图标
	private void changeLocationIcon() {
		PhotoTools.changeTextLeftIcon(mActivity,
				R.drawable.photo_share_roadvideo_icon, mLocation);
	}

	// 获取图片专题信息回调
	class GetPhotoSubjectInfoCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp resp) {
			// The loader is hidden for any response. On success the error view is also hidden, but
			// showAcitivityInfo can show it again if the payload is empty.
			mLoadingBar.setVisibility(View.GONE);
			if (resp.isSuccess()) {
				showSuccessInfo();
				showAcitivityInfo(resp);
			} else {
				showErrorInfo();
			}
		}

		@Override
		public void progress(Object... obj) {}

		@Override
		public void onNetWorkError() {
		}
	}

	// 显示获取图片专题信息
	private void showAcitivityInfo(BaseResp resp) {
		// Takes the first config entry and stores its category and activity id both in fields and
		// in ParamMgr. A null payload, an empty list or a null first entry shows the reload view
		// instead.
		PhotoConfigResp phototConfigResp = (PhotoConfigResp) resp.getObj();
		if (phototConfigResp != null) {
			List<PhotoConfigEntity> list = phototConfigResp.data;
			if (list != null && list.size() > 0) {
				PhotoConfigEntity photoConfigEntity = list.get(0);
				if (photoConfigEntity != null) {
					actionCategory = photoConfigEntity.ACTION_CATEGORY;
					activityId = photoConfigEntity.ACTIVITY_ID;
					ParamMgr.getInstance().setActionCatagory(mContext,
							actionCategory);
					ParamMgr.getInstance().setActivityCode(mContext,
							activityId);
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
	
	// 重新加载专题信息
	class OnReloadSpecialShareInfo implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Restores the loading state and reissues the same config request for the current
			// shareType.
			mLoadingBar.setVisibility(View.VISIBLE);
			mLoadingError.setVisibility(View.GONE);
			getPhotoSubjectInfo(shareType);
		}

	}

	// 显示图片专题信息失败
	private void showErrorInfo() {
		mLoadingError.setVisibility(View.VISIBLE);
	}

	// 显示图片专题信息成功
	private void showSuccessInfo() {
		mLoadingError.setVisibility(View.GONE);
	}

	// 定位信息回调
	class GetLocationCallBack implements ILbsCallBack {
		@Override
		public void call(AMapLocation aMapLocation) {
			// The spinner is hidden first, whatever the result.
			mLocationLayout.setVisibility(View.GONE);
			if (aMapLocation != null) {
				if (aMapLocation.getErrorCode() == 0) {
					lat = String.valueOf(aMapLocation.getLatitude());
					lng = String.valueOf(aMapLocation.getLongitude());
					String city = aMapLocation.getCity();
					String district = aMapLocation.getDistrict();
					String road = aMapLocation.getRoad();

					// Treats empty or the literal "null" as missing. For example, city "A",
					// district "null" and road "" give locationName "A".
					if (StringUtil.isEmpty(city) || "null".equals(city)) {
						city = "";
					}

					if (StringUtil.isEmpty(district) || "null".equals(district)) {
						district = "";
					}

					if (StringUtil.isEmpty(road) || "null".equals(road)) {
						road = "";
					}

					locationName = city + district + road;
					mLocation.setText(locationName);
					mLocationReset.setVisibility(View.VISIBLE);
				} else {
					BaseResp response = new BaseResp();
					response.setStatus("-1");
					// The error path stops location and returns early. A null location skips both
					// branches and reaches the stop below.
					mLocationBo.stopLocation();
					locationName = "";
					mLocationReset.setVisibility(View.GONE);
					mLocation.setText(getString(R.string.photo_share_location));
					CommonUtils.showToast(mActivity,
							R.string.photo_share_location_fail, Toast.LENGTH_SHORT);
					return;
				}
			}
			mLocationBo.stopLocation();
		}
	}

	// 图片拍照
	class OnCameraListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The dialog is dismissed after the camera or album has been launched.
			PhotoTools.camera(mActivity, Config.SDCARD_PHOTO_SHARE);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}

	// 图片相册选取
	class OnAlbumListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			PhotoTools.photoAlbum(mActivity);
			PhotoAlertDialog.dismissAlertDialog(mActivity);
		}
	}
	
	// 交通情况点击
	class OnRoadConditionClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The tapped button's text becomes roadCondition. The tapped button turns yellow and
			// the other three return to blue, so one highlight at most is shown.
			int vId = v.getId();
			if(vId ==R.id.share_road_block){
				roadCondition = mRoadBlock.getText().toString();
				mRoadBlock.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
				mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
				mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
			}else if(vId == R.id.share_road_unblock){
				roadCondition = mRoadUnBlock.getText().toString();
				mRoadUnBlock.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
				mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
				mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
			}else if(vId == R.id.share_road_trouble){
				roadCondition = mRoadTrouble.getText().toString();
				mRoadTrouble.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
				mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadConstruction.setBackgroundResource(R.drawable.blue_normal);
			}else if(vId == R.id.share_road_construction){
				roadCondition = mRoadConstruction.getText().toString();
				mRoadConstruction.setBackgroundResource(R.drawable.photo_road_share_block_yellow);
				mRoadBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadUnBlock.setBackgroundResource(R.drawable.blue_normal);
				mRoadTrouble.setBackgroundResource(R.drawable.blue_normal);
			}
		}
		
	}

	// 对象点击
	class OnShareClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			// A single listener serves several views and dispatches on the view id.
			if (vId == R.id.share_location) {
				startLocation();
			} else if (vId == R.id.share_location_reset) {
				locationReset();
			} else if (vId == R.id.share_specialtopic) {
				//选择专题
				Intent intent = new Intent(mActivity,
						PhotoPublishSubjectActivity.class);
				intent.putExtra("k_return_title",
						getString(R.string.photo_specialtopic_return));
				// Passes the activity id from the config response. It is null if config has not
				// loaded.
				intent.putExtra("k_activity_id", activityId);
				startActivityForResult(intent, REQUESTCODE_SELECTTOPIC);
			} else if (vId == R.id.share_specialtopic_reset) {
				//重置专题信息
				specialReset();
			} else if (vId == R.id.top_right) {
				PhotoAlertDialog.pickPhoto(mActivity, new OnCameraListener(),
						new OnAlbumListener());
			} else if (vId == R.id.share_img) {
				// The full view opens only after a successful compression, and it shows the saved
				// file rather than the original path.
				if (bitmap != null) {
					PhotoEntity entity = new PhotoEntity();
					entity.link = fileFullPath;
					PhotoTools.showFullView(mActivity, entity, "", false);
				}
			} else if (vId == R.id.photo_share_publish) {
				CommonUtils.hideKeyboard(mActivity);
				// Used only to shake the text field when content is missing.
				Animation _shakeAnim = AnimationUtils.loadAnimation(
						mContext, R.anim.shake);
				content = mContent.getText().toString().trim();

				// Checks run in this order: network, road condition for type "1", non-empty text
				// except for type "1", a chosen subject, then a loaded image. For example, type
				// "1" with empty text but a road condition, a subject and an image reaches the
				// upload.
				if (!CommonUtils.isNetConnectionAvailable(mContext)) {
					CommonUtils.showToast(mActivity,
							R.string.photo_network_error, Toast.LENGTH_SHORT);
				} else if("1".equals(shareType) && StringUtil.isEmpty(roadCondition)){
					CommonUtils.showToast(mActivity, "请选择交通情况", Toast.LENGTH_SHORT);
				}else {
					if (StringUtil.isEmpty(content) && !"1".equals(shareType)) {
						CommonUtils.showErrorByEditText(mContent,
								R.string.photo_share_content_empty,
								_shakeAnim);
					} else {
						if(StringUtil.isEmpty(subjectName)){
							CommonUtils.showToast(mActivity, "请选择专题", Toast.LENGTH_SHORT);
						}else{
							if (bitmap == null) {
								CommonUtils.showToast(mActivity,
										R.string.photo_share_image_empty, Toast.LENGTH_SHORT);
							} else {
								showProgressDialog(getString(R.string.photo_share_publish_ing));
								// Uploads the compressed file with the city code. ImageUploadCall
								// then carries on to publishPhoto.
								mImageUploadBo = new ImageUploadBo();
								mImageUploadBo.imageUpLoad(
										new ImageUploadCall(),
										fileFullPath, cityCode);
							}
						}
					}
				}
			}
		}
	}

	// 点击返回
	@Override
	public void onBackPressed() {
		// Back does not leave directly. OnExitCancle leaves and deletes the file, while
		// OnExitConfirm only closes the dialog.
		AlertBaseHelper.showConfirm(mActivity,
				R.string.photo_alert_exit_title,
				R.string.photo_alert_exit_content,
				R.string.photo_alert_exit_confirm,
				R.string.photo_alert_exit_cancle, new OnExitCancle(),
				new OnExitConfirm());
	}

	// 退出并删除压缩后的图片
	class OnExitCancle implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertBaseHelper.dismissAlert(mActivity);
			// Removes the compressed file before leaving. finish then recycles the bitmap.
			if(!StringUtil.isEmpty(fileFullPath)){
				File file = new File(fileFullPath);
				if(file.exists()){
					file.delete();
				}
			}
			mActivity.finish();
		}
	}

	// 关闭提示框
	class OnExitConfirm implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertBaseHelper.dismissAlert(mActivity);
		}
	}
}
