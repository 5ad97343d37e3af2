/*
 * Static helpers for snapshot images, built on the cn.welravia.tools.ImageLoader base class.
 * loadBitmapShoot returns nothing when there is no network. Otherwise it passes the URL to the
 * inherited loadBitmap with a listener, so the view gets the bitmap either at once, if one is
 * returned, or when loading finishes. It also caches emotion bitmaps decoded from resources in a
 * static map, and resolves snapshot files on external storage.
 */
package cn.welravia.external.xm.shoot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import cn.welravia.external.xm.shoot.entity.EmotionMap;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.MD5;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.StringUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 图片加载器的工具类
 */
public class ImageLoaderUtils extends cn.welravia.tools.ImageLoader {
	private static final String SDCARD_IMAGE_CACHE_DIR = "/wisdomcity/image/snapshoot/";
	/**
	 * Static and unsynchronized; every ImageLoaderUtils instance and static call shares it.
	 */
	private static HashMap<String, Bitmap> mEmotions = new HashMap<String, Bitmap>();
	
	public ImageLoaderUtils() {
		// Each construction replaces the shared map, so emotions cached earlier are decoded again
		// on their next request.
		mEmotions = new HashMap<String, Bitmap>();
	}
	
	
	/**
	 * 异步加载图片
	 * @param url
	 * @param view
	 * @param isShow
	 * @param isRounded
	 * @return
	 */
	public static Bitmap loadBitmapShoot(String url, final View view, final boolean isShow, final boolean isRounded) {
		Bitmap bitmap = null;
		Context context = view.getContext();
		// Returns null without trying a disk cache when there is no network connection.
		if (!CommonUtils.isNetConnectionAvailable(context)) {
			return bitmap;
		}
		bitmap = loadBitmap(url, new ProgressListener<BitmapProgress>() {

			@Override
			public void onProgressUpdate(BitmapProgress entity) {
				
			}

			@Override
			public void onPostExecute(BitmapProgress entity) {
				setImageView(view, entity.getBitmap(), isShow, isRounded);
			}
			
		});
		// A non-null return is applied right away; otherwise the listener's onPostExecute applies
		// the bitmap once it is loaded.
		if (bitmap != null) {
			setImageView(view, bitmap, isShow, isRounded);
		}
		return bitmap;
	}
	
	/**
	 * 异步加载图片（显示，不做圆角处理）
	 * @param url
	 * @param view
	 * @return
	 */
	public static Bitmap loadBitmapShoot(String url, final View view) {
		return loadBitmapShoot(url, view, true, false);
	}
	
	public static Bitmap getEmotion(Context context, String emotionkey){
		Bitmap bmp = null;
		// getEmotion is static and caches decoded emotions in mEmotions.
		if(mEmotions.containsKey(emotionkey)){
			bmp = mEmotions.get(emotionkey);
			if(bmp == null){
				
			} else{
				return bmp;
			}
		} else {
			EmotionMap emotion = new EmotionMap();
			int resId = emotion.getResId(emotionkey);
			// A resource id of 0 means the key is unknown; that yields null and nothing is cached.
			if (resId != 0) {
				bmp = null;
				try {
					bmp = BitmapFactory.decodeResource(context.getResources(), resId);
				} catch (OutOfMemoryError e) {
				}
				if(bmp !=null){
					mEmotions.put(emotionkey, bmp);
				}else{
					Log.d("getEmotion", "Load image from resource file failed!");
				}
				return bmp;
			}
		}
		return null;
	}
	
	
	
	/**
	 * 从SD卡中读取图片
	 */
	public static Bitmap getBitmapFromSdCard(String fileName) {
		return getBitmapFromSdCard(SDCARD_IMAGE_CACHE_DIR, fileName);
	}
	
	/**
	 * 从SD卡中读取图片
	 */
	public static Bitmap getBitmapFromSdCard(String fileDir, String fileName) {
		
		Bitmap bitmap = null;
		if(!StringUtil.isEmpty(fileDir) && !StringUtil.isEmpty(fileName) && SdCardTool.exists()) {
			// Plain concatenation, so fileDir must end with a separator. The default directory is
			// used as given, without the external storage prefix that getFileByUrl adds.
			String filePath  = fileDir + fileName;
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		return bitmap;
	}
	
	public static File getFileByUrl(String imageUrl){
		String fileName = MD5.getMD5Str(imageUrl);
		String basePath = Environment.getExternalStorageDirectory()+ SDCARD_IMAGE_CACHE_DIR;
		return new File(basePath, fileName);
	}

}
