/*
 * Builds the app download folder from the external storage root path plus /icity/app, without
 * creating the folder.
 */
package cn.welravia.wisdom.city.simico.activity;

import android.os.Environment;

/**
 * simico 页面的公用方法
 */
public class Utils {

	/** 下载的应用安装包所在目录 */
	public static String getAppFilePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/icity/app";
	}
}
