package cn.welravia.external.shoot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welravia.external.shoot.common.ShootConstants;
import cn.welravia.tools.MD5;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Caches decoded images in memory keyed by url or by the MD5 of the url, and on external storage
 * in files named by the MD5 of the url.
 */
public class ImageLoader {

	public static final String TAG = "ImageLoader";

	/**
	 * SD卡中的photo cache路径
	 */
	public static final String SDCARD_PICTURE_CACHE_PATH = "/wisdomcity/image/menu/";

	private static ImageLoader mInstance = new ImageLoader();

	// store Bitmaps in memory
	HashMap<String, Bitmap> mImageBuffer = null;

	// Emotion Bitmap
	private HashMap<String, Bitmap> mEmotions = null;

	/**
	 * 15天的时间戳
	 */
	private static final long FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000;

	public ImageLoader() {
		mImageBuffer = new HashMap<String, Bitmap>() {
			@Override
			public synchronized Bitmap get(Object key) {
				return super.get(key);
			}

			@Override
			public synchronized Bitmap put(String key, Bitmap value) {
				return super.put(key, value);
			}

			@Override
			public synchronized boolean containsKey(Object key) {
				return super.containsKey(key);
			}

			@Override
			public synchronized Bitmap remove(Object key) {
				return super.remove(key);
			}
		};
		mEmotions = new HashMap<String, Bitmap>();

		// 创建目录
		if (checkSDCard()) {
			// Creates the cache directory only when external storage is mounted; otherwise file
			// caching is skipped and images come from the network.
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
		}
		// remove cached images older than 15 days
		clearSingleTempFiles();
	}

