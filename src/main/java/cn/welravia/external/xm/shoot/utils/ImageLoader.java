/*
 * Loads bitmaps for URLs through three tiers: an in-memory map keyed by URL, a file on external
 * storage named by the MD5 of the URL, and finally an HTTP download that is decoded and written
 * back to that file. loadingBitBitmap does this synchronously. getBitmap(Context, Object, String)
 * hands cache misses to CanvasImageTask, which runs the same steps in the background and then sets
 * the result on an ImageView or RelativeLayout. All reads and writes of the image map go through
 * the buffer* helpers, which lock on the map. Construction creates the cache directory and deletes
 * cached files older than fifteen days.
 */
package cn.welravia.external.xm.shoot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welravia.external.xm.shoot.entity.EmotionMap;
import cn.welravia.tools.MD5;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Caches decoded bitmaps in memory keyed by URL, backed by MD5-named files under the external
 * storage picture directory; the image map is accessed under its own lock, while the emotion map is
 * a plain HashMap shared without locking.
 */
public class ImageLoader {
	
	public static final String TAG = "ImageLoader";
	/**
	 * Relative path; every use appends it to the external storage directory, so the cache lives at
	 * <external storage>/wisdomcity/image/menu/.
	 */
	public static final String SDCARD_PICTURE_CACHE_PATH= "/wisdomcity/image/menu/";
	
	/**
	 * 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms, which still fits in the int arithmetic used
	 * before widening to long.
	 */
	private final static long FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000;
	/**
	 * Keys are usually URLs, but getBitmapDrawable stores and looks up MD5 file names here, so
	 * both key kinds share one map.
	 */
	HashMap<String, Bitmap> mImageBuffer = null;
	/**
	 * Emotion bitmaps keyed by emotion key; only non-null bitmaps are ever put, and access takes
	 * no lock.
	 */
	private HashMap<String, Bitmap> mEmotions = null;
	
	
	public ImageLoader() {
		super();
		mImageBuffer = new HashMap<String, Bitmap>();
		mEmotions = new HashMap<String, Bitmap>();
		// The directory is created only when external storage is mounted, so later writes to it
		// fail quietly when it is not.
		if (checkSDCard()) {
			File basePath = new File(Environment.getExternalStorageDirectory()+SDCARD_PICTURE_CACHE_PATH);
			if (basePath != null && !basePath.exists()) {
				basePath.mkdirs();
			}
		}
		clearSingleTempFiles();
	}
	
	/**
	 * 删除缓存目录中超过15天的文件
	 */
	public void clearSingleTempFiles() {
		if (checkSDCard()) {
			File basePath = new File(Environment.getExternalStorageDirectory() + SDCARD_PICTURE_CACHE_PATH);
			if (basePath != null && basePath.exists()) {
				File[] filelist = basePath.listFiles();
				// listFiles() returns null if the path is not a readable directory; the loop
				// then does nothing.
				for(int i=0;filelist!=null && i<filelist.length;i++){
					File tempfile = filelist[i];
					// Age comes from lastModified, so a cached file expires 15 days after it was
					// downloaded, however often it is read.
					if(System.currentTimeMillis()-tempfile.lastModified()>FIFTEEN_DAYS){
						tempfile.delete();
					}
				}
			}
		}
		
	}
	
	/**
	 * 删除缓存目录中的所有文件
	 * @param ctx
	 */
	public void clearAllTempFiles(Context ctx) {
		// Deletes every entry in the cache directory; a non-empty subdirectory would stay, because
		// File.delete does not remove those.
		if (checkSDCard()) {
			File basePath = new File(Environment.getExternalStorageDirectory() + SDCARD_PICTURE_CACHE_PATH);
			if (basePath != null && basePath.exists()) {
				File[] filelist = basePath.listFiles();
				for(int i=0;filelist!=null && i<filelist.length;i++){
					filelist[i].delete();
				}
			}
		}
		
	}
	
	public void asynClearAllImageFiles(final Context ctx) {
		// Runs the deletion on a new thread and returns at once, with no signal when it has
		// finished.
		new Thread(){

			@Override
			public void run() {
				clearAllTempFiles(ctx);
			}
			
		}.start();
	}
	
	/**
	 * Blocks the calling thread while it reads the disk file or downloads the image on a cache
	 * miss.
	 */
	public Bitmap loadingBitBitmap(Context context, String url) {
		Bitmap bmp = null;
		if (url == null || url.length() == 0) {
			return null;
		}
		if (bufferContains(url)) {
			bmp = bufferGet(url);
		} else {
			bmp = readyLoad(context, url);
		}
		return bmp;
	}

	private Bitmap readyLoad(Context context, String url) {
		Bitmap bmp = null;
		//读不到再到SDCARD中去加载
		String basePath = Environment.getExternalStorageDirectory()+ SDCARD_PICTURE_CACHE_PATH;
		bmp = readLoad(context, basePath, url);
		return bmp;
	}
	
