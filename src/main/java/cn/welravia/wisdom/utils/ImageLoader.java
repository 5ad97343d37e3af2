/*
 * Builds absolute image URLs from relative paths and passes every other call straight to
 * cn.welravia.tools.ImageLoader with the same arguments. getImageUrl prefixes the path with a root
 * taken from the stored config's BASE_URL, or with a fixed http root when that value is absent or
 * empty.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.ConfigParams;

import java.io.File;

/**
 * Thin facade over cn.welravia.tools.ImageLoader; only getImageUrl and getImageRootUrl add logic of
 * their own.
 */
public class ImageLoader {

	/**
	 * 图片相对路径 ----> 绝对路径
	 */
	public static String getImageUrl(Context ctx, String relativePath) {
		// Plain concatenation with no separator handling: a root ending in a slash plus img/a.png
		// gives the root followed by img/a.png. A null relative path appends the text null.
		return getImageRootUrl(ctx) + relativePath;
	}

	/**
	 * 获取图片根路径
	 * 
	 * @param context
	 * @return 配置的基础url,未配置时返回默认地址
	 */
	private static String getImageRootUrl(Context context) {
		ConfigParams config = ConfigUtils.readConfigParams(context);
		String baseURL = null;
		if (config != null) {
			baseURL = config.getBASE_URL();
		}
		// The fallback applies when the config read yields null or BASE_URL is empty. config is
		// only dereferenced again on the non-empty branch, where it cannot be null.
		if (!StringUtil.isEmpty(baseURL)) {
			return config.getBASE_URL();
		} else {
			StringBuffer url = new StringBuffer("http://");
			url.append("www.portal.example").append(":")
					.append("8082")
					.append(File.separator);
			return url.toString();
		}
	}

	public static String getFileNameMD5(String url) {
		return cn.welravia.tools.ImageLoader.getFileNameMD5(url);
	}

	public static String getFilePath(String url) {
		return cn.welravia.tools.ImageLoader.getFilePath(url);
	}

	public static Bitmap loadBitmap(final String url,
			ProgressListener<BitmapProgress> callBack) {
		return cn.welravia.tools.ImageLoader.loadBitmap(url, callBack);
	}

	public static void loadBitmap(String imagePath, View view) {
		cn.welravia.tools.ImageLoader.loadBitmap(imagePath, view);
	}

	public static Bitmap getBitmapFromSdCard(String url) {
		return cn.welravia.tools.ImageLoader.getBitmapFromSdCard(url);
	}

	public static Bitmap getBitmapFromSdCard(String path, String imageName) {
		return cn.welravia.tools.ImageLoader.getBitmapFromSdCard(path, imageName);
	}

	public static void getBitmapFromUrl(final String url,
			final String imageName,
			final ProgressListener<BitmapProgress> callBack) {

		cn.welravia.tools.ImageLoader.getBitmapFromUrl(url, imageName, callBack);
	}

	public static Bitmap decodeFile(String filePath, int scale) {
		return cn.welravia.tools.ImageLoader.decodeFile(filePath, scale);
	}

	public static void clearOverdue() {
		cn.welravia.tools.ImageLoader.clearOverdue();
	}

	/**
	 * 清除已保存的图片
	 */
	public static void clearCache() {
		cn.welravia.tools.ImageLoader.clearCache();
	}
}
