/*
 * Loads road images into ImageViews through a static 4 MB LruCache and a three-thread download
 * pool, both shared by every instance. The view's tag records the last requested url. The
 * main-thread callback sets the bitmap only when the tag still matches, so a reused view ends up
 * showing its newest request. Downloads fill the cache from worker threads, and later loadUrl
 * calls hit it synchronously.
 */
package cn.welravia.road.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 路况图片加载：后台下载，内存缓存，加载完成后显示到 ImageView；失败时显示默认图片。
 */
public class RoadImageLoader {

	/**
	 * Sized in bytes through getByteCount. For example, a 500x400 ARGB_8888 bitmap counts 800,000
	 * of the 4,194,304-byte budget.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * The three fixed threads never stop; extra requests wait in the pool's unbounded queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mFailImage;

	/** 大图界面（SubRoadBigPicActivity）在它上面配置显示器；loadUrl 自己下载，不经过它 */
	public final FinalBitmap finalBitmap;

	public RoadImageLoader(Context context) {
		finalBitmap = FinalBitmap.create(context);
	}

	public void setDefaultFailImage(int resId) {
		mFailImage = resId;
	}

	public Bitmap getBitmapFormCache(String url) {
		return url == null ? null : CACHE.get(url);
	}

	public void loadUrl(final ImageView view, final String url) {
		// Set before anything else, so any earlier request for this view stops matching.
		view.setTag(url);
		Bitmap cached = getBitmapFormCache(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		// Placeholder shown while downloading; a zero resId leaves the old image.
		if (mFailImage != 0) {
			view.setImageResource(mFailImage);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Drops the result if the view was tagged with another url in the
						// meantime.
						if (bitmap != null && url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second connect and read limits stop a stalled server from holding a pool thread
			// indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				// Only successful decodes are cached, so a failed url is downloaded again on the
				// next request.
				CACHE.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
