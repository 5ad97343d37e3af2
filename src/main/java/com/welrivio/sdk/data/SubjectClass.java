package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.Handler;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a subject category that holds its Subject entries in insertion order and loads its
 * icon. loadIcon() returns an in-memory icon or starts a SubjectClassIconLoadThread;
 * loadIconFromHttp() requests the PNG asynchronously with this object as the callback.
 * onHttpRequestResult() caches the downloaded bitmap in memory and on disk and then forwards it to
 * the stored listener. identification keys both the request path and the cached file name.
 */
public class SubjectClass implements OnHttpImageRequestResult {
	private static final String TAG = "SubjectClass";
	static final int MSG_LOAD_COVER_FROM_LOCAL_RESULT = 0;

	String identification;
	private String name;
	private List list;

	Handler handler = new SubjectClassHandler(this);
	Bitmap icon;
	OnHttpImageRequestResult onHttpImageRequestResult;

	public SubjectClass() {
		list = new LinkedList();
	}

	public void addSubject(Subject subject) {
		list.add(subject);
	}

	/**
	 * Called with the downloaded icon; it caches it, writes it to disk when non-null, then passes
	 * it to the listener stored by loadIcon().
	 */
	@Override
	public void onHttpRequestResult(Bitmap bitmap) {
		icon = bitmap;
		writeIcon2Local(bitmap);
		onHttpImageRequestResult.onHttpRequestResult(icon);
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getIdentification() {
		return identification;
	}

	public String getName() {
		return name;
	}

	public List getSubjects() {
		return list;
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	/**
	 * A cached icon is delivered synchronously; otherwise the listener is kept and loading moves
	 * to a background thread.
	 */
	public void loadIcon(OnHttpImageRequestResult onHttpImageRequestResult) {
		if (icon != null) {
			Log.i(TAG, "loadIcon() from memory");
			onHttpImageRequestResult.onHttpRequestResult(icon);
		} else {
			this.onHttpImageRequestResult = onHttpImageRequestResult;
			loadIconFromLocal();
		}
	}

	final void loadIconFromHttp() {
		String url = "";
		// The "smallfash" third id adds that id to the image path; others use the default path.
		if ("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.iqiyoo.com/third_client/client_subject_class_image/" + Configure.getThirdId() + "/" + identification + ".png";
		} else {
			url = "http://wap.iqiyoo.com/ebook/client_subject_class_image/" + identification + ".png";
		}
		// Passing this routes the result through onHttpRequestResult(), which caches it and
		// notifies the stored listener.
		Http.httpRequestImageAsyn(url,
				this);
	}

	private void loadIconFromLocal() {
		new SubjectClassIconLoadThread(this).start();
	}

	/**
	 * Writes a PNG at quality 100 to recommendation/subject_class_image/<identification>.iqipng,
	 * creating directories as needed; null bitmaps are skipped.
	 */
	private void writeIcon2Local(Bitmap bitmap) {
		if (bitmap != null) {
			String dir = Configure.getRootdir() + File.separator
					+ "recommendation" + File.separator
					+ "subject_class_image";
			try {
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}

				OutputStream out = new FileOutputStream(dir + File.separator
						+ identification + ".iqipng");
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public void setName(String name) {
		this.name = name;
	}
}
