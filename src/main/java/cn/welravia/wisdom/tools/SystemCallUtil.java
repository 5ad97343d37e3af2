/*
 * Wraps two system intents. One is a media-scanner broadcast for a saved file path. The other is a
 * plain-text share that always goes through the chooser, titled with the same string used as the
 * subject.
 */
package cn.welravia.wisdom.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调用系统功能：刷新相册、系统分享
 */
public class SystemCallUtil {

	/** 通知媒体库扫描新存的图片，使其出现在相册中 */
	public static void refreshPhoto(Context context, String filePath) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
	}

	public static void systemShare(Activity activity, String title, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
