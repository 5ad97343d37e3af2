/*
 * Static helpers for the photo screens: starting the camera or gallery for a result, turning a
 * gallery Uri into a file path, opening the full-screen viewer and the share panel, and small
 * text, image and date conversions. The camera helper and the result handling share state through
 * FILE_FULL_PATH and the two request codes. camera must therefore run before the capture result is
 * read, and a second call overwrites the path from the first.
 */
package cn.welravia.external.photo.tools;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.welravia.external.photo.activity.PhotoFullScreenActivity;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图吧工具：拍照、相册、全屏查看、分享和文字样式。
 */
public class PhotoTools {

	/** 拍照请求码 */
	public static final int REQUEST_CAMERA = 1002;
	/** 相册请求码 */
	public static final int REQUEST_ALBUM = 1001;

	/** 最近一次拍照保存的文件全路径 */
	public static String FILE_FULL_PATH;

	/**
	 * 调用相机，照片存入dir下以时间命名的jpg文件
	 */
	public static void camera(Activity activity, String dir) {
		File extCache = activity.getExternalCacheDir();
		// The folder is the given dir when it is not null; otherwise the external cache, falling
		// back to the internal cache when the external one is unavailable.
		File folder = new File(dir == null ? (extCache != null ? extCache : activity.getCacheDir()).getPath() : dir);
		folder.mkdirs();
		// Named by the current time in milliseconds, so each capture gets a new file.
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		// Saved before the camera starts, because the capture writes to this file and its path is
		// needed when the result comes back.
		FILE_FULL_PATH = file.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full-size image to this Uri instead of
		// returning it in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 调用相册
	 */
	public static void photoAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 相册返回的Uri转为文件路径
	 */
	public static String getAlbumPath(Uri uri, Activity activity) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			// If the resolver gives no cursor, the Uri's own path is used; a cursor with no rows
			// gives null.
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed in finally, so the cursor is released whether or not a row was read.
			cursor.close();
		}
	}

	/**
	 * 全屏查看图片
	 */
	public static void showFullView(Activity activity, PhotoEntity entity, String shareContent,
			boolean showBottom) {
		Intent intent = new Intent(activity, PhotoFullScreenActivity.class);
		// 相对地址由DetailImageLoader补全；不显示底栏时link是本地文件路径
		intent.putExtra("k_image_url", entity.link);
		intent.putExtra("k_thumbnail_url", entity.thumbnail);
		intent.putExtra("k_share_content", shareContent);
		intent.putExtra("k_show_bottom", showBottom);
		intent.putExtra("k_guid", entity.guid);
		activity.startActivity(intent);
	}

	/**
	 * 打开分享面板
	 */
	public static void startSharePlatform(Activity activity, String shareContent, Bitmap b,
			String shareUrl) {
		CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
		// Title and source are fixed; only the content, image and link vary per call.
		shareEntity.shareTitle = "爱城市";
		shareEntity.shareContent = shareContent;
		shareEntity.imageBitmap = b;
		shareEntity.shareSource = "随手拍";
		shareEntity.shareUrl = shareUrl;
		CustomSocialShare.shareImagePlatform(activity, shareEntity, false);
	}

	/**
	 * 标题与内容以分隔符连接，标题着色
	 */
	public static SpannableString setTextStyle(String title, String seperator, String text) {
		String t = title == null ? "" : title;
		String c = text == null ? "" : text;
		// A null or empty title returns the text unstyled and without a separator. Example: title
		// "A", separator ":" and text "b" give "A:b" with its first two characters coloured.
		if (t.length() == 0) {
			return new SpannableString(c);
		}
		SpannableString ss = new SpannableString(t + seperator + c);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(0x07, 0x99, 0xea)), 0, t.length() + seperator.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 设置TextView左侧图标
	 */
	public static void changeTextLeftIcon(Activity activity, int drawableRes, TextView view) {
		Drawable d = activity.getResources().getDrawable(drawableRes);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		view.setCompoundDrawables(d, null, null, null);
	}

	/**
	 * 图片转为jpg字节
	 */
	public static byte[] BitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, so the byte array can be large.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 日期转为"MM-dd HH:mm"
	 */
	public static String dateToString(String date) {
		try {
			// Input must match yyyy-MM-dd HH:mm:ss; the output drops the year and the seconds.
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(d);
		} catch (Exception e) {
			// Any exception, such as from unparseable or null input, returns the input unchanged.
			return date;
		}
	}
}
