/*
 * Shows one full-screen photo whose URL, camera id, camera name and share URL arrive as intent
 * extras under the KEY_ constants. The image is loaded into a gesture image view. The share and
 * save buttons both work on the bitmap that view currently holds, and each does nothing while no
 * bitmap has loaded. Saving writes the bitmap to the image root under a name derived from the
 * image URL. Sharing first writes a copy to a fixed file and then passes text, bitmap and path to
 * the social share component.
 */
package cn.welravia.external.tourism.hour24;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.common.Constants;
import cn.welravia.external.tourism.datamgr.CityCodeMgr;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.wisdom.photo.wiget.GestureImageView;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.MD5;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;

public class PhotoInfoActivity extends BaseTourismActivity {

    public static final String KEY_EYE_URL = "key_eye_url";
    public static final String KEY_EYE_URL_SHARE = "key_eye_url_share";
    public static final String KEY_EYE_ID = "key_eye_id";
    public static final String KEY_EYE_NAME = "key_eye_name";

    String mEyeId;
    String mImgUrl;
    String mShareUrl;
    String mEyeName;
    String mContent;

    View mShare;
    View mDownload;

    GestureImageView mPhoto;

    TourismImageLoader mLoader;

    @Override
    protected void initComponents() {
        mLoader = new TourismImageLoader(mContext);
        mPhoto = (GestureImageView) findViewById(R.id.photo);
        mShare = findViewById(R.id.share);
        mDownload = findViewById(R.id.download);
        mShare.setOnClickListener(new OnShareClickListener());
        mDownload.setOnClickListener(new OnSaveClickListener());
    }

    @Override
    protected void initData() {
        mEyeId = getIntent().getStringExtra(KEY_EYE_ID);
        mImgUrl = getIntent().getStringExtra(KEY_EYE_URL);
        mShareUrl = getIntent().getStringExtra(KEY_EYE_URL_SHARE);
        mEyeName = getIntent().getStringExtra(KEY_EYE_NAME);
        // The share text is a string resource formatted with the camera name; it is used as both
        // the share content and the share title.
        mContent = getString(R.string.tourism_hour24_share_content, mEyeName);
        mLoader.loadUrl(mPhoto, mImgUrl);
        downloadImage();
    }

    private void downloadImage() {
        // An empty URL only shows a failure toast. A non-empty one is passed to the loader again,
        // after the same URL was already loaded in initData.
        if (StringUtil.isEmpty(mImgUrl)) {
            CommonUtils.showToast(mActivity, "图片加载失败", Toast.LENGTH_SHORT);
        } else {
            mLoader.loadUrl(mPhoto, mImgUrl);
        }
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.tourism_act_hour24_photo_info;
    }

    private void closeProcess() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeProcess();
    }

    class OnShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The bitmap field is shared by both button listeners and is refreshed from the view
            // on each click, so it is null until the image has loaded.
            bitmap = mPhoto.getImageBitmap();
            if (bitmap != null) {
                String shareUrl = getString(R.string.tourism_share_url);
                startSharePlatform(mContent, bitmap, shareUrl);
            }
        }
    }

    class OnSaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bitmap = mPhoto.getImageBitmap();
            if(bitmap != null) { // 保存原图片
            	// Hashing the image URL gives each photo a stable file name, so saving the same
            	// photo twice finds the existing file and only reports its path.
            	String fileFullPath = Constants.getSdcardImageRoot(mContext) + "/" + MD5.getMD5Str(mImgUrl) + ".png";
            	String fileName = MD5.getMD5Str(mImgUrl) + ".png";
            	File file = new File(fileFullPath);
            	if(file.exists()) {
            		CommonUtils.showToast(mActivity, "图片已保存" + fileFullPath, Toast.LENGTH_SHORT);
            	} else if (!SdCardTool.isMounted()) { // 判断手机内存是否可用
        			CommonUtils.showToast(mActivity, "请检查手机内存卡", Toast.LENGTH_SHORT);
            	} else {
            		try {
            			File saveFile = SdCardTool.save(bitmap, Constants.getSdcardImageRoot(mContext), fileName);
            			// A null result from the save is treated the same as an exception: both
            			// show the failure toast.
            			if(saveFile != null) {
            				CommonUtils.showToast(mActivity, "图片保存成功" + fileFullPath, Toast.LENGTH_SHORT);
            			} else {
            				CommonUtils.showToast(mActivity, "图片保存失败", Toast.LENGTH_SHORT);
            			}
            		} catch(Exception e) {
            			CommonUtils.showToast(mActivity, "图片保存失败", Toast.LENGTH_SHORT);
            		}
            	}
            }
        }
    }

    Bitmap bitmap;

    /**
     * Writes the bitmap to the fixed path icityShot/shot.jpg under the card directory, so each
     * share overwrites the previous copy. Returns that path, or an empty string if the save
     * returned null or threw.
     */
    private String saveImage(Bitmap bitmap) {
        String dir = SdCardTool.getSdcardDir() + "/" + "icityShot/";
        String name = "shot.jpg";
        String path = dir + name;
        try {
            File f = SdCardTool.save(bitmap, dir, name);
            if (f != null) {
                return path;
            }
        } catch (Exception e) {
            Log.e("图片保存失败");
        }
        return "";
    }

    private void startSharePlatform(String shareContent, Bitmap bitmap,
            String shareUrl) {

        CustomSocialShareEntity entity = new CustomSocialShareEntity();
        entity.shareContent = shareContent;
        entity.imageBitmap = bitmap;
        entity.shareSource = mEyeName;
        entity.shareTitle = mContent;
        entity.shareUrl = shareUrl;
        // The bitmap is written to disk here on every share, before the share component is opened.
        entity.imagePath = saveImage(bitmap);
        // City code and the stored phone number go into the share entity along with the content;
        // shareType is fixed at "2" for this image share.
        String cityCode = CityCodeMgr.getInstance().getCityCode(mContext);
        entity.cityCode = cityCode;
        entity.shareType = "2";
        String phoneNum = SharedPreferencesUtil.getValue(mContext,
                "k_phone_number");
        entity.mobile = phoneNum;
        CustomSocialShare.shareImagePlatform(mActivity, entity, true);
    }
}