	public static ImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader();
		}
		return mInstance;
	}

	/**
	 * This will open the cache directory and delete the cached images older than 15 days.
	 */
	public void clearSingleTempFiles() {
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (file != null && file.exists()) {
				File filelist[] = file.listFiles();
				File tempfile = null;
				// listFiles() returns null if the directory cannot be read, so this loop would
				// then throw.
				for (int i = 0; i < filelist.length; i++) {
					tempfile = filelist[i];
					// A file counts as expired when its last-modified time is more than
					// FIFTEEN_DAYS before now.
					if (System.currentTimeMillis()
							- tempfile.lastModified() > FIFTEEN_DAYS) {
						tempfile.delete();
					}
				}
			}
		}
	}

	/**
	 * This will open the cache directory and delete every file in it.
	 * 
	 * @param ctx
	 */
	public void clearAllTempFiles(Context ctx) {
		if (checkSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ SDCARD_PICTURE_CACHE_PATH);
			if (file != null && file.exists()) {
				File filelist[] = file.listFiles();
				for (int i = 0; i < filelist.length; i++) {
					filelist[i].delete();
				}
			}
		}
	}

	/**
	 * Runs the deletion on a new thread so file I/O stays off the calling thread.
	 */
	public void asynClearAllImageFiles(final Context ctx) {
		new Thread() {
			public void run() {
				clearAllTempFiles(ctx);
			};
		}.start();

	}

	/**
	 * This will get the image from the hashMap, or else from the sdcard cache or the url.
	 * 
	 * @param context
	 * @param url
	 * @return the Bitmap, or null if the url is empty or loading failed
	 */
	public Bitmap loadingBitBitmap(Context context, String url) {
		Bitmap bmp = null;
		if (url == null || url.length() == 0) {
			return null;
		}
		// The buffer is keyed by the raw url here, so entries stored under the MD5 name are not
		// found by this lookup.
		if (mImageBuffer.containsKey(url)) {
			bmp = mImageBuffer.get(url);
		} else {
			bmp = readyLoad(context, url);
		}

		return bmp;
	}

	/**
	 * This will load the image using the sdcard cache directory.
	 * 
	 * @param context
	 * @param url
	 * @return the loaded Bitmap or null
	 */
	private Bitmap readyLoad(Context context, String url) {
		return readLoad(context, Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH, url);
	}

	/**
	 * This will decode the cached file in the given path, or download it from the url.
	 * 
	 * @param context
	 * @param path
	 * @param url
	 * @return the loaded Bitmap or null
	 */
	private Bitmap readLoad(Context context, String path, String url) {
		Bitmap bmp = null;
		// The cache file name is the MD5 of the url, so the same url always maps to the same file.
		String fileName = MD5.getMD5Str(url);
		File file = new File(path, fileName);
		if (file != null && file.exists()) {
			bmp = tryToDecodeImageFile(file.getPath(), 1, true);

		}
		// A cached file that fails to decode falls through to a fresh download, which overwrites
		// it.
		if (bmp != null) {
			mImageBuffer.put(url, bmp);
		} else {
			bmp = loadImageFromUrl(url, file);

			if (bmp != null) {
				mImageBuffer.put(url, bmp);
			}
		}
		return bmp;
	}

	/**
	 * This will get the bitmap from hashmap without decode it in sdcard.
	 * 
	 * @param imageURL
	 * @return bitmap
	 */
	public Bitmap getBitmap(String imageURL) {
		if (imageURL != null) {
			if (mImageBuffer.containsKey(imageURL)) {
				return mImageBuffer.get(imageURL);
			}
		}
		return null;
	}

	/**
	 * 根据URL获取本地文件
	 * 
	 * @param imageUrl
	 * @return
	 */
	public File getFileByUrl(final String imageUrl) {
		String fileName = MD5.getMD5Str(imageUrl);
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		return new File(path, fileName);
	}

	/**
	 * This will get the bitmapDrawable from sdcard without any notice.
	 * 
	 * @param imageUrl
	 * @return bitmapDrawable
	 */
	public BitmapDrawable getBitmapDrawable(final String imageUrl) {
		BitmapDrawable bmp = null;
		String fileName = MD5.getMD5Str(imageUrl);
		String path = Environment.getExternalStorageDirectory()
				+ SDCARD_PICTURE_CACHE_PATH;
		File file = new File(path, fileName);
		if (file != null && file.exists()) {
			// Decodes straight from disk; the bitmap is buffered under the MD5 file name rather
			// than the url.
			bmp = (BitmapDrawable) BitmapDrawable.createFromPath(path
					+ fileName);
		}
		if (bmp != null) {
			mImageBuffer.put(fileName, bmp.getBitmap());
		} else {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * This will get the bitmapDrawable from hashmap when it has. It needn't create thread to get
	 * the bitmap.
	 * 
	 * @param imageURL
	 * @return bitmapDrawable
	 */
	public BitmapDrawable getBitmapDrawable(Context context,
			final String imageURL) {
		BitmapDrawable drawable = null;
		if (null != imageURL) {
			String cacheName = MD5.getMD5Str(imageURL);
			Bitmap bitmap = null;
			// Checks the MD5-keyed entry first, then falls back to the url-keyed lookup and load.
			if (mImageBuffer.containsKey(cacheName)) {
				bitmap = mImageBuffer.get(cacheName);
			} else {
				bitmap = loadingBitBitmap(context, imageURL);
			}
			if (null != bitmap) {
				drawable = new BitmapDrawable(bitmap);
			}
		}
		return drawable;
	}

	/**
	 * This will show the cached bitmap on the view, or else start a task to load it.
	 * 
	 * @param context
	 * @param view
	 * @param imageURL
	 * @return the cached bitmap, or null if it is loaded asynchronously
	 */
	public Bitmap getBitmap(Context context, Object view, String imageURL) {
		Bitmap bmp = null;
		// load bitmap with hash cache
		if (imageURL == null) {
			return null;
		}
		if (mImageBuffer.containsKey(imageURL)) {
			bmp = mImageBuffer.get(imageURL);
			if (bmp != null) {
				if (view instanceof ImageView) {
					ImageView iv = (ImageView) view;
					iv.setImageBitmap(bmp);
				} else if (view instanceof RelativeLayout) {
					RelativeLayout rl = (RelativeLayout) view;
					BitmapDrawable bd = new BitmapDrawable(bmp);
					rl.setBackgroundDrawable(bd);
				} else {
					Log.w(TAG, "Unkown view get bitmap!");
				}
				return bmp;
			}
		}

		// load bitmap from url
		new CanvasImageTask(false).execute(imageURL, view, context);
		return null;
	}

	class CanvasImageTask extends AsyncTask<Object, Void, Bitmap> {
		private String url;
		private Object gView;
		private Context mContext;
		Bitmap bmp = null;

		private boolean mIsCache = true;

		public CanvasImageTask(boolean isCache) {
			this.mIsCache = isCache;
		}

		// first stage
		@Override
		protected Bitmap doInBackground(Object... params) {
			url = params[0].toString();
			gView = params[1];
			// Callers must pass url, view and context in this order.
			mContext = (Context) params[2];

			if (!mImageBuffer.containsKey(url)) {
				String fileName = MD5.getMD5Str(url);
				File file = null;
				// mIsCache chooses the app's internal cache dir; otherwise external storage is
				// used, only when mounted.
				if (mIsCache) {
					if (params.length > 2) {
						file = new File(mContext.getCacheDir(), fileName);
					}
				} else {
					if (checkSDCard() && params.length > 2) {
						file = new File(Environment
								.getExternalStorageDirectory()
								+ SDCARD_PICTURE_CACHE_PATH, fileName);
					}
				}
				if (file != null && file.exists()) {
					bmp = tryToDecodeImageFile(file.getPath(), 1, true);
				}
				if (bmp != null) {
					mImageBuffer.put(url, bmp);
				} else {
					// file may be null here, in which case the download is decoded but not written
					// to disk.
					bmp = loadImageFromUrl(url, file);
					if (bmp != null) {
						mImageBuffer.put(url, bmp);
					}
				}
			}
			return bmp;
		}

		// second stage
		@Override
		protected void onPostExecute(Bitmap bm) {
			if (null != bm && gView instanceof ImageView) {
				ImageView gImage = (ImageView) gView;
				// Only ImageView targets are updated after loading; other view types get nothing.
				gImage.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * This will delete the bitmap from hashmap when it has
	 * 
	 * @param url
	 */
	public void releaseBitmap(String url) {
		if (mImageBuffer.containsKey(url)) {
			Bitmap bmp = mImageBuffer.get(url);
			try {
				// recycle() frees the pixels, so any view still showing this bitmap must not draw
				// it afterwards.
				bmp.recycle();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// The entry is removed even if recycle threw.
			mImageBuffer.remove(url);
		}
	}

	/**
	 * read bitmap or logo from url
	 * 
	 * @param urlString
	 * @return Bitmap
	 */
	private Bitmap loadImageFromUrl(String urlString, File file) {
		Bitmap bitmap = null;

		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(ShootConstants.CONN_TIMEOUT);
			conn.setReadTimeout(ShootConstants.CONN_TIMEOUT);
			InputStream is = conn.getInputStream();
			// 获取文件大小，从而确定byte[]的大小
			int length = conn.getContentLength();
			// With a known Content-Length the body is read into an exactly sized array, so it can
			// be decoded and also written to the cache file.
			if (length >= 0) {
				byte[] imgData = new byte[length];
				byte[] temp = new byte[1024];
				int readLen = 0;
				int destPos = 0;
				// Reads at most the remaining byte count each time and stops early on end of
				// stream; a short body leaves zero bytes at the tail.
				while (destPos < length
						&& (readLen = is.read(temp, 0,
								Math.min(temp.length, length - destPos))) > 0) {
					System.arraycopy(temp, 0, imgData, destPos, readLen);
					destPos += readLen;
				}
				// This is Image Bytes
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length);
				if (file != null) {
					writeBitmapToCache(imgData, file);

				}
			} else {
				Log.d(TAG, "no length!");
				bitmap = BitmapFactory.decodeStream(is);
			}
			if (is != null)
				is.close();
			if (conn != null)
				conn.disconnect();
		} catch (MalformedURLException e) {
			Log.d(TAG, "MalformedURLException");
		} catch (IOException e) {
			Log.d(TAG, "IOException");
		} catch (OutOfMemoryError E) {
			Log.d(TAG, "Image is out of menory");
		}

		return bitmap;
	}

	/**
	 * 
	 * @param filePath
	 * @param quanlity
	 * @param autoCompress
	 */
	public static Bitmap tryToDecodeImageFile(String filePath, int quanlity,
			boolean autoCompress) {
		// size 1 full size 2 half size 3 three forth....
		Bitmap bmp = null;
		try {
			// quanlity is used as inSampleSize: 2 decodes at half width and height, so a 1000x800
			// image becomes 500x400.
			if (quanlity == 1) {
				bmp = BitmapFactory.decodeFile(filePath);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = quanlity;
				bmp = BitmapFactory.decodeFile(filePath, options);
			}

		} catch (OutOfMemoryError oe) {
			// out of memory ,just catch the exception
			Log.d(TAG, "内存溢出 ： " + oe);
		} catch (Exception e) {
			Log.d(TAG, "tryToDecodeImageFile is Exception : " + e);
		}

		return bmp;
	}

	private void writeBitmapToCache(byte[] imgData, File file) {
		if (file != null) {

			FileOutputStream fos = null;
			BufferedOutputStream outPutBuffer = null;

			try {
				fos = new FileOutputStream(file);
				outPutBuffer = new BufferedOutputStream(fos);
				outPutBuffer.write(imgData);
				outPutBuffer.flush();

			} catch (IOException e) {
				Log.e(TAG, e.toString());
			} finally {
				// Closing the buffered stream flushes it and also closes the underlying
				// FileOutputStream.
				if (outPutBuffer != null) {
					try {
						outPutBuffer.close();
					} catch (IOException e) {
						Log.e(TAG, e.toString());
					}
				}
			}
		}
	}

	/** 检查SDCARD是否存在* */
	public boolean checkSDCard() {
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only or removed storage returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Get the emotion icon from the resources, caching it in memory.
	 * 
	 * @param context
	 * @param emotionkey
	 * @return bitmap
	 */
	public Bitmap getEmotion(Context context, String emotionkey) {
		Bitmap bmp = null;
		if (mEmotions.containsKey(emotionkey)) {
			bmp = mEmotions.get(emotionkey);
			// A key stored with a null value returns null without trying to decode again.
			if (bmp == null) {
				return null;
			}
		} else {
			EmotionMap emotion = new EmotionMap();
			int resId = emotion.getResId(emotionkey);
			// A resource id of 0 means no resource for this key; nothing is cached and null is
			// returned.
			if (resId != 0) {

				try {
					bmp = BitmapFactory.decodeResource(context.getResources(),
							resId);
				} catch (OutOfMemoryError e) {
					Log.d(TAG, "内存溢出 ： " + e);
				}
				if (bmp != null) {
					mEmotions.put(emotionkey, bmp);
				} else {
					Log.d("getEmotion", "Load image from resource file failed!");
				}
			}
		}
		return bmp;
	}
}
