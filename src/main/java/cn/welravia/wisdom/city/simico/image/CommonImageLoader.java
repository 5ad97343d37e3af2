package cn.welravia.wisdom.city.simico.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.welravia.wisdom.city.common.Config;

/**
 * simico 图片加载：后台下载（内存缓存），失败时显示默认图；相对地址以图片服务器根地址补全
 */
public class CommonImageLoader {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mDefaultFailImage;
	private boolean mRealTimeShow = true;

	public CommonImageLoader(Context context) {
	}

	public void setDefaultFailImage(int resId) {
		mDefaultFailImage = resId;
	}

	public void setIsRealTimeShowImage(boolean realTime) {
		mRealTimeShow = realTime;
	}

	public String patternUrl(String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http")) {
			return url;
		}
		return Config.GET_IMAGE_ROOT_URL() + url;
	}

	public void loadUrl(final ImageView view, String url) {
		final String u = patternUrl(url);
		view.setTag(u);
		Bitmap cached = u == null ? null : CACHE.get(u);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (mDefaultFailImage != 0 && mRealTimeShow) {
			view.setImageResource(mDefaultFailImage);
		}
		if (TextUtils.isEmpty(u)) {
			return;
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					bm = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					bm = null;
				}
				final Bitmap result = bm;
				if (result != null) {
					CACHE.put(u, result);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!u.equals(view.getTag())) {
							return;
						}
						if (result != null) {
							view.setImageBitmap(result);
						} else if (mDefaultFailImage != 0) {
							view.setImageResource(mDefaultFailImage);
						}
					}
				});
			}
		});
	}
}