	private Bitmap readLoad(Context context, String basePath, String url) {
		Bitmap bmp = null;
		String fileName = MD5.getMD5Str(url);
		File file = new File(basePath, fileName);
		if (file != null && file.exists()) {
			// A sample size of 1 decodes the file at full resolution.
			bmp = tryToDecodeImageFile(file.getPath(), 1, true);
		} 
		if(bmp !=null){
			bufferPut(url, bmp);
		}else{
			//本地读取不到则从网络加载
			bmp = loadImageFromUrl(url, file);
			if (bmp != null) {
				bufferPut(url, bmp);
			} 
		}
		return bmp;
	}
	
	/**
	 * Looks only in memory; it never touches the disk or the network.
	 */
	public Bitmap getBitmap(String imageURL) {
		Bitmap bitmap = null;
		if (imageURL!=null && bufferContains(imageURL)) {
			bitmap = bufferGet(imageURL);
		}
		return bitmap;
	}
	
	/**
	 * Builds the path only; the file may not exist yet.
	 */
	public File getFileByUrl(String imageUrl){
		String fileName = MD5.getMD5Str(imageUrl);
		String basePath = Environment.getExternalStorageDirectory()+ SDCARD_PICTURE_CACHE_PATH;
		return new File(basePath, fileName);
	}
	
	public BitmapDrawable getBitmapDrawable(String imageUrl){
		BitmapDrawable bmp = null;
		String fileName = MD5.getMD5Str(imageUrl);
		String basePath = Environment.getExternalStorageDirectory()+ SDCARD_PICTURE_CACHE_PATH;
		File file = new File(basePath, fileName);
		if (file != null && file.exists()) {
			bmp = (BitmapDrawable) BitmapDrawable.createFromPath(basePath+fileName);
		}
		if(bmp !=null){
			// Stored under the MD5 name rather than the URL, so only the two-argument
			// getBitmapDrawable finds it by that key.
			bufferPut(fileName, bmp.getBitmap());
		}else{
			
		}
		return bmp;
	}
	
	public BitmapDrawable getBitmapDrawable(Context context, String imageUrl){
		BitmapDrawable drawable = null;
		if (imageUrl != null) {
			String fileName = MD5.getMD5Str(imageUrl);
			Bitmap bitmap = null;
			// Tries the MD5 key first. On a miss it falls back to the URL-keyed path, which stores
			// its result under the URL.
			if (bufferContains(fileName)) {
				bitmap = bufferGet(fileName);
			} else {
				bitmap = loadingBitBitmap(context, imageUrl);
			}
			
			if (bitmap != null) {
				drawable = new BitmapDrawable(bitmap);
			}
		}
		return drawable;
	}
	
	/**
	 * Returns the bitmap only on a memory hit; otherwise returns null at once and the task applies
	 * the image later to an ImageView or a RelativeLayout.
	 */
	public Bitmap getBitmap(Context context, Object view, String imageURL) {
		Bitmap bitmap = null;
		if (imageURL == null) {
			bitmap = null;
		} else {
			if (bufferContains(imageURL)) {
				bitmap = bufferGet(imageURL);
				if (bitmap == null) {
					
				} else {
					if (view instanceof ImageView) {
						ImageView imageView = (ImageView)view;
						imageView.setImageBitmap(bitmap);
					} else if (view instanceof RelativeLayout) {
						RelativeLayout layout = (RelativeLayout)view;
						BitmapDrawable draw = new BitmapDrawable(bitmap);
						layout.setBackgroundDrawable(draw);
					} else {
						Log.w(TAG, "Unkown view get bitmap!");
					}
					return bitmap;
				}
			}
			CanvasImageTask imageTask = new CanvasImageTask(false);
			// The argument order url, view, context matches the indices that doInBackground reads.
			imageTask.execute(imageURL, view, context);
		}
		return null;
	}
	
	/**
	 * Release some bitmap.
	 */
	public void releaseBitmap(String url) {
		// The bitmap is recycled before removal, so any view still showing it must not draw it
		// again.
		if (bufferContains(url)) {
			Bitmap bitmap = bufferGet(url);
			try {
				bitmap.recycle();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			bufferRemove(url);
		}
	}
	
	private boolean bufferContains(String key) {
		synchronized (mImageBuffer) {
			return mImageBuffer.containsKey(key);
		}
	}
	
	private Bitmap bufferGet(String key) {
		synchronized (mImageBuffer) {
			return mImageBuffer.get(key);
		}
	}
	
	private void bufferPut(String key, Bitmap bitmap) {
		synchronized (mImageBuffer) {
			mImageBuffer.put(key, bitmap);
		}
	}
	
	private void bufferRemove(String key) {
		synchronized (mImageBuffer) {
			mImageBuffer.remove(key);
		}
	}
	
	/**
	 * Load image from url.
	 * @param urlString image url.
	 * @return Bitmap object.
	 */
	private Bitmap loadImageFromUrl(String urlString, File file) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length.
			int length = conn.getContentLength();
			if (length != -1) {
				// With a known length the bytes are buffered, which lets one byte array be both
				// decoded and written to the cache file.
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int readLen = 0;
				while ((readLen = is.read(temp)) > 0) {
					buffer.write(temp, 0, readLen);
				}
				byte[] imgData = buffer.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length);
				if (file!=null) {
					writeBitmapToCache(imgData, file);
				}
			} else {
				// Streams straight into the decoder, so nothing is written to disk in this branch.
				bitmap = BitmapFactory.decodeStream(is);
			}
			
