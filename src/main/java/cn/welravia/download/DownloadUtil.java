/*
 * Static download helpers: the URL-to-key hash shared with DownloadManager, the target folder on
 * the SD card, a percentage formatter, a check that clears files with no record, and a remote size
 * query.
 */
package cn.welravia.download;

import android.content.Context;

import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.sqliteffcs.service.DownloadInfoService;
import cn.welravia.tools.Log;
import cn.welravia.tools.MD5;
import cn.welravia.tools.SdCardTool;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 
 * 下载操作类
 *
 */
public class DownloadUtil {

	/**
	 * 生成Key
	 */
	public static String getDownloadKey(String url) {
		return MD5.getMD5Str(url);
	}

	/**
	 * 保留到整数位
	 */
	public static String formatPercent(int divisor, int dividend) {
		// Float division avoids integer truncation; e.g. formatPercent(200, 50) gives 0.25,
		// printed as "25%".
		float de = divisor;
		float dd = dividend;
		DecimalFormat percentFormat = new DecimalFormat("0%");
		return percentFormat.format(dd / de);
	}

	public static String getFileDir() {
		return SdCardTool.getSdcardDir() + Config.FILE_TEMP_DIR;
	}

	/**
	 * 判断是否已经下载
	 */
	public static DownloadInfo isDownloaded(Context mContext, String url) {
		String key = getDownloadKey(url);
		String fileDir = getFileDir();
		DownloadInfo info = DownloadInfoService.getInstance(mContext)
				.loadByKey(key);
		File file = new File(fileDir + key);
		// A file without a record cannot be resumed, so it is removed; the record, or null, is
		// returned either way.
		if (info == null && file.exists()) {
			file.delete();
		}
		return info;
	}

	/**
	 * 根据URL获取文件大小
	 */
	public static int fileSizeFromNet(final String sURL) {
		int nFileLength = 0;
		URL url = null;
		HttpURLConnection con = null;
		try {
			url = new URL(sURL);
			con = (HttpURLConnection) url.openConnection();
			// The connection is made here; the result is -1 when the server sends no length, and 0
			// after any exception.
			nFileLength = con.getContentLength();
		} catch (MalformedURLException ex) {
			Log.e(ex.getMessage(), ex);
		} catch (IOException ex) {
			Log.e(ex.getMessage(), ex);
		} finally {
			if (con != null) {
				con.disconnect();
				con = null;
			}
		}
		return nFileLength;
	}
}
