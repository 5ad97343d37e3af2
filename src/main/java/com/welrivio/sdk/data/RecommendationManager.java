/*
 * Keeps a list of subject classes, each holding subjects, parsed from a JSON document cached as
 * subject.json in the recommendation folder. The constructor parses the cached copy.
 * loadSubjectFromServer sends the stored timestamp in its URL, and this manager receives the
 * reply. A reply that parses into at least one class replaces the list, is reported as success,
 * and replaces the cached files. An empty or unparsable reply keeps the previous list and reports
 * failure.
 */
package com.welrivio.sdk.data;

import android.text.TextUtils;

import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.DateFormatUtil;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationManager implements OnHttpRequestResult {
	private static final String TAG = "RecommendationManager";
	private static RecommendationManager _instance = null;
	/**
	 * Cleared in onSubjectHttpResult when a reply arrives while classes are already held. The
	 * static accessors let other code read or reset it.
	 */
	private static boolean loadSubjectFromServerAgain = true;
	/**
	 * True when the last reply was non-null, even an empty string that is then handled as a
	 * failure.
	 */
	private boolean loadSubjectResult;
	private OnDownloader onDownloader;
	private List subjectClasses;
	/**
	 * Value of the "timestmap" key from the last parsed document; loadSubjectFromServer puts it
	 * into the URL.
	 */
	private String timestamp;

	/**
	 * Deletes both image folders and every .xml file directly in recommendation, which includes
	 * the image_recommendation.xml written by ImageRecommendationManager. subject.json is not
	 * .xml, so it stays until it is overwritten.
	 */
	private void DeleteSubjectFromLocal() {
		String rootPath = Configure.getRootdir() + File.separator
				+ "recommendation";
		String subjectImgaePath = rootPath + File.separator
				+ "subject_class_image";
		this.delDir(new File(subjectImgaePath));
		String newSubjectImgaePath = rootPath + File.separator
				+ "new_subject_image";
		this.delDir(new File(newSubjectImgaePath));

		File recommendationDirectory = new File(rootPath);
		if (recommendationDirectory.exists())
			for (File file : recommendationDirectory.listFiles())
				if ((file.isFile()) && this.isXml(file.getName()))
					file.delete();

	}

	/**
	 * Stores the raw reply. An empty reply returns false, while a write exception is only printed
	 * and still returns true.
	 */
	private boolean WriteSubjectToLocal(String result) {

		Log.i(TAG, "WriteSubjectToLocal()");

		if (TextUtils.isEmpty(result)) {
			return false;
		}
		String rootPath = Configure.getRootdir() + File.separator
				+ "recommendation";
		try {
			File file = new File(rootPath);
			if (!file.exists()) {
				file.mkdir();
			}

			OutputStream stream = new FileOutputStream(rootPath + File.separator
					+ "subject.json");
			OutputStreamWriter writer2 = new OutputStreamWriter(stream);
			writer2.write(result);
			writer2.close();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Returns false for null, missing or plain-file input. Otherwise it deletes the files,
	 * recurses into subfolders and removes the folder, returning true whether or not each delete
	 * succeeded.
	 */
	private boolean delDir(File rootFile) {
		boolean deleted = false;
		if ((rootFile == null) || (!rootFile.exists()))
			deleted = false;
		else if (rootFile.isFile()) {
			deleted = false;
		} else {
			File files[] = rootFile.listFiles();
			int length = files.length;
			for (int index = 0; index < length; index++) {
				File subFile = files[index];
				if (subFile.isFile())
					subFile.delete();
				else if (subFile.isDirectory())
					delDir(subFile);
			}

			rootFile.delete();
			deleted = true;
		}
		return deleted;
	}

	public static RecommendationManager instance() {

		if (_instance == null)
			_instance = new RecommendationManager();
		return _instance;
	}

	private RecommendationManager() {
		initSubject();
		// Parsing the cache sets the timestamp, so the first server request carries it instead of
		// 0.
		loadSubjectFromLocal();
	}

	public static void destroy() {
		if (_instance != null) {
			_instance = null;
		}
	}

	public static boolean isLoadSubjectFromServerAgain() {
		return loadSubjectFromServerAgain;
	}

	private boolean isXml(String fileName) {
		if (fileName == null)
			return false;
		return fileName.endsWith(".xml");
	}

	private boolean loadSubjectFromLocal() {
		Log.i(TAG, "loadSubjectFromLocal()");
		String subjectJsonPath = "";
		boolean loaded = false;
		subjectJsonPath = Configure.getRootdir() + File.separator
				+ "recommendation" + File.separator + "subject.json";

		String result = "";
		BufferedReader br;
		try {
			// Any read failure, including a missing file, returns false before parsing. Lines are
			// rejoined with "\n".
			br = new BufferedReader(new FileReader(subjectJsonPath));
			String line;
			while ((line = br.readLine()) != null) {
				result += line + "\n";

			}
			br.close();

		} catch (Exception e) {
			return loaded;
		}

		// The parse result is ignored, so a cache that reads but fails to parse still returns
		// true, keeping any classes added before the failure.
		parseSubjectResult(result);

		return true;

	}

	private void initSubject() {
		subjectClasses = new LinkedList();
	}

	private void notifyOnDownloader(boolean success) {
		if (onDownloader != null)
			onDownloader.onDownload(success);
	}

	private void onSubjectHttpResult(String result) {
		// The flag drops to false even if this reply then fails, as long as classes were held
		// before it.
		if (subjectClasses.size() > 0) {
			loadSubjectFromServerAgain = false;
		}
		if (TextUtils.isEmpty(result)) {
			Log.i(TAG, "onSubjectHttpResult() result is null");
			notifyOnDownloader(false);
		} else {

			// A fresh list is needed because parsing appends. After a failed parse the previous
			// list is put back.
			List oldSubjectClasses = subjectClasses;
			initSubject();

			if (!parseSubjectResult(result)) {
				// Classes added before a parse error are discarded together with the fresh list.
				subjectClasses = oldSubjectClasses;
				notifyOnDownloader(false);
			} else {
				// Listeners are told before the old files are deleted and the new JSON is written.
				notifyOnDownloader(true);
				DeleteSubjectFromLocal();
				WriteSubjectToLocal(result);
			}
		}
	}

	public static void setLoadSubjectFromServerAgain(
			boolean loadSubjectFromServerAgain) {
		RecommendationManager.loadSubjectFromServerAgain = loadSubjectFromServerAgain;
	}

	public boolean doesLoadSubjectSuccess() {
		return loadSubjectResult;
	}

	public OnDownloader getOnDownloader() {
		return onDownloader;
	}

	public List getSubject() {

		return subjectClasses;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void loadSubjectFromServer() {

		String url = "";

		if ("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.reader.example/third_client/client_subject_classes/get_all_new_subject";
		} else {
			url = "http://wap.reader.example/ebook/client_subject_classes/get_all_new_subject";
		}
		// Example without smallfash and with timestamp "123": .../get_all_new_subject/123 followed
		// by the fixed text segment. With no timestamp, the segment before it is 0.
		if (!TextUtils.isEmpty(timestamp)) {
			url = url + "/" + timestamp;
		} else {
			url = url + "/0";
		}
		url = url + "/综合";
		// For smallfash, the third id is appended last, after the fixed segment.
		if ("smallfash".equals(Configure.getThirdId())) {
			url = url + "/" + Configure.getThirdId();
		}
		Http.httpRequestAsyn(url, this);
	}

	@Override
	public void onHttpRequestResult(String result) {
		loadSubjectResult = result != null;
		onSubjectHttpResult(result);
	}

	public boolean parseSubjectResult(String result) {

		try {
			JSONObject json = new JSONObject(result);
			// A missing timestmap key throws before any class is added. A missing key inside a
			// class or subject throws midway, leaving earlier classes in the list and returning
			// false.
			setTimestamp(json.getString("timestmap"));
			JSONArray subjectClassesJson = json
					.getJSONArray("client_subject_classes");

			for (int j = 0; j < subjectClassesJson.length(); j++) {
				JSONObject subjectClassJson = (JSONObject) subjectClassesJson
						.opt(j);
				// A class is added only after all of its subjects have parsed, so a failing
				// subject drops its whole class.
				SubjectClass subjectClass = new SubjectClass();
				subjectClass.setName(subjectClassJson.getString("name"));
				subjectClass.setIdentification(subjectClassJson
						.getString("identification"));

				JSONArray subjectsJson = subjectClassJson
						.getJSONArray("client_subjects");

				for (int k = 0; k < subjectsJson.length(); k++) {
					JSONObject subjectJson = (JSONObject) subjectsJson.opt(k);
					Subject subject = new Subject();
					subject.setClassification(subjectJson
							.getString("classification"));
					subject.setBrefName(subjectJson.getString("bref_name"));
					subject.setName(subjectJson.getString("name"));

					subject.setIdentification(subjectJson
							.getString("identification"));
					subject.setBrefIntroduction(subjectJson
							.getString("bref_introduction"));
					subject.setIntroduction(subjectJson
							.getString("introduction"));
					subject.setBid(subjectJson.getString("bid"));
					subject.setBids(subjectJson.getString("bids"));
					subject.setHasCover(subjectJson.getBoolean("has_cover"));

					subject.setBegin(DateFormatUtil.parse("yyyy-MM-dd",
							subjectJson.getString("begin")));
					subject.setEnd(DateFormatUtil.parse("yyyy-MM-dd",
							subjectJson.getString("end")));
					// optInt yields 0 when the id is missing, while the getString and getBoolean
					// reads above throw.
					subject.setClientSubjectClassId(subjectJson
							.optInt("client_subject_class_id"));

					subjectClass.addSubject(subject);
				}
				subjectClasses.add(subjectClass);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// True only when at least one class is held, so a well-formed document with an empty array
		// counts as a failure.
		return subjectClasses.size() > 0;
	}

	public void setOnDownloader(OnDownloader onDownloader) {
		this.onDownloader = onDownloader;

	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;

	}
}
