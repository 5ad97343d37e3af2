/*
 * Reads the whole response from the first URL into memory and decodes it. It writes the same bytes
 * to fileDir/fileName when both are set and decoding worked. It then hands the filled
 * BitmapProgress to the listener in onPostExecute.
 */
package cn.welravia.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.welravia.http.entity.BitmapProgress;
import cn.welravia.tools.Log;
import cn.welravia.tools.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一张图片：有目录时存为目录下的文件，完成后把图片交给监听者（失败时图片为null）
 */
public class ImageGetter extends AsyncTask<String, BitmapProgress, BitmapProgress> {

	private String fileDir;
	private String fileName;
	/**
	 * Optional; with no listener set, the result is dropped.
	 */
	private ProgressListener<BitmapProgress> listener;

	public ImageGetter() {
	}

	public ImageGetter(String fileDir, String fileName) {
		this.fileDir = fileDir;
		this.fileName = fileName;
	}

	public void setProgressListener(ProgressListener<BitmapProgress> listener) {
		this.listener = listener;
	}

	@Override
	protected BitmapProgress doInBackground(String... urls) {
		BitmapProgress progress = new BitmapProgress();
		progress.setUrl(urls[0]);
		progress.setFileDir(fileDir);
		progress.setFileName(fileName);
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Reads until the end of the stream, so a 5000-byte image is copied whole before
			// anything is decoded.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			byte[] data = out.toByteArray();
			progress.setTotal(data.length);
			// Both sizes are set once, after the full read, so no partial progress is reported:
			// the 5000-byte example gets total 5000 and completeSize 5000.
			progress.setCompleteSize(data.length);
			progress.setBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			// The file is written only for bytes that decoded to an image, so a body that does not
			// decode is never saved.
			if (fileDir != null && fileName != null && progress.getBitmap() != null) {
				new File(fileDir).mkdirs();
				FileOutputStream fos = new FileOutputStream(new File(fileDir, fileName));
				fos.write(data);
				fos.close();
			}
		} catch (Exception e) {
			// Any failure is logged and the progress is still returned, with a null bitmap if the
			// failure came before decoding.
			Log.e("image download error: " + e, e);
		} finally {
			// The stream and the connection are released on both the success and the failure path.
			StreamUtil.closeSilently(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return progress;
	}

	@Override
	protected void onPostExecute(BitmapProgress progress) {
		if (listener != null) {
			listener.onPostExecute(progress);
		}
	}
}
