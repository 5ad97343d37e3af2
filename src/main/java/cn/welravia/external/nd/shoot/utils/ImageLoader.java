/*
 * Loads bitmaps for URLs through three tiers: an in-memory map keyed by URL, then files on
 * external storage named by MD5.getMD5Str of the URL, then an HTTP download whose bytes are
 * written back to that file. loadingBitBitmap runs this chain on the caller's thread.
 * getBitmap(Context, Object, String) hands misses to CanvasImageTask, which decodes in the
 * background and then fills the map and the target view on the UI thread. The constructor creates
 * the storage folder and prunes files older than fifteen days. Emotion bitmaps come from app
 * resources and are kept in a separate map.
 */
package cn.welravia.external.nd.shoot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welravia.external.nd.shoot.entity.EmotionMap;
import cn.welravia.tools.MD5;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载工具类
 * 
 */
public class ImageLoader {
	public static final String TAG = "ImageLoader";

	// SDCard路径
	public static final String SDCARD_PICTURE_CACHE_PATH = "/wisdomcity/image/menu/";

	// 过期时间为15天
	private static final long FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000;

	// 图片缓存
	Map<String, Bitmap> mImageBuffer = null;
	
	/**
	 * Not synchronized, unlike mImageBuffer; holds only bitmaps that decoded successfully, keyed
	 * by emotion key.
	 */
	private HashMap<String, Bitmap> mEmotions = null;

