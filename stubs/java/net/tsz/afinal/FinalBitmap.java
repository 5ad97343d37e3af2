// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves: a small working
// image loader. display() takes a bitmap from the memory cache, else the disk cache, else the downloader
// (plain HTTP unless one is configured), decodes it within the maximum size on a background thread and
// hands it to the displayer on the main thread. Only the members this app calls. See README "Stand-ins".
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;
import net.tsz.afinal.bitmap.download.Downloader;

public class FinalBitmap {

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final BitmapDisplayConfig mConfig = new BitmapDisplayConfig();
	private int mThreadSize = 3;
	private ExecutorService mExecutor;
	private LruCache<String, Bitmap> mMemoryCache;
	private File mDiskCacheDir;
	private Displayer mDisplayer;
	private Downloader mDownloader;
	private boolean mExitTasksEarly;

	private FinalBitmap(Context context) {
		mContext = context.getApplicationContext();
		configMemoryCacheSize(4);
		configDiskCachePath("");
	}

	/**
	 * Gives a new loader on every call, each with its own caches and threads, while afinal's
	 * create hands back one shared instance.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		mThreadSize = Math.max(1, size);
		return this;
	}

	public FinalBitmap configBitmapMaxWidth(int width) {
		mConfig.setBitmapWidth(width);
		return this;
	}

	public FinalBitmap configBitmapMaxHeight(int height) {
		mConfig.setBitmapHeight(height);
		return this;
	}

	/** An empty path keeps the cache in the app's cache folder. */
	public FinalBitmap configDiskCachePath(String path) {
		mDiskCacheDir = path == null || path.length() == 0 ? new File(mContext.getCacheDir(), "afinalCache") : new File(path);
		return this;
	}

	/** Size of the disk cache in bytes (kept; the cache is not trimmed). */
	public FinalBitmap configDiskCacheSize(int size) {
		return this;
	}

	/** Size of the memory cache in megabytes. */
	public FinalBitmap configMemoryCacheSize(int megabytes) {
		mMemoryCache = new LruCache<String, Bitmap>(megabytes * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		return this;
	}

	public FinalBitmap configDisplayer(Displayer displayer) {
		mDisplayer = displayer;
		return this;
	}

	public FinalBitmap configDownlader(Downloader downloader) {
		mDownloader = downloader;
		return this;
	}

	public FinalBitmap configLoadingImage(Bitmap bitmap) {
		mConfig.setLoadingBitmap(bitmap);
		return this;
	}

	/** Whether a bitmap that stops being shown is recycled at once (kept; bitmaps are left to the GC). */
	public FinalBitmap configRecycleImmediately(boolean recycle) {
		return this;
	}

	/** With true, loads that have not started yet are dropped when the screen goes. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		// Nothing in this stub reads the flag, so loads already queued still run; in afinal, true
		// makes pending loads give up.
		mExitTasksEarly = exitTasksEarly;
	}

	public void display(final View view, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = mMemoryCache.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		if (view instanceof ImageView && mConfig.getLoadingBitmap() != null) {
			((ImageView) view).setImageBitmap(mConfig.getLoadingBitmap());
		}
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(mThreadSize);
		}
		// No load is tied to the view, so a view that is reused for another address keeps its
		// earlier load and may end with whichever load finishes last; afinal cancels the view's
		// earlier load.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							mMemoryCache.put(url, bitmap);
							show(view, bitmap);
						} else if (mDisplayer != null) {
							// Without a displayer, a failed load leaves the loading image in
							// place; with one, the bitmap passed is null, because nothing in this
							// stub sets it.
							mDisplayer.loadFailDisplay(view, mConfig.getLoadfailBitmap());
						}
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (mDisplayer != null) {
			mDisplayer.loadCompletedisplay(view, bitmap, mConfig);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

	private Bitmap load(String url) {
		File file = new File(mDiskCacheDir, Integer.toHexString(url.hashCode()));
		byte[] data = null;
		try {
			if (file.exists()) {
				return decode(BitmapFactory.decodeFile(file.getPath()));
			}
			data = mDownloader != null ? mDownloader.download(url) : fetch(url);
			if (data == null) {
				return null;
			}
			mDiskCacheDir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (Exception e) {
			if (data == null) {
				return null;
			}
		}
		return decode(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/** Scales the bitmap down to fit the maximum size, if one is set. */
	private Bitmap decode(Bitmap bitmap) {
		int maxW = mConfig.getBitmapWidth();
		int maxH = mConfig.getBitmapHeight();
		if (bitmap == null || maxW <= 0 || maxH <= 0 || (bitmap.getWidth() <= maxW && bitmap.getHeight() <= maxH)) {
			return bitmap;
		}
		float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	private static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
