/*
 * One resumable HTTP download run as an AsyncTask. start sets RUNNING and executes; doInBackground
 * resumes from completeSize with a Range request and writes at that offset in the file. At a
 * throttled rate it reports the shared Progress to the DataChangeListener on the worker thread and
 * to the ProgressListener on the UI thread. cancel or completion sets FINISHED, which ends the
 * read loop, and onPostExecute then unregisters it from DownloadManager.
 */
package cn.welravia.download;

import android.os.AsyncTask;

import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.tools.Log;
import cn.welravia.tools.StreamUtil;
import cn.welravia.util.Frequency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载控制
 *
 */
public class Downloader extends AsyncTask<Void, Integer, Void> implements
		DownloadContral {

	/** 任务状态 **/
	public enum Status {
		PENDING, RUNNING, FINISHED
	}
	private DownloadManager mgr;
	private String key;
	private String url;
	private int completeSize;
	private String fileName;
	private String fileDir;
	/**
	 * One object reused for every report, so a listener that keeps it sees later values.
	 */
	private Progress progress = new Progress();
	private int total;
	/**
	 * Volatile because cancel writes it from another thread while the download loop reads it.
	 */
	private volatile Status mStatus = Status.PENDING;
	private ProgressListener<Progress> mProgressListener;
	private DataChangeListener<Progress> mDataListener;

	public Downloader(DownloadInfo info, DownloadManager mgr) {
		this.mgr = mgr;
		this.key = info.getKey();
		this.url = info.getUrl();
		this.completeSize = info.getCompleteSize();
		this.fileName = info.getFileName();
		fileDir = info.getFileDir();
		total = info.getFileSize();
		progress.setKey(key);
		progress.setName(info.getName());
		progress.setFileDir(fileDir);
		progress.setFileName(fileName);
		progress.setTotal(total);
		progress.setCompleteSize(completeSize);
		progress.setUrl(url);
		progress.setIconUrl(info.getIconUrl());
	}

	public Downloader(DownloadInfo info, DownloadManager mgr,
			DataChangeListener<Progress> l) {
		this(info, mgr);
		setDataChangeListener(l);
	}

	@Override
	protected Void doInBackground(Void... unused) {
		Log.d("url:" + url);
		Log.d("fileName:" + fileName);
		Log.d("fileDir:" + fileDir);
		Log.d("completeSize:" + completeSize);
		File file = newFile(fileName, fileDir);
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		InputStream in = null;
		Frequency fre=new Frequency(600);
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			// Only a resumed download asks for a byte range; a fresh one fetches the whole body.
			if (completeSize > 0) {
				conn.setRequestProperty("Range", "bytes=" + completeSize + "-"
						+ total);
			}

			// Falls back to the server's Content-Length when no size was stored; -1 means unknown
			// and ends the task below.
			if (total <= 0) {
				total = conn.getContentLength();
			}
			if (total <= 0) {
				Log.e("download request error...");
				return null;
			}
			// "rwd" writes each block's content to storage synchronously; seeking to completeSize
			// continues after the bytes already kept.
			// A 200 reply to a ranged request carries the whole body, so writing starts from 0.
			if (completeSize > 0
					&& conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				completeSize = 0;
			}
			raf = new RandomAccessFile(file, "rwd");
			raf.seek(completeSize);
			in = conn.getInputStream();
			byte[] buffer = new byte[1024 * 10];
			int len;
			// Stops at end of stream or once status leaves RUNNING, which happens after cancel or
			// on reaching total.
			while ((len = in.read(buffer)) > 0 && isRunning()) {
				raf.write(buffer, 0, len);
				completeSize += len;
				progress.setCompleteSize(completeSize);
				progress.setTotal(total);
				// 下载完成时
				if (completeSize == total) {
					// Setting FINISHED here also ends the loop, and it forces the last report
					// below past the throttle.
					mStatus = Status.FINISHED;
				}
				//刷新频率降速
				if(fre.toRun()||mStatus==Status.FINISHED){
					
					// 更新进度
					if (mDataListener != null) {
						mDataListener.onDataUpdate(progress);
					}
					// Passes no values; onProgressUpdate reads the shared progress instead.
					publishProgress();
				}
			}
		} catch (MalformedURLException ex) {
			Log.e(ex.getMessage(), ex);
		} catch (IOException ex) {
			Log.e(ex.getMessage(), ex);
		} finally {
			StreamUtil.closeSilently(in);
			StreamUtil.closeSilently(raf);
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		if (mProgressListener != null) {
			mProgressListener.onProgressUpdate(progress);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		// Frees the manager slot whether the download completed, failed or was stopped.
		remove();
		if (mProgressListener != null) {
			mProgressListener.onPostExecute(progress);
		}
	}

	private File newFile(String fileName, String fileDir) {
		File dir = new File(fileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(fileDir, fileName);
	}

	private void remove() {
		if (mgr != null) {
			mgr.removeThread(progress.getKey());
		}
	}

	@Override
	public void cancel() {
		// Only flags the loop to stop; the background thread ends at its next loop check, and
		// onPostExecute then runs.
		remove();
		mStatus = Status.FINISHED;
	}

	public void start() {
		// Status must be RUNNING before execute, or the loop would stop at once; AsyncTask allows
		// execute only once per instance, so a Downloader cannot be restarted.
		mStatus = Status.RUNNING;
		execute();
	}

	@Override
	public boolean isRunning() {
		return Status.RUNNING.equals(mStatus);
	}

	@Override
	public Progress getProgress() {
		return progress;
	}

	public void setProgressListener(ProgressListener<Progress> l) {
		mProgressListener = l;
	}

	public void setDataChangeListener(DataChangeListener<Progress> l) {
		mDataListener = l;
	}

	@Override
	public String getKey() {
		return key;
	}
}
