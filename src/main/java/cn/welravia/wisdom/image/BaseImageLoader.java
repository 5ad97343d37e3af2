/*
 * Loads images into ImageViews along a three-step path: the LruCache memory cache, then a file
 * under getImageDir named by the MD5 of the full address, then an HTTP download into that file.
 * Work runs on a fixed thread pool and results are posted back on the main thread, where the
 * view's tag decides whether the image still belongs to that view. stopLoading and startLoading
 * share mPaused and mPending under the mPending lock, so requests made while paused are queued and
 * resubmitted later.
 */
package cn.welravia.wisdom.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载基类：先取内存缓存，再取SD卡缓存（getImageDir下以地址的MD5为文件名），最后下载；
 * 加载中和失败时显示getLoadFailImage()。stopLoading后新的下载暂缓，startLoading时继续。
 */
public abstract class BaseImageLoader {

	/** 默认图片，按资源id共用 */
	protected static Map<Integer, Bitmap> bitMap = new HashMap<Integer, Bitmap>();

	protected Context mContext;

	/**
	 * Keyed by the full address after patternUrl, and sized in bytes through sizeOf.
	 */
	private final LruCache<String, Bitmap> mMemoryCache;

	private final ExecutorService mPool;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** 暂停时等待下载的图片 */
	private final List<Object[]> mPending = new ArrayList<Object[]>();

	private boolean mPaused = false;

	/** 为true时暂停也照常加载 */
	private boolean mRealTimeShow = false;

	public BaseImageLoader(Context context) {
		mContext = context;
		// Budget is one eighth of the heap times the subclass percent: with a 256 MB maximum and
		// 0.5 it is 16 MB, and it never drops below 1 MB. This abstract method is called from the
		// constructor, so overrides must not rely on subclass fields.
		int size = (int) (Runtime.getRuntime().maxMemory() / 8 * getMemoryCacheSizePercent());
		mMemoryCache = new LruCache<String, Bitmap>(Math.max(size, 1024 * 1024)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// getByteCount measures each entry in bytes so it matches the byte budget above.
				return value.getByteCount();
			}
		};
		// A thread count below 1 is raised to 1, since newFixedThreadPool rejects zero.
		mPool = Executors.newFixedThreadPool(Math.max(getThreadCount(), 1));
	}

	/** 补全图片地址 */
	public abstract String patternUrl(String url);

	/** SD卡缓存目录 */
	public abstract String getImageDir();

	/** 加载中和失败时显示的图片，可为null */
	public abstract Bitmap getLoadFailImage();

	/** 内存缓存占可用内存（八分之一）的比例 */
	public abstract float getMemoryCacheSizePercent();

	/** 下载线程数 */
	public abstract int getThreadCount();

	public void loadUrl(ImageView view, String url) {
		loadUrl(view, url, 0, 0);
	}

	/**
	 * 加载图片，宽高大于0时按其缩小
	 */
	public void loadUrl(final ImageView view, String url, final int width, final int height) {
		final String fullUrl = patternUrl(url);
		if (view == null) {
			// 没有控件时只下载进缓存
			if (fullUrl != null && fullUrl.length() > 0 && getBitmapFormCache(fullUrl) == null) {
				// With no view the image is only fetched to fill the caches, and only if memory
				// does not already hold it.
				submit(null, fullUrl, width, height);
			}
			return;
		}
		// The tag records the latest address for this view; results for older addresses are
		// dropped when they arrive.
		view.setTag(fullUrl);
		Bitmap cached = getBitmapFormCache(fullUrl);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		Bitmap fail = getLoadFailImage();
		if (fail != null) {
			view.setImageBitmap(fail);
		}
		if (fullUrl == null || fullUrl.length() == 0) {
			return;
		}
		// The paused check and the enqueue share the lock with stopLoading and startLoading, so a
		// request cannot slip between pausing and draining.
		synchronized (mPending) {
			if (mPaused && !mRealTimeShow) {
				// Width and height are boxed into the array and unboxed again in startLoading.
				mPending.add(new Object[] { view, fullUrl, width, height });
				return;
			}
		}
		submit(view, fullUrl, width, height);
	}

	private void submit(final ImageView view, final String url, final int width, final int height) {
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				if (bitmap != null) {
					// Cached before posting, so a repeat request hits memory even when the view
					// has moved on.
					mMemoryCache.put(url, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Sets the image only while the view's tag still equals this address, so a
						// reused view never shows a stale image.
						if (bitmap != null && view != null && url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * 内存缓存中的图片（地址已补全时直接用，否则先补全）
	 */
	public Bitmap getBitmapFormCache(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bitmap = mMemoryCache.get(url);
		// Tries the key as given, then its patternUrl form, so both raw and completed addresses
		// find the entry.
		return bitmap != null ? bitmap : mMemoryCache.get(patternUrl(url));
	}

	public void clearMemeryCache() {
		mMemoryCache.evictAll();
	}

	public void clearMemeryCacheByKey(String url) {
		if (url != null) {
			mMemoryCache.remove(url);
			mMemoryCache.remove(patternUrl(url));
		}
	}

	public void setIsRealTimeShowImage(boolean realTime) {
		mRealTimeShow = realTime;
	}

	/**
	 * 继续加载暂停期间的图片
	 */
	public void startLoading() {
		List<Object[]> pending;
		synchronized (mPending) {
			mPaused = false;
			pending = new ArrayList<Object[]>(mPending);
			mPending.clear();
		}
		for (Object[] p : pending) {
			ImageView view = (ImageView) p[0];
			// Queued views whose tag has since changed are skipped, because a newer request for
			// them was made separately.
			if (p[1].equals(view.getTag())) {
				submit(view, (String) p[1], (Integer) p[2], (Integer) p[3]);
			}
		}
	}

	/**
	 * 暂停新的下载（如列表滑动时）
	 */
	public void stopLoading() {
		synchronized (mPending) {
			mPaused = true;
		}
	}

	private Bitmap load(String url, int width, int height) {
		// The MD5 name ties each address to one file, so a later load of the same address skips
		// the network.
		File file = new File(getImageDir(), md5(url));
		if (!file.exists()) {
			download(url, file);
		}
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			// First pass only reads the dimensions into outWidth and outHeight without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			// Doubles the sample while halving still keeps both sides at least the target:
			// 1600x1200 for 300x300 goes 1, 2, 4 and decodes at 400x300.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			// A fresh Options clears inJustDecodeBounds so the second decode returns real pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			file.getParentFile().mkdirs();
			// Writing to a .tmp file and renaming means a partial download never sits under the
			// final name that load checks.
			File tmp = new File(file.getPath() + ".tmp");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			// On failure the final file is deleted so the next load tries again.
			file.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// %032x pads to 32 hex digits, keeping the leading zeros that BigInteger drops.
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			// Falls back to the string's hashCode as the file name if MD5 or UTF-8 is unavailable.
			return String.valueOf(s.hashCode());
		}
	}
}
