/*
 * Shows one image full screen in a gesture-enabled view, with a bottom bar for saving the image to
 * external storage and sharing it. initData reads the image URL, thumbnail URL, share text, bar
 * flag and id from the launching Intent, then downloadImage decides how the image is shown. If the
 * bar is hidden, imageUrl is decoded as a local file; otherwise DetailImageLoader loads it into
 * the view. The save and share handlers both take the bitmap the view currently shows, so neither
 * does anything until an image is displayed.
 */
package cn.welravia.external.photo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.tools.DetailImageLoader;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.wisdom.photo.wiget.GestureImageView;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.MD5;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;

/**
 * 大图界面
 * 
 */
public class PhotoFullScreenActivity extends PhotoBaseActivity {

	private DetailImageLoader detailLoader;
	private GestureImageView mGestureImageView;
	private String imageUrl;
	private String thubnailUrl;
	private String content = "";
	/**
	 * Defaults to true, and the Intent extra uses the same default, so the bottom bar shows unless
	 * the caller passes false.
	 */
	private boolean showBottom = true;
	private LinearLayout layoutBottom;
	private Button mSaveLocal;
	/**
	 * Shared by convertBitmap and both click handlers; each click overwrites it with whatever the
	 * view holds at that moment.
	 */
	private Bitmap bitmap;
	private Button mShareTo;
	/**
	 * getLongExtra yields 0 when no id is passed, so 0 is then appended to the share URL.
	 */
	private Long guid; // 图片id

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_full_screen;
	}

	@Override
	protected void initComponents() {

		layoutBottom = (LinearLayout) this.findViewById(R.id.layout_bottom);

		mSaveLocal = (Button) this.findViewById(R.id.photo_save_as);
		mSaveLocal.setOnClickListener(new OnSaveClickListener());

		mShareTo = (Button) this.findViewById(R.id.photo_share_to);
		mShareTo.setOnClickListener(new OnShareClickListener());

		mGestureImageView = (GestureImageView) this.findViewById(R.id.image);

	}

	private void closeProcess() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeProcess();
	}

	@Override
	protected void initData() {
		imageUrl = getIntent().getStringExtra("k_image_url");
		thubnailUrl = getIntent().getStringExtra(
				"k_thumbnail_url");
		content = getIntent().getStringExtra("k_share_content");
		showBottom = getIntent().getBooleanExtra("k_show_bottom",
				true);
		guid = getIntent().getLongExtra("k_guid", 0);
		downloadImage();
	}

	/**
	 * Uses mGestureImageView and layoutBottom, so the views looked up in initComponents must
	 * already be in place.
	 */
	private void downloadImage() {

		// thubnailUrl is read only here: it keeps the screen from failing when imageUrl is empty
		// but a thumbnail URL was given.
		if (StringUtil.isEmpty(imageUrl) && StringUtil.isEmpty(thubnailUrl)) {
			CommonUtils.showToast(mActivity,
					R.string.photo_detail_full_fail, Toast.LENGTH_SHORT);
			return;
		}

		// With the bar hidden, imageUrl is taken to be a file path already on the device rather
		// than a URL to download.
		if (!showBottom) {
			convertBitmap();
			layoutBottom.setVisibility(View.GONE);
			return;
		}

		detailLoader = new DetailImageLoader(mContext);
		detailLoader.loadUrl(mGestureImageView, imageUrl);

	}

	/**
	 * 图片已经下载了，将其转化为bitmap
	 */
	private void convertBitmap() {

		// Target size for decoding is half the screen, e.g. a 1080x1920 screen gives 540x960,
		// keeping large files from loading at full size.
		int forWidth = AppHelper.getScreenWidth(mContext) / 2;
		int forHeight = AppHelper.getScreenHeight(mContext) / 2;

		// 按半屏尺寸压缩载入
		BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(),
				BitmapUtil.compressBitmapFromFile(imageUrl,
						forWidth, forHeight));

		bitmap = BitmapUtil.drawable2Bitmap(drawable);

		mGestureImageView.setImageBitmap(bitmap);
	}

	class OnSaveClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			bitmap = mGestureImageView.getImageBitmap();
			if (bitmap != null) {
				// The name is the MD5 of imageUrl plus ".png", so the same image always maps to
				// the same file and saving it twice does not write a second copy.
				String fileFullPath = Config.SDCARD_PHOTO_SAVE
						+ "/" + MD5.getMD5Str(imageUrl) + ".png";
				String fileName = MD5.getMD5Str(imageUrl) + ".png";

				File file = new File(fileFullPath);
				if (file.exists()) {
					CommonUtils.showToast(
							mActivity,
							PhotoFullScreenActivity.this
									.getString(R.string.photo_detail_image_has_saved)
									+ fileFullPath, Toast.LENGTH_SHORT);
				} else {
					// The storage check only runs when the file does not already exist.
					if (!SdCardTool.isMounted()) {
						CommonUtils.showToast(mActivity, "请检查手机内存卡",
								Toast.LENGTH_SHORT);
						return;
					}

					File sFile;
					try {
						sFile = SdCardTool.save(bitmap,
								Config.SDCARD_PHOTO_SAVE,
								fileName);

						// A null result and any thrown exception both end in the same failure
						// toast.
						if (sFile != null) {
							CommonUtils
									.showToast(
											mActivity,
											PhotoFullScreenActivity.this
													.getString(R.string.photo_detail_image_save_success)
													+ fileFullPath,
											Toast.LENGTH_SHORT);
						} else {
							CommonUtils.showToast(
									mActivity,
									getString(R.string.photo_detail_image_save_fail),
									Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						CommonUtils.showToast(
								mActivity,
								getString(R.string.photo_detail_image_save_fail),
								Toast.LENGTH_SHORT);
					}
				}

			}
		}

	}

	class OnShareClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			bitmap = mGestureImageView.getImageBitmap();
			if (bitmap != null) {
				
				// If nothing is stored under k_share_url, the contains call below fails.
				String shareUrl = SharedPreferencesUtil.getValue(mContext, "k_share_url");
				if(shareUrl.contains("?")){
					shareUrl += "&guid="+String.valueOf(guid);
				}else{
					shareUrl += "?guid="+String.valueOf(guid);
				}
				
				PhotoTools.startSharePlatform(mActivity, content, bitmap, shareUrl);
			}

		}

	}

}
