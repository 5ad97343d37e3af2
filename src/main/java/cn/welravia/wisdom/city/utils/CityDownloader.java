/*
 * Downloads one city resource at a time into a fixed path and reports the result through an
 * AjaxCallBack. setCategory must be called before getFile or down, since the path is built from
 * the category, city code and index. setResume decides whether an existing non-empty file is
 * reused. down streams the URL on a new thread into a .tmp file, renames it into place, and posts
 * onSuccess or onFailure to the main thread.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 城市资源下载：文件存到 分类目录/城市代码/序号/md5(url)，下载完成后在主线程回调
 */
public class CityDownloader {

	/** 地市闪屏 */
	public static final int CATEGORY_SPLASH = 1;
	/** 底部导航图标 */
	public static final int CATEGORY_BOTTOM_ICONS = 3;
	/** 个人中心图标 */
	public static final int CATEGORY_PERSON_CENTER_ICONS = 4;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Category, cityCode and index stay 0, null and 0 until setCategory; category 0 and
	 * CATEGORY_SPLASH both use the splash directory.
	 */
	private int category;
	private String cityCode;
	private int index;
	private boolean resume;

	public CityDownloader(Context context) {
		mContext = context;
	}

	public void setCategory(int category, String cityCode, int index) {
		this.category = category;
		this.cityCode = cityCode;
		this.index = index;
	}

	/** 是否断点续传：false 时总是重新下载 */
	public void setResume(boolean resume) {
		this.resume = resume;
	}

	private String getRoot() {
		// Any category other than the two icon categories falls to the splash directory.
		switch (category) {
		case CATEGORY_BOTTOM_ICONS:
			return Config.SDCARD_BOTTOM_ICONS;
		case CATEGORY_PERSON_CENTER_ICONS:
			return Config.SDCARD_PERSON_CENTER_ICONS;
		default:
			return Config.SDCARD_CITY_TMP + File.separator + "splash";
		}
	}

	public File getFile(String url) {
		// For example, category 3, city code 320100 and index 2 give SDCARD_BOTTOM_ICONS/320100/2/
		// followed by the MD5 of the URL, so each URL gets its own file.
		return new File(getRoot() + File.separator + cityCode + File.separator + index + File.separator
				+ MD5.getMD5Str(url));
	}

	public void down(final String url, final AjaxCallBack<File> callBack) {
		final File file = getFile(url);
		// A cached file is returned synchronously on the calling thread, not posted to the main
		// thread like a fresh download.
		if (resume && file.exists() && file.length() > 0) {
			callBack.onSuccess(file);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// Creates the city and index directories before writing; if that fails, the
					// error surfaces when the output stream is opened.
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect timeout is 10 s and read timeout is 20 s.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// Writing to a side file means the final name only appears after a complete
					// copy, so the resume check never sees a partial download.
					File tmp = new File(file.getPath() + ".tmp");
					// An HTTP error status makes this throw, which lands in the failure branch.
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] buf = new byte[8192];
					int n;
					// read returns -1 at end of stream, and the loop stops on that.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					conn.disconnect();
					// A failed rename is treated like any other download error.
					if (!tmp.renameTo(file)) {
						throw new java.io.IOException("rename " + tmp);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					Log.w("download failed: " + url + " " + e);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}
}
