/*
 * Loads images by URL through three tiers: the BitmapCacheMgr memory cache keyed by the MD5 of the
 * URL, then a file of that name in SDCARD_IMAGE_CACHE_DIR, then an asynchronous ImageGetter
 * download. A bitmap found in either cache is returned at once. A download reports later through a
 * ProgressListener, whose onPostExecute also stores the bitmap in the memory cache. The View
 * overloads place the result in an ImageView or as a ViewGroup background, optionally with rounded
 * corners; when there is no bitmap they show a failure image or hide the view.
 */
package cn.welravia.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welravia.config.R;
import cn.welravia.datamgr.BitmapCacheMgr;
import cn.welravia.http.ImageGetter;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader {
	
	/**
	 * 15 × 24 × 3600 × 1000 = 1,296,000,000 ms, the age limit used by clearOverdue.
	 */
	public static final long FIFTEEN_DAYS = 15 * 24 * 3600 * 1000L;

	/**
	 * Computed once at class load and ends with a slash, so file names are appended directly.
	 */
	public static final String SDCARD_IMAGE_CACHE_DIR = SdCardTool.getSdcardDir()
			+ "/wisdomcity/cache/";
    
    private HashMap<String, SoftReference<Bitmap>> imageCache;

	{
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * The same digest is both the memory-cache key and the cache file name, so one URL maps to one
	 * entry in both.
	 */
	public static String getFileNameMD5(String url) {
		return MD5.getMD5Str(url);
	}
	
	public static String getFilePath(String url){
		return SDCARD_IMAGE_CACHE_DIR + getFileNameMD5(url);
	}

	/**
	 * Returns null when neither cache has the image; a download is then started, and the listener
	 * receives the bitmap later.
	 */
	public static Bitmap loadBitmap(String url, ProgressListener<BitmapProgress> listener) {
		String fileName = getFileNameMD5(url);
		Bitmap bitmap = BitmapCacheMgr.getInstance().getBitmap(fileName);
		if (bitmap == null) {
			bitmap = getBitmapFromSdCard(fileName);
			if (bitmap == null) {
				getBitmapFromUrl(url, fileName, listener);
			}
		}
		return bitmap;
	}
	
	public static void loadBitmap(String url, final View view) {
		loadBitmap(url, view, true, false);
	}

    /**
     * With no network the view is left untouched, even when the image is already cached, because
     * the check comes before any cache lookup.
     */
    public static void loadBitmap(String url, final View view, final boolean isShow, final boolean isRounded) {
		Context context = view.getContext();
		if(!CommonUtils.isNetConnectionAvailable(context)){
			Log.e("网络异常，请检查网络连接！");
		}else{
			Bitmap bitmap = loadBitmap(url, new ProgressListener<BitmapProgress>() {
				@Override
				public void onProgressUpdate(BitmapProgress entity) {
				}
				@Override
				public void onPostExecute(BitmapProgress entity) {
					// Runs when a download ends. The bitmap may be null, which setImageView turns
					// into the failure image or a hidden view.
					setImageView(view, entity.getBitmap(), isShow, isRounded);
				}
			});
			// A cached bitmap is set at once; null here means the listener above will set the view
			// later.
			if (bitmap != null) {
				setImageView(view, bitmap, isShow, isRounded);
			}
		}
	}
    
    public static void loadRoundCornerBitmap(String url, final View view, final boolean isShow) {
    	loadBitmap(url, view, isShow, true);
    }
    
    private static final float ROUNDPX = 10;
    /**
     * Draws an opaque rounded rectangle the size of the bitmap, then draws the bitmap with SRC_IN
     * so source pixels survive only inside that shape and the corners stay transparent. Returns a
     * new ARGB_8888 bitmap and leaves the input unchanged.
     */
    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
     
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
     
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
     
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint); 
        return output;
    }
	
	
	/**
	 * Rounding happens before the view type is checked. With a null bitmap, isShow chooses between
	 * the failure drawable and setting the view to GONE.
	 */
	protected static void setImageView(Object view,Bitmap bitmap,boolean isShow,boolean isRounded) {
		if(isRounded && bitmap != null) bitmap = getRoundedCornerBitmap(bitmap, ROUNDPX);
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				if (isShow) {
					imageView.setImageResource(R.drawable.base_download_fail);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
			CommonUtils.showImageChange(imageView);
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			if (bitmap != null) {
				BitmapDrawable d = new BitmapDrawable(bitmap);
				// 添加 背景
				viewGroup.setBackgroundDrawable(d);
			} else {
				if (isShow) {
					viewGroup.setBackgroundResource(R.drawable.base_download_fail);
				} else {
					viewGroup.setVisibility(View.GONE);
				}
			}
		} else {
			Log.d("unknow view for bitmap!");
		}
	}

	/**
	 * 获取sdcard中的image图片， 默认路径：SDCARD_IMAGE_CACHE_DIR
	 * 
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static Bitmap getBitmapFromSdCard(String fileName) {
		return getBitmapFromSdCard(SDCARD_IMAGE_CACHE_DIR, fileName);
	}

	/**
	 * 获取sdcard中的image图片
	 * 
	 * @param fileDir
	 *            文件夹， 如:"/sdcard/data/images/"
	 * @param fileName
	 *            文件名 如：1234
	 * @return
	 */
	public static Bitmap getBitmapFromSdCard(String fileDir, String fileName) {
		Bitmap bitmap = null;
		// Returns null for an empty directory or name, when no SD card is present, or when
		// BitmapFactory cannot decode the file.
		if (!StringUtil.isEmpty(fileDir) && !StringUtil.isEmpty(fileName)) {
			if (SdCardTool.exists()) {
				String imageFilePath = fileDir + fileName;
				bitmap = BitmapFactory.decodeFile(imageFilePath);
			}
		}
		return bitmap;
	}


	/**
	 * 图片下载，默认存放路径：SDCARD_IMAGE_CACHE_DIR
	 * 
	 * @param imageUrl
	 *            图片URL地址 如： http://www.google.cn/images/logo_sm.gif
	 * @param fileName
	 *            下载结果文件名
	 * @param listener
	 */
	public static void getBitmapFromUrl(String imageUrl, final String fileName, final ProgressListener<BitmapProgress> listener) {
		// An empty URL starts nothing, so the listener is never called.
		if (!StringUtil.isEmpty(imageUrl)) {
			Log.d("download bitmap, url: "
					+ imageUrl);
			if (SdCardTool.exists()) {
				ImageGetter loader = new ImageGetter(SDCARD_IMAGE_CACHE_DIR,
						fileName);
				loader.setProgressListener(new ProgressListener<BitmapProgress>() {
					@Override
					public void onProgressUpdate(BitmapProgress entity) {
                         listener.onProgressUpdate(entity);
					}

					@Override
					public void onPostExecute(BitmapProgress entity) {
						// The caller's listener runs first, then a non-null bitmap is stored in
						// the memory cache under the MD5 name.
						listener.onPostExecute(entity);
						if(entity.getBitmap() != null){
							BitmapCacheMgr.getInstance().saveBitmap(fileName, entity.getBitmap());
						}
					}
				});
				loader.execute(imageUrl);
			} else {
				Log.w("sdcard unmounted.");
				// Without an SD card the getter is built with no directory or file name; the
				// listener handling matches the branch above.
				ImageGetter loader = new ImageGetter();
				loader.setProgressListener(new ProgressListener<BitmapProgress>() {
					@Override
					public void onProgressUpdate(BitmapProgress entity) {
                         listener.onProgressUpdate(entity);
					}

					@Override
					public void onPostExecute(BitmapProgress entity) {
						listener.onPostExecute(entity);
						if(entity.getBitmap() != null){
							BitmapCacheMgr.getInstance().saveBitmap(fileName, entity.getBitmap());
						}
					}
				});
				loader.execute(imageUrl);
			}
		}
	}

	/**
	 * quanlity is used as inSampleSize: 4 decodes a quarter of the width and height, 1/16 of the
	 * pixels, while 1 decodes at full size. Decode errors, including OutOfMemoryError, are logged
	 * and give null.
	 */
	public static Bitmap decodeFile(String filePath, int quanlity) {
		Bitmap bitmap = null;
		if (quanlity == 1) {
			try {
				bitmap = BitmapFactory.decodeFile(filePath);
			} catch (OutOfMemoryError e) {
				Log.e(e.getMessage(), e);
			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		} else {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = quanlity;
				bitmap = BitmapFactory.decodeFile(filePath, opts);
			} catch (OutOfMemoryError e) {
				Log.e(e.getMessage(), e);
			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}
		return bitmap;
	}

	/**
	 * 清除过期的缓存文件（大于15天），仅针对默认目录：SDCARD_IMAGE_CACHE_DIR
	 */
	public static void clearOverdue() {
		if (!SdCardTool.exists()) {
			Log.w("sdcard unmounted.");
		} else {
			File cacheDir = new File(SDCARD_IMAGE_CACHE_DIR);
			if (cacheDir.exists()) {
				File[] cacheFiles = cacheDir.listFiles();
				for (int i = 0; i < cacheFiles.length; i++) {
					File cacheFile = cacheFiles[i];
					// 清除15天前缓存
					if (System.currentTimeMillis() - cacheFile.lastModified() > FIFTEEN_DAYS) {
						cacheFile.delete();
					}
				}
			}
		}
	}

	/**
	 * 清除所有缓存文件，仅针对默认目录：SDCARD_IMAGE_CACHE_DIR
	 */
	public static void clearCache() {
		if (!SdCardTool.exists()) {
			Log.w("sdcard unmounted.");
		} else {
			File cacheDir = new File(SDCARD_IMAGE_CACHE_DIR);
			if (cacheDir.exists()) {
				File[] cacheFiles = cacheDir.listFiles();
				for (int i = 0; i < cacheFiles.length; i++) {
					File cacheFile = cacheFiles[i];
					// Every entry is deleted regardless of age; File.delete removes a subdirectory
					// only when it is empty.
					cacheFile.delete();
				}
			}
		}
	}

}
