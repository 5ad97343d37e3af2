/*
 * Tracks active downloads by the MD5 of their URL and caps how many can be registered at once,
 * reading the cap from preferences (default 3). newDownload restores saved progress through
 * loadDownloadInfo, builds a Downloader that persists progress via DownloadDataChange, and
 * registers it. Downloader calls removeThread when it finishes or is cancelled, which frees a
 * slot. Lookups by URL hash the URL the same way, so they match the keys newDownload stores.
 */
package cn.welravia.download;

import android.content.Context;

import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.sqliteffcs.service.DownloadInfoService;
import cn.welravia.tools.MD5;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理类,主要控制下载单元的下载并控制最大并发数
 *
 */
public class DownloadManager {

	private int maxThread;
	/**
	 * Keyed by the MD5 of the URL; threadCount follows the number of entries.
	 */
	private Map<String, DownloadContral> downloadThreads = new HashMap<String, DownloadContral>();
	private Context mContext;
	private int threadCount;

	public DownloadManager(Context context) {
		this.mContext = context;
		threadCount = 0;
		maxThread = SharedPreferencesUtil.getInteger(mContext,
				Config.K_MAX_THREAD, Config.MAX_THREAD_DEFAULT);
	}

	public void removeThread(String key) {
		if (StringUtil.isEmpty(key)) {
			return;
		}

		// Decrements only when the key was present, so a second call for the same download leaves
		// the count unchanged.
		if (downloadThreads.remove(key) != null) {
			threadCount--;
		}
	}

	/**
	 * 新建一个Downloader
	 * 
	 * @param url
	 *            下载地址
	 * @return 下载控件
	 */
	public Downloader newDownload(String url, String name, String iconUrl) {
		Downloader download = null;
		// Example: with the default limit of 3 and three registered downloads, a fourth call
		// returns null and the caller must try again later.
		if (threadCount >= maxThread) {
			return download;
		}
		String key = MD5.getMD5Str(url);
		DownloadInfo info = loadDownloadInfo(key);
		info.setName(name);
		info.setUrl(url);
		info.setKey(key);
		info.setIconUrl(iconUrl);
		info.setFileDir(getFileDir());
		info.setFileName(key);

		download = new Downloader(info, this, new DownloadDataChange(mContext));
		// Adding the same URL again replaces the old entry without raising the count.
		if (downloadThreads.put(key, download) == null) {
			threadCount++;
		}
		return download;
	}

	public Downloader newDownload(String url, String name, String iconUrl,
			ProgressListener<Progress> l) {
		Downloader download = newDownload(url, name, iconUrl);
		if (download != null) {
			download.setProgressListener(l);
		}
		return download;
	}

	/**
	 * 根据Key加载下载信息
	 */
	public DownloadInfo loadDownloadInfo(String key) {
		DownloadInfo info = DownloadInfoService.getInstance(mContext)
				.findByKey(key);

		File file = new File(getFileDir() + key);

		if (info == null) {
			info = new DownloadInfo();
			if (file.exists()) {
				file.delete();
			}
		} else {
			if (file.exists()) {
				long length = file.length();
				// A file shorter than the recorded progress cannot be resumed, e.g. 3000 bytes on
				// disk against 5000 recorded, so it is deleted and progress restarts at 0.
				if (length < info.getCompleteSize()) {
					file.delete();
					info.setCompleteSize(0);
				}
			} else {
				info.setCompleteSize(0);
			}
		}
		return info;
	}

	/**
	 * 判断是否在下载
	 */
	public boolean isDownLoading(String url) {
		String key = DownloadUtil.getDownloadKey(url);
		return downloadThreads.containsKey(key);
	}

	/**
	 * 获取在下载的线程
	 */
	public Downloader getDownloader(String url) {
		Downloader down = null;
		if (StringUtil.isEmpty(url)) {
			return down;
		}
		String key = DownloadUtil.getDownloadKey(url);
		down = (Downloader) downloadThreads.get(key);
		return down;
	}

	/**
	 * 获取当前下载中的Thread列表
	 */
	public List<DownloadContral> getDownloadTheads() {
		// Returns a new list, detached from the map.
		return new ArrayList<DownloadContral>(downloadThreads.values());
	}

	public String getFileDir() {
		return DownloadUtil.getFileDir();
	}

}
