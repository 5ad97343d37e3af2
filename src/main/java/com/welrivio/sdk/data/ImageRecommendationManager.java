/*
 * Keeps one shared list of image recommendations, its completion date and a cached copy under the
 * SDK root's recommendation folder. The constructor clears state and then reads
 * image_recommendation.xml. loadImageRecommendation takes one of two paths. If
 * validImageRecommendation passes, it queues MSG_LOAD_RESULT on a handler built around this
 * manager. Otherwise it asks the server. A server reply is split into entries, then each entry's
 * image is requested one after another. Only after the last one succeeds is the date stamped, the
 * OnDownloader told, and the list written back to disk.
 */
package com.welrivio.sdk.data;

import android.os.Handler;
import android.util.Xml;

import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.DateFormatUtil;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlSerializer;

public class ImageRecommendationManager implements OnHttpRequestResult {
	static final int MSG_LOAD_RESULT = 0;

	private static final String TAG = "ImageRecommendationManager";
	/**
	 * Created lazily by instance(). destroy() only drops the reference, so the next instance()
	 * runs the constructor and reads the cached XML again.
	 */
	private static ImageRecommendationManager _instance = null;

	public static void destroy() {
		if (_instance != null) {
			_instance = null;
		}
	}

	public static ImageRecommendationManager instance() {
		if (_instance == null)
			_instance = new ImageRecommendationManager();
		return _instance;
	}

	/**
	 * Two days in milliseconds, 172,800,000, which still fits in an int.
	 */
	private static int EXPIRE_TIME = 1000 * 60 * 60 * 24 * 2;
	/**
	 * Position in imageRecommendationsList of the entry whose image is being requested. It is
	 * reset to 0 for each new server reply.
	 */
	private int currentDownloadImageIndex = 0;
	/**
	 * Holds ImageRecommendation objects. initImageRecommendation clears this same object rather
	 * than replacing it, so a list obtained from getImageRecommendations() is emptied and refilled
	 * with it.
	 */
	List imageRecommendationsList;
	/**
	 * Set to the current time when the last image of a download arrives. validImageRecommendation
	 * measures the two-day expiry from it.
	 */
	Date imageRecommendationsDate;
	private OnDownloader onDownloader;

	private Handler handler = new LoadResultHandler(this);

	private ImageRecommendationManager() {
		initImageRecommendation();
		loadImageRecommendationFromLocal();
	}