	/**
	 * Does disk work on the calling thread: it creates the cache folder only while storage is
	 * mounted, then deletes stale files from it.
	 */
	public ImageLoader() {
		// Synchronized: loadingBitBitmap stores into it from a worker thread.
		mImageBuffer = Collections.synchronizedMap(new HashMap<String, Bitmap>());
		mEmotions = new HashMap<String, Bitmap>();
		// 判断sdcard上的空间
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
		}
		clearSingleTempFiles();
	}

	/**
	 * 清除超过15天的临时文件
	 */
	public void clearSingleTempFiles() {
		if (checkSDCard()) {
			File path = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (path != null && path.exists()) {
				File[] filelist = path.listFiles();
				for (int i = 0; i < filelist.length; i++) {
					File tempfile = filelist[i];
					// FIFTEEN_DAYS is 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms, which fits in
					// an int before widening to long; a file last modified 16 days ago is deleted,
					// and one modified 14 days ago stays.
					if (System.currentTimeMillis() - tempfile.lastModified() > FIFTEEN_DAYS) {
						tempfile.delete();
					}
				}
			}

		}
	}

	/**
	 * 清除所有临时文件
	 * 
	 * @param ctx
	 */
	public void clearAllTempFiles(Context ctx) {
		if (checkSDCard()) {
			File path = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (path != null && path.exists()) {
				File[] filelist = path.listFiles();
				for (int i = 0; i < filelist.length; i++) {
					File tempfile = filelist[i];
					// Deletes every entry regardless of age, while bitmaps already held in
					// mImageBuffer stay in memory.
					tempfile.delete();
				}
			}
		}
	}
	
	/**
	 * Starts a plain thread and returns at once, so the caller gets no signal when deletion
	 * finishes.
	 */
	public void asynClearAllImageFiles(final Context ctx) {
		new Thread() {

			@Override
			public void run() {
				clearAllTempFiles(ctx);
			}
			
		}.start();
		
	}

	/**
	 * 加载图片(先从缓存中读取)，如果缓存没有则从wap上读取，使用同步加载，耗时操作<br/>
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap loadingBitBitmap(Context context, String imageUrl) {
		Bitmap bitmap = null;
		// Null or empty URLs return null without touching the cache.
		if (imageUrl == null || imageUrl.length() == 0) {
			return bitmap;
		}
		if (mImageBuffer.containsKey(imageUrl)) {
			return mImageBuffer.get(imageUrl);
		}
		// On a miss this may block on file decoding and an HTTP download, so it belongs off the UI
		// thread.
		bitmap = readyLoad(context, (imageUrl));
		return bitmap;
	}

	/**
	 * 从缓存中读取
	 * 
	 * @param imageUrl
	 * @return
	 */
	private Bitmap readyLoad(Context context, String imageUrl) {
		// Always targets the external-storage folder, whether or not checkSDCard reports it
		// mounted.
		Bitmap bitmap = null;
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		bitmap = readLoad(context, path, imageUrl);
		return bitmap;
	}

	/**
	 * 读取sdcard 图片
	 * 
	 * @param imageUrl
	 * @param path
	 * @return
	 */
	private Bitmap readLoad(Context context, String path, String imageUrl) {

		Bitmap bitmap = null;

		String filename = MD5.getMD5Str(imageUrl);
		File file = new File(path, filename);
		if (file != null && file.exists()) {
			bitmap = tryToDecodeImageFile(file.getPath(), 1, true);
		}

		// The file is tried first, and the URL is fetched only when the file is missing or fails
		// to decode; the download is saved to this same file so the next miss finds it on disk.
		// Only non-null results enter mImageBuffer, so failures are retried on the next call.
		if (bitmap != null) {
			mImageBuffer.put(imageUrl, bitmap);
		} else {
			bitmap = loadImageFromUrl(imageUrl, file);
			if (bitmap != null) {
				mImageBuffer.put(imageUrl, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * 通过imageURL读取bitmap<br/>
	 */
	public Bitmap getBitmap(String imageURL) {
		Bitmap bitmap = null;
		// Memory-only lookup: it never reads disk or network, so it returns null until another
		// path has cached this URL.
		if (imageURL != null && mImageBuffer.containsKey(imageURL)) {
			bitmap = mImageBuffer.get(imageURL);
			return bitmap;
		}

		return null;
	}

	/**
	 * 根据URL获取文件结构<br/>
	 */
	public File getFileByUrl(String imageUrl) {
		// Gives the same path that readLoad and a CanvasImageTask built with false use, without
		// checking that the file exists.
		String filename = MD5.getMD5Str(imageUrl);
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		return new File(path, filename);
	}

	/**
	 * 通过imageURL读取bitmap<br/>
	 */
	public BitmapDrawable getBitmapDrawable(String imageUrl) {

		BitmapDrawable bitmap = null;
		// Reads only from external storage, never the network; on success the bitmap is stored
		// under the derived file name rather than the URL, which is the key
		// getBitmapDrawable(Context, String) checks first.
		String filename = MD5.getMD5Str(imageUrl);
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		File file = new File(path, filename);
		if (file != null && file.exists()) {
			// The path ends in a slash, so path + filename names the same file as the File above.
			bitmap = (BitmapDrawable) BitmapDrawable
					.createFromPath(path + filename);
		}
		if (bitmap != null) {
			mImageBuffer.put(filename, bitmap.getBitmap());
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 通过imageURL读取bitmap<br/>
	 * */
	public BitmapDrawable getBitmapDrawable(Context context, String imageUrl) {
		BitmapDrawable bitmapDrawable = null;
		if (imageUrl != null) {
			Bitmap bitmap = null;
			final String cacheName = MD5.getMD5Str(imageUrl);
			// The file-name key is filled by the one-argument getBitmapDrawable; the fallback
			// loadingBitBitmap uses the URL key and may block on network I/O.
			if (mImageBuffer.containsKey(cacheName)) {
				bitmap = mImageBuffer.get(cacheName);

			} else {
				bitmap = loadingBitBitmap(context, imageUrl);
			}
			if (bitmap != null) {
				bitmapDrawable = new BitmapDrawable(bitmap);
			}
		}
		return bitmapDrawable;

	}

	/**
	 * 通过imageURL读取bitmap<br/>
	 * 
	 * @param imageURL
	 * @return
	 */
	public Bitmap getBitmap(Context context, Object gView, String imageURL) {

		Bitmap bitmap = null;
		if (imageURL == null) {
			return bitmap;
		}
		if (mImageBuffer.containsKey(imageURL)) {
			bitmap = mImageBuffer.get(imageURL);
			// Only a non-null cached bitmap is applied at once: an ImageView gets it as content, a
			// RelativeLayout as background, and any other view only logs.
			if (bitmap != null) {
				if (gView instanceof ImageView) {
					ImageView imageView = (ImageView) gView;
					imageView.setImageBitmap(bitmap);
				} else if (gView instanceof RelativeLayout) {
					RelativeLayout layout = (RelativeLayout) gView;
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					layout.setBackgroundDrawable(bitmapDrawable);
				} else {
					Log.w("ImageLoader", "Unkown view get bitmap!");
				}
				return bitmap;
			}
		}

		// false selects the external-storage folder. The method returns null now and the view is
		// filled later in onPostExecute, so callers rely on the view, not the return value.
		CanvasImageTask task = new CanvasImageTask(false);
		task.execute(imageURL, gView, context, null);
		return null;

	}

	/**
	 * 释放bitmap资源<br/>
	 * 
	 * @param url
	 */
	public void releaseBitmap(String url) {
		// 释放图片资源
		if (mImageBuffer.containsKey(url)) {
			Bitmap bitmap = mImageBuffer.get(url);
			try {
				// recycle frees the pixel memory, so any view still showing this bitmap must be
				// given another one; the entry is removed even if recycle throws.
				bitmap.recycle();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mImageBuffer.remove(url);
		}
	}
	

	
	/**
	 * One-shot background loader: doInBackground reads the URL, view and context from params in
	 * that order and decodes from disk or network, and onPostExecute then caches and displays the
	 * result. The fields carry state between those two phases.
	 */
	class CanvasImageTask extends AsyncTask<Object, Void, Bitmap> {
		Bitmap bmp = null;
		private String url;
		private Object gView;
		private Context mContext;
		private boolean mIsCache = true;
		public CanvasImageTask(boolean isCache) {
			mIsCache = isCache;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			url = params[0].toString();
			gView = params[1];
			mContext = (Context)params[2];
			// If the URL was cached in the meantime, bmp stays null and nothing is applied to the
			// view.
			if (!mImageBuffer.containsKey(url)) {
				md5();
				String filename = MD5.getMD5Str(url);
				File file = null;
				// true uses the app's private cache dir; false uses external storage only when it
				// is mounted, and otherwise file stays null and the image is downloaded without
				// being saved.
				if (mIsCache) {
					if (params.length > 2) {
						file = new File(mContext.getCacheDir(), filename);
					}
				} else {
					if (checkSDCard()) { 
						if (params.length > 2) {
							file = new File(Environment
									.getExternalStorageDirectory()
									+ SDCARD_PICTURE_CACHE_PATH, filename);
							
						}
					}
				}
				
				if (file != null && file.exists()) {
					bmp = tryToDecodeImageFile(file.getPath(), 1, true);
				}
				
				if (bmp == null) {
					bmp = loadImageFromUrl(url, file);
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bm) {
			if (bm != null) {
				// Runs on the UI thread, which is why the view can be touched here.
				mImageBuffer.put(url, bm);
			}
			if (bm != null && gView != null) {
				if (gView instanceof ImageView) {
					ImageView imageView = (ImageView) gView;
					imageView.setImageBitmap(bmp);
				} else if (gView instanceof RelativeLayout) {
					RelativeLayout layout = (RelativeLayout) gView;
					layout.setBackgroundDrawable(new BitmapDrawable(bm));
				}
			}
		}

		private MD5 md5() {
			return null;
		}

	}

	/**
	 * 从网络获取icon图标
	 * 
	 * @param urlString
	 * @param file
	 * @return
	 */
	private Bitmap loadImageFromUrl(String urlString, File file) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {

			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();

			is = conn.getInputStream();
			int length = conn.getContentLength();
			// getContentLength returns -1 when the server sends no length; then the stream is
			// decoded directly and nothing is saved.
			if (length >= 0) {
				byte[] imgData = new byte[length];
				int readLen = 0;
				int destPos = 0;
				// Reads chunks of at most 1024 bytes until length bytes arrive or read returns 0
				// or -1; for example, a length of 2500 takes reads of 1024, 1024 and 452.
				while (destPos < length
						&& (readLen = is.read(imgData, destPos,
								Math.min(1024, length - destPos))) > 0) {
					destPos += readLen;
				}
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length);
				// The raw downloaded bytes are saved, not a re-encoded bitmap, so the file keeps
				// the server's format and is written even when decoding returned null.
				if (file != null) {
					writeBitmapToCache(imgData, file);
				}
			} else {
				Log.d(TAG, "no length!");
				bitmap = BitmapFactory.decodeStream(is);
			}

			if (is != null) {
				is.close();
			}

			if (conn != null) {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			// Every failure, including OutOfMemoryError, is logged and yields null, so callers see
			// a failed download only as a null bitmap.
			Log.d(TAG, e + "");
		} catch (IOException e) {
			Log.d(TAG, e + "");
		} catch (OutOfMemoryError error) {
			Log.d(TAG, "Image is out of menory");
		}
		return bitmap;
	}

	/**
	 * 根据BitmapFactory.Options图片压缩率对图片进行优化
	 * 
	 * @path 文件路径
	 * @size 压缩比例--1:无压缩
	 * @return bitmap for your demand
	 */
	public static Bitmap tryToDecodeImageFile(String path, int size,
			boolean isOptimise) {
		Bitmap bitmap = null;
		// A size of 1 decodes at full resolution; any other value becomes inSampleSize, so a size
		// of 4 gives a quarter of the width and height (1/16 of the pixels). Decoding errors,
		// including OutOfMemoryError, return null.
		if (size == 1) {
			try {
				bitmap = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError oe) {
				Log.d(TAG, "内存溢出 ： " + oe);
			} catch (Exception e) {
				Log.d(TAG, "tryToDecodeImageFile is Exception : " + e);
			}
		} else {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = size;// width，hight缩小为原来的1/size
				bitmap = BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError oe) {
				Log.d(TAG, "内存溢出 ： " + oe);
			} catch (Exception e) {
				Log.d(TAG, "tryToDecodeImageFile is Exception : " + e);
			}

		}
		return bitmap;

	}

	/**
	 * 一次性写入文件，提高整体效率<br/>
	 * 
	 * */
	private void writeBitmapToCache(byte[] imgData, File file) {
		if (file != null) {
			BufferedOutputStream outPutBuffer = null;
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// The stream is closed in finally whether or not the write succeeds, and errors
				// are only logged.
				outPutBuffer = new BufferedOutputStream(fos);
				outPutBuffer.write(imgData);
				outPutBuffer.flush();
			} catch (IOException e) {
				Log.e("ImageLoader", e.toString());
			} finally {
				if (outPutBuffer != null) {
					try {
						outPutBuffer.close();
					} catch (IOException e) {
						Log.e("ImageLoader", e.toString());
					}
				}
			}

		}
	}

	public boolean checkSDCard() {
		String flag = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取表情<br/>
	 * @return
	 */
	public Bitmap getEmotion(Context context, String emotionkey) {
		Bitmap bitmap = null;
		// A key is stored only with a non-null bitmap; on a miss EmotionMap supplies the resource
		// id, where 0 means no resource and yields null.
		if (mEmotions.containsKey(emotionkey)) {
			bitmap = mEmotions.get(emotionkey);
			if (bitmap != null) {
				return bitmap;
			}
		} else {
			EmotionMap map = new EmotionMap();
			int res = map.getResId(emotionkey);
			if(res != 0){
				try{
					bitmap = BitmapFactory.decodeResource(context.getResources(), res);
				}catch(OutOfMemoryError error){
					Log.d("ImageLoader", "内存溢出 ： " + error);
				}
				
				// Failed decodes are not cached, so they are retried on the next call.
				if(bitmap != null){
					mEmotions.put(emotionkey, bitmap);
				}else{
					Log.d("getEmotion", "Load image from resource file failed!");
				}	
			}
			
		}
		return bitmap;
	}

	
}