			if (is != null) {
				is.close();
			}
			
			if (conn != null) {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}
	
	/**
	 * 
	 * 方法名称：tryToDecodeImageFile
	 * 功能描述: 统一处理解析图片文件。
	 * @param filePath
	 * @param quanlity
	 * @param autoCompress
	 * @return
	 */
	public static Bitmap tryToDecodeImageFile(String filePath, int quanlity, boolean autoCompress) {
		Bitmap bitmap = null;
		try {
			// Any value other than 1 becomes inSampleSize; for example, 2 decodes at half width
			// and half height, a quarter of the pixels.
			if (quanlity == 1) {
				bitmap = BitmapFactory.decodeFile(filePath);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = quanlity;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}
			
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Write specified bitmap to specified directory.
	 * @param imgData
	 * @param file
	 */
	private void writeBitmapToCache(byte[] imgData, File file) {
		
		BufferedOutputStream bufferedOut = null;
		if (file != null) {
			try {
				FileOutputStream fos = new FileOutputStream(file);
				bufferedOut = new BufferedOutputStream(fos);
				bufferedOut.write(imgData);
				bufferedOut.flush();
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			} finally {
				if (bufferedOut != null) {
					try {
						bufferedOut.close();
					} catch (IOException e) {
						Log.e(TAG, e.toString());
					}
				}
			}
		}
		
	}
	
	
	
	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	public boolean checkSDCard(){
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			flag = true ;
		}
		return flag;
	}
	
	
	public Bitmap getEmotion(Context context, String emotionkey){
		Bitmap bmp = null;
		// A key is present only after a successful decode, so a hit returns a bitmap. A key that
		// maps to no resource id returns null and is never cached.
		if(mEmotions.containsKey(emotionkey)){
			bmp = mEmotions.get(emotionkey);
			if(bmp == null){
			}else{
				return bmp;
			}
		} else {
			EmotionMap emotion = new EmotionMap();
			int resId = emotion.getResId(emotionkey);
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
	 * Resolves one URL in the background and applies the result to the view on the UI thread. The
	 * params must be url, view, context.
	 */
	class CanvasImageTask extends AsyncTask<Object, Void, Bitmap> {
		
		/**
		 * true reads and writes the app's internal cache directory; false uses the external
		 * storage cache when it is mounted.
		 */
		private boolean mIsCache = true;
		private String url;
		private Context mContext; 
		private Object gView; 
		Bitmap bmp=null;
		
		public CanvasImageTask(boolean isCache) {
			mIsCache = isCache;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			url = params[0].toString();
			gView = params[1];
			mContext=(Context)params[2];
			
			// On a buffer hit the buffered bitmap is returned for the view.
			if (!bufferContains(url)) {
				// Has no effect on the result; the file name comes from the static MD5.getMD5Str
				// call below.
				MD5();
				String fileName = MD5.getMD5Str(url);
				File file = null;
				if (mIsCache) {
					if(params.length > 2) {
					file = new File(mContext.getCacheDir(), fileName);
					}
				} else if (checkSDCard() && params.length > 2) {
					file = new File(Environment.getExternalStorageDirectory()+SDCARD_PICTURE_CACHE_PATH, fileName);
				}
				
				if (file != null && file.exists()) {
					bmp = tryToDecodeImageFile(file.getPath(), 1, true);
				} 
				if(bmp !=null){
					bufferPut(url, bmp);
				}else{
					bmp = loadImageFromUrl(url, file);
					if (bmp != null) {
						bufferPut(url, bmp);
					} 
				}
			} else {
				bmp = bufferGet(url);
			}
			return bmp;
				
		}
		
		private MD5 MD5() {
			return null;
		}
		
		@Override
		protected void onPostExecute(Bitmap bm) {
			// A null result leaves the view unchanged, as does a view of any other type.
			if (bm != null && gView instanceof ImageView) {
				ImageView imageView = (ImageView)gView;
				imageView.setImageBitmap(bmp);
			} else if (bm != null && gView instanceof RelativeLayout) {
				((RelativeLayout)gView).setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
	}
}