	/**
	 * Builds the whole XML in a StringWriter before opening the file, so a failure while
	 * serializing leaves any existing image_recommendation.xml untouched. Each entry also writes
	 * its own image through writeImageToLocal. Exceptions are only printed, and the result is true
	 * either way.
	 */
	private boolean WriteImageRecommendationToLocal() {
		Log.i(TAG, "WriteImageRecommendationToLocal()");

		String rootPath = Configure.getRootdir() + File.separator
				+ "recommendation";

		try {
			File file = new File(rootPath);
			if (!file.exists())
				file.mkdir();

			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "image_recommendation");
			serializer.startTag(null, "update_time");
			serializer.text(DateFormatUtil.format("yyyy-MM-dd kk:mm:ss",
					imageRecommendationsDate));
			serializer.endTag(null, "update_time");
			for (int i = 0; i < imageRecommendationsList.size(); i++) {
				ImageRecommendation imageRecommendation = (ImageRecommendation) imageRecommendationsList
						.get(i);
				serializer.startTag(null, "recommendation");
				serializer.startTag(null, "id");
				serializer.text(String.valueOf(imageRecommendation.getId()));
				serializer.endTag(null, "id");
				serializer.startTag(null, "type");
				serializer.text(String.valueOf(imageRecommendation.getType()));
				serializer.endTag(null, "type");
				serializer.startTag(null, "content");
				serializer.text(String.valueOf(imageRecommendation.getContent()));
				serializer.endTag(null, "content");
				serializer.endTag(null, "recommendation");

				imageRecommendation.writeImageToLocal();
			}
			serializer.endTag(null, "image_recommendation");
			serializer.endDocument();

			OutputStream stream = new FileOutputStream(rootPath
					+ File.separator + "image_recommendation.xml");
			OutputStreamWriter writer2 = new OutputStreamWriter(stream);
			writer2.write(writer.toString());
			writer2.close();
			stream.close();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Clears the date as well as the list, so validImageRecommendation reports false until the
	 * date is set again.
	 */
	private void initImageRecommendation() {
		if (imageRecommendationsList == null)
			imageRecommendationsList = new ArrayList();
		else
			imageRecommendationsList.clear();
		imageRecommendationsDate = null;
	}

	private boolean loadImageRecommendationFromLocal() {
		Log.i(TAG, "loadImageRecommendationFromLocal()");

		String imageRecommendationPath = Configure.getRootdir()
				+ File.separator + "recommendation" + File.separator
				+ "image_recommendation.xml";
		File imageRecommendationFile = new File(imageRecommendationPath);
		// A missing cache file just leaves the list empty; the constructor ignores the return
		// value.
		if (!imageRecommendationFile.isFile())
			return false;
		else {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// SAX parsing runs synchronously on the calling thread, here during construction,
				// with a handler that is given this manager.
				factory.newSAXParser().parse(imageRecommendationFile,
						new ImageRecommendationXmlHandler(this));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

	}

	final void notifyOnDownloader(boolean success) {
		if (onDownloader != null)
			onDownloader.onDownload(success);
	}

	/**
	 * A null result means the request failed. Otherwise the old list and date are cleared before
	 * parsing, so a reply with no usable entries leaves the manager empty and reports false.
	 */
	private void onRecommendationHttpResult(String result) {
		if (result != null) {
			initImageRecommendation();

			// entries are separated by blank lines
			int index = 0;
			// For "A\n\nB\n\nC" the loop parses A and B, while the text after the last blank line,
			// here C, is dropped. Entries for which parse returns null are skipped.
			while ((index = result.indexOf("\n\n")) != -1) {
				String imageRecommendationString = result.substring(0, index);
				ImageRecommendation imageRecommendation = ImageRecommendation
						.parse(imageRecommendationString);
				if (imageRecommendation != null)
					imageRecommendationsList.add(imageRecommendation);
				result = result.substring(index + 2);
			}

			if (imageRecommendationsList.size() == 0) {
				notifyOnDownloader(false);
				return;
			}

			// Starts the sequential image chain at the first entry;
			// onRecommendationImageHttpResult advances it.
			currentDownloadImageIndex = 0;
			requestImageRecommendationHttpImage();
		} else
			notifyOnDownloader(false);
	}

	/**
	 * Each success moves one entry forward. With three entries, the third success brings the index
	 * to 3, which stamps the date, notifies true and saves. A failure stops the chain with the
	 * date still null, so a partly downloaded list stays invalid.
	 */
	final void onRecommendationImageHttpResult(Boolean success) {
		if (!success) {
			notifyOnDownloader(false);
		} else {
			++currentDownloadImageIndex;
			if (currentDownloadImageIndex >= imageRecommendationsList.size()) {
				imageRecommendationsDate = new Date();
				notifyOnDownloader(true);

				// Saving runs after the listener was told, so the listener sees the new list
				// before it is on disk.
				WriteImageRecommendationToLocal();
			} else {
				requestImageRecommendationHttpImage();
			}
		}
	}

	private void requestImageRecommendationHttpImage() {
		// Reached only with a non-empty list and an index below its size.
		ImageRecommendation imageRecommendation = (ImageRecommendation) imageRecommendationsList
				.get(currentDownloadImageIndex);
		imageRecommendation
				.requestImageFromServer(new ImageRecommendationImageResult(this));
	}

	public List getImageRecommendations() {
		return imageRecommendationsList;
	}

	public OnDownloader getOnDownloader() {
		return onDownloader;
	}

	/**
	 * 加载图片推荐
	 */
	public void loadImageRecommendation() {
		boolean valid = validImageRecommendation();
		Log.i(TAG, "loadImageRecommendation() valid: " + valid);

		if (valid) {
			// The message is queued rather than handled here, so the result reaches the handler
			// later on its looper.
			handler.sendEmptyMessage(MSG_LOAD_RESULT);
		} else {
			loadImageRecommendationFromServer();
		}
	}

	/**
	 * 从服务器加载图片推荐
	 */
	public void loadImageRecommendationFromServer() {
		String url = "";
		// Only the "smallfash" third id uses the third-client path, with the id appended.
		if ("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.reader.example/third_client/client_image_recommendations/get_all/"
					+ Configure.getThirdId();
		} else {
			url = "http://wap.reader.example/ebook/client_image_recommendations/get_all";
		}
		// This manager is passed as the listener, so the reply goes through onHttpRequestResult.
		Http.httpRequestAsyn(url, this);
	}

	@Override
	public void onHttpRequestResult(String result) {
		onRecommendationHttpResult(result);
	}

	public void setOnDownloader(OnDownloader onDownloader) {
		this.onDownloader = onDownloader;
	}

	public boolean validImageRecommendation() {
		boolean valid = true;

		// The data is invalid when nothing is held, when it is two days old or more, or when any
		// entry's getImage() is null. For example, data stamped 47 hours ago with every image
		// present is valid.
		if (imageRecommendationsDate == null || imageRecommendationsList.isEmpty())
			valid = false;
		else if ((new Date()).getTime() - imageRecommendationsDate.getTime() >= EXPIRE_TIME)
			valid = false;
		else {
			for (int i = 0; i < imageRecommendationsList.size(); ++i) {
				ImageRecommendation imageRecommendation = (ImageRecommendation) imageRecommendationsList
						.get(i);
				if (imageRecommendation.getImage() == null) {
					valid = false;
					break;
				}
			}
		}
		return valid;
	}
}
