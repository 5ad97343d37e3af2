/*
 * Fetches, caches and holds a book category tree split into boy, girl and published groups, each a
 * list of second-level classifications that carry their third-level children. Data comes from
 * classification.json in the root directory or from the server. A server response that parses is
 * written back to that file, and the stored time value is sent with the next server request. One
 * shared instance is made on first use and dropped by destroy, after which a fresh, empty one is
 * built.
 */
package com.welrivio.sdk.data;

import android.text.TextUtils;

import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationManager {
	private static final String TAG = "ClassificationManager";

	public static final int TYPE_BOY = 0;

	public static final int TYPE_GIRL = 1;

	public static final int TYPE_TRADITIONAL = 2;

	/**
	 * Shared instance, created by the first instance() call.
	 */
	private static ClassificationManager _instance = null;

	public static void destroy() {
		if (ClassificationManager._instance != null) {
			// Dropping the reference discards every loaded list and the time stamp for the next
			// instance() call.
			_instance = null;
		}
	}

	public static ClassificationManager instance() {
		if (_instance == null) {
			_instance = new ClassificationManager();
		}
		return _instance;
	}

	/**
	 * 加载数据是否成功（不代表解析出来的数据有效）
	 */
	private boolean loadSuccess;

	private List boyClassifications;

	private List girlClassifications;

	private List traditionalClassifications;

	/**
	 * Value of the last parsed time key; it is added to the server URL when set.
	 */
	private String timeStamp = null;

	private ClassificationManager() {

	}

	private boolean parseJson(String data) throws JSONException {

		JSONObject main = new JSONObject(data);
		// time and class are required, and a missing one throws before any list is replaced; an
		// exception partway through class leaves the lists assigned for earlier entries in place.
		timeStamp = main.getString("time");

		JSONArray mainJasonArray = main.getJSONArray("class");
		int length = mainJasonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = mainJasonArray.getJSONObject(i);
			String firstClassName = item.getString("name");
			JSONArray itemJasonArray = item.getJSONArray("childs");
			// Names are checked in boy, girl, published order, so a name holding more than one
			// keyword fills only the first matching list. A later entry for the same group
			// replaces the earlier list, and entries matching none are ignored.
			if (firstClassName.contains("男生")) {
				boyClassifications = parseSecondClassification(itemJasonArray);
			} else if (firstClassName.contains("女生")) {
				girlClassifications = parseSecondClassification(itemJasonArray);
			} else if (firstClassName.contains("出版")) {
				traditionalClassifications = parseSecondClassification(itemJasonArray);
			}
		}

		// Returns true whenever nothing throws, even when no group matched.
		return true;
	}

	private List parseSecondClassification(JSONArray jsonArray)
			throws JSONException {
		List classifications = new ArrayList();

		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = jsonArray.getJSONObject(i);
			// Third-level entries need id and name; a missing one throws and aborts the whole
			// parse.
			JSONArray childJasonArray = item.optJSONArray("childs");
			// 不带childs的二级分类跳过
			if (childJasonArray != null) {
				SecondClassification secondClassification = new SecondClassification(
						item.getString("id"), item.getString("name"));
				int childLength = childJasonArray.length();
				for (int j = 0; j < childLength; j++) {
					JSONObject child = childJasonArray.getJSONObject(j);
					String thirdName = child.getString("name");
					ThirdClassification thirdClassification = new ThirdClassification(
							child.getString("id"), thirdName);
					secondClassification.add(thirdClassification);
				}
				classifications.add(secondClassification);
			}

		}

		return classifications;
	}

	private boolean save2Local(String data) {
		boolean bReturnValue = false;

		if (!TextUtils.isEmpty(data)) {
			String strBookFileName = null;
			String path = Configure.getRootdir();
			File fRootdir = new File(path);
			// The root folder isn't created here, so the save returns false when it is absent.
			if (fRootdir.exists()) {
				strBookFileName = path + File.separator
						+ "classification.json";
				try {
					OutputStream outputStream = new FileOutputStream(
							strBookFileName);
					OutputStreamWriter ouw = new OutputStreamWriter(
							outputStream);
					ouw.write(data);
					ouw.close();

					outputStream.close();

					bReturnValue = true;
				} catch (Exception e) {
				}
			}
		}
		return bReturnValue;
	}

	public boolean doesLoadSuccess() {
		return loadSuccess;
	}

	public List getSecondList(int type) {
		switch (type) {
		case TYPE_BOY:
			return boyClassifications;
		case TYPE_GIRL:
			return girlClassifications;
		case TYPE_TRADITIONAL:
			return traditionalClassifications;
		default:
			return null;
		}
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public boolean isDataValid() {
		// Every group must hold at least one entry; for example, an empty girl list makes the data
		// invalid even when the other two are filled.
		return (boyClassifications != null && boyClassifications.size() > 0
				&& girlClassifications != null
				&& girlClassifications.size() > 0
				&& traditionalClassifications != null && traditionalClassifications
				.size() > 0);
	}

	public boolean loadFromLocal() {
		Log.i(TAG, "loadFromLocal()");
		boolean bReturnValue = false;
		String strBookFileName = null;
		String strData = "";

		// A missing or unreadable file returns false and leaves the lists and time stamp
		// unchanged.
		strBookFileName = Configure.getRootdir() + File.separator
				+ "classification.json";
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					strBookFileName));
			String str;
			while ((str = in.readLine()) != null) {
				strData += str + "\n";
			}
			in.close();
		} catch (Exception e) {
			Log.i(TAG, "loadFromLocal(): IOException");
			return false;
		}

		if (TextUtils.isEmpty(strData)) {
			Log.i(TAG, "loadFromLocal(): cmbook.json is empty");
		} else {
			try {
				if (!parseJson(strData)) {
					Log.i(TAG, "loadFromLocal(): parseJson() return false");
				} else {
					bReturnValue = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bReturnValue;
	}

	public boolean loadFromServer() {
		Log.i(TAG, "loadFromServer()");
		boolean bReturnValue = false;

		String url = null;
		// A known time stamp is added to the end of the request path; with none, the bare path is
		// requested.
		if (!TextUtils.isEmpty(timeStamp)) {
			url = "http://wap.bookserver.example/ebook/classes/book_class/" + timeStamp;
		} else {
			url = "http://wap.bookserver.example/ebook/classes/book_class/";
		}

		loadSuccess = false;

		String response = Http.httpRequest(url);
		// loadSuccess only shows that a response arrived, so an empty or unparseable body still
		// sets it true while the method returns false.
		loadSuccess = (response != null);
		if (!TextUtils.isEmpty(response)) {
			try {
				bReturnValue = parseJson(response);
				if (bReturnValue) {
					// The cache is rewritten only after the response parses, so a response that
					// fails to parse never replaces the file; a failed save doesn't change the
					// result.
					save2Local(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bReturnValue;
	}

	/**
	 * 加载时间戳数据
	 */
	public boolean loadTimeStampFromLocal() {
		// Reads only the time key from the cached file and leaves the category lists untouched, so
		// a following loadFromServer can send it.
		Log.i(TAG, "loadFromTimeStampLocal()");
		boolean bReturnValue = false;
		String strBookFileName = null;
		String strData = "";

		strBookFileName = Configure.getRootdir() + File.separator
				+ "classification.json";
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					strBookFileName));
			String str;
			while ((str = in.readLine()) != null) {
				strData += str + "\n";
			}
			in.close();
		} catch (Exception e) {
			Log.i(TAG, "loadTimeStampFromLocal(): IOException");
			return false;
		}

		if (TextUtils.isEmpty(strData)) {
			Log.i(TAG, "loadTimeStampFromLocal(): cmbook.json is empty");
		} else {
			try {
				JSONObject main = new JSONObject(strData);
				timeStamp = main.getString("time");
				bReturnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bReturnValue;
	}
}
