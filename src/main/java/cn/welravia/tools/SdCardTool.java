package cn.welravia.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储卡工具
 */
public class SdCardTool {

	public static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean exists() {
		return isMounted();
	}

	/** 存储卡根目录，不带结尾的"/" */
	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 把图片存为dir下的name文件（.png存PNG，其它存JPEG），失败返回null */
	public static File save(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return null;
		}
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
					100, out);
			out.flush();
			return file;
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
			return null;
		} finally {
			StreamUtil.closeSilently(out);
		}
	}
}
