/*
 * Loads and refreshes the SubjectClass list for this manager, using subject_publish.json in the
 * recommendation directory as an on-disk cache. The private constructor, run once through
 * instance(), parses the cached file so data is available before any request.
 * loadSubjectFromServer() sends an asynchronous request whose path includes the stored timestamp,
 * and onHttpRequestResult() handles the reply. A reply that parses into at least one class
 * replaces the list, is reported to the OnDownloader, and becomes the new cache file after old
 * images and .xml files are removed. It also logs progress through the package Log class.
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationManagerPublish implements OnHttpRequestResult
{
	private static final String TAG = "RecommendationManagerPublish";
	/**
	 * Lazily built by instance(); after destroy() a fresh object rereads the cache file.
	 */
	private static RecommendationManagerPublish _instance = null;
	/**
	 * Static, so it is shared and survives destroy(). A reply arriving while the list is non-empty
	 * turns it false, and only the setter turns it true again.
	 */
	private static boolean loadSubjectFromServerAgain = true;
	/**
	 * True when the last reply was not null, so an empty reply still counts here even though
	 * listeners are told false.
	 */
	private boolean loadSubjectResult;
	private List subjectClasses;
	/**
	 * Comes from the "timestmap" key of the last parsed document and is sent back as a path
	 * segment on the next request.
	 */
	private String timestamp;
	private OnDownloader onDownloader;

	private RecommendationManagerPublish()
	{
		initSubject();
		// initSubject() has to run first, since parsing the cache appends into the list.
		loadSubjectFromLocal();
	}

	/**
	 * Deletes the subject_class_image and new_subject_image trees and top-level .xml files under
	 * recommendation. The .json caches of this and the other managers remain, because only names
	 * ending in .xml are removed.
	 */
	private void DeleteSubjectFromLocal()
	{
		String istems_filepath = Configure.getRootdir() + File.separator
				+ "recommendation";
		String subject_class_image_filepath = istems_filepath + File.separator
				+ "subject_class_image";
		delDir(new File(subject_class_image_filepath));

		String new_subject_image_filepath = istems_filepath + File.separator
				+ "new_subject_image";
		delDir(new File(new_subject_image_filepath));

		File file = new File(istems_filepath);
		if (file.exists())
		{
			File[] files = null;
			files = file.listFiles();

			for (File f : files)
			{
				if (f.isFile() && isXml(f.getName()))
				{
					f.delete();
				}
			}
		}
	}

	/**
	 * Writes the reply over subject_publish.json using the default charset, creating the
	 * recommendation directory first if needed. Null or empty input returns false before any file
	 * work.
	 */
	private boolean WriteSubjectToLocal(String result)
	{
		Log.i("RecommendationManagerPublish", "WriteSubjectToLocal()");
		if (TextUtils.isEmpty(result))
		{
			return false;
		}
		String filepath = Configure.getRootdir() + File.separator
				+ "recommendation";
		try
		{
			File directory = new File(filepath);
			if (!directory.exists())
			{
				directory.mkdir();
			}

			OutputStream ios = new FileOutputStream(filepath
					+ File.separator + "subject_publish.json");
			OutputStreamWriter ow = new OutputStreamWriter(ios);
			ow.write(result);
			ow.close();
			ios.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Depth-first delete: files go first, subdirectories are handled by recursion, and the
	 * directory itself is removed last. It returns true for any existing directory regardless of
	 * individual delete results.
	 */
	private boolean delDir(File dir)
	{
		boolean success = false;

		if (dir != null && dir.exists() && !dir.isFile())
		{

			File[] p = dir.listFiles();

			for (File dp : p)
			{
				if (dp.isFile())
				{
					dp.delete();
				}
				else if (dp.isDirectory())
				{
					delDir(dp);
				}
			}

			dir.delete();

			success = true;
		}

		return success;
	}

	/**
	 * Clears only the singleton reference; loadSubjectFromServerAgain is not reset.
	 */
	public static void destroy()
	{
		if (_instance != null)
		{
			_instance = null;
		}
	}

	private void initSubject()
	{
		subjectClasses = new LinkedList();
	}

	public static RecommendationManagerPublish instance()
	{
		if (_instance == null)
		{
			_instance = new RecommendationManagerPublish();
		}

		return _instance;
	}

	public static boolean isLoadSubjectFromServerAgain()
	{
		return loadSubjectFromServerAgain;
	}

	private boolean isXml(String fileName)
	{
		if (fileName == null)
		{
			return false;
		}
		return fileName.endsWith(".xml");
	}

	/**
	 * Rejoins the cached lines with newlines and parses them into the current list. It returns
	 * false only when the file cannot be opened or read; a failed parse still returns true.
	 */
	private boolean loadSubjectFromLocal()
	{
		Log.i("RecommendationManagerPublish", "loadSubjectFromLocal()");
		StringBuffer buffer = new StringBuffer();
		String filepath = Configure.getRootdir() + File.separator
				+ "recommendation" + File.separator + "subject_publish.json";
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new FileReader(filepath));
			String line;
			while ((line = br.readLine()) != null)
			{
				buffer.append(line + "\n");
			}
			br.close();
		}
		catch (Exception e)
		{
			return false;
		}
		parseSubjectResult(buffer.toString());
		return true;
	}

	private void notifyOnDownloader(boolean success)
	{
		if (this.onDownloader != null)
		{
			this.onDownloader.onDownload(success);
		}
	}

	private void onSubjectHttpResult(String result)
	{
		// This test runs before the list is swapped. Example: if the constructor loaded three
		// classes from cache, the first reply clears the flag whether or not it parses.
		if (subjectClasses.size() > 0)
		{
			loadSubjectFromServerAgain = false;
		}
		// TextUtils.isEmpty() is true for both null and "", so either leaves the current list and
		// files unchanged.
		if (TextUtils.isEmpty(result))
		{
			Log.i(TAG, "onSubjectHttpResult() result is null");
			notifyOnDownloader(false);
		}
		else
		{
			// A fresh list is needed because parsing appends. After a failed parse the previous list
			// is put back.
			List previousSubjectClasses = subjectClasses;
			// A fresh list keeps appended results from mixing with the old ones.
			initSubject();
			if (!parseSubjectResult(result))
			{
				subjectClasses = previousSubjectClasses;
				notifyOnDownloader(false);
			}
			else
			{
				// The listener is notified before the disk is rewritten, so cached files are still
				// the old ones during the callback.
				notifyOnDownloader(true);
				DeleteSubjectFromLocal();
				WriteSubjectToLocal(result);
			}
		}
	}

	public static void setLoadSubjectFromServerAgain(
			boolean loadSubjectFromServerAgain)
	{
		RecommendationManagerPublish.loadSubjectFromServerAgain = loadSubjectFromServerAgain;
	}

	public boolean doesLoadSubjectSuccess()
	{
		return this.loadSubjectResult;
	}

	public OnDownloader getOnDownloader()
	{
		return onDownloader;
	}

	public List getSubject()
	{
		return subjectClasses;
	}

	public String getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * The path is the base (third_client for smallfash, ebook otherwise), then /timestamp or /0,
	 * then a fixed category segment, and /smallfash only for that id. Example: timestamp 55 with
	 * another id gives the ebook base followed by /55 and the segment.
	 */
	public void loadSubjectFromServer()
	{
		String _url = null;
		if ("smallfash".equals(Configure.getThirdId()))
		{
			_url = "http://wap.bookstore.example/third_client/client_subject_classes/get_all_new_subject";
		}
		else
		{
			_url = "http://wap.bookstore.example/ebook/client_subject_classes/get_all_new_subject";
		}

		if (!TextUtils.isEmpty(this.timestamp))
			_url += "/" + this.timestamp;
		else
			_url += "/0";

		_url += "/出版";

		if ("smallfash".equals(Configure.getThirdId()))
			_url += "/" + Configure.getThirdId();
		// The call returns immediately; the reply arrives later in onHttpRequestResult().
		Http.httpRequestAsyn(_url, this);
	}

	public void onHttpRequestResult(String result)
	{
		this.loadSubjectResult = result != null;
		onSubjectHttpResult(result);
	}

	/**
	 * Adds classes to the current list instead of replacing it. Every key except
	 * client_subject_class_id is read with a throwing getter, so any missing key makes the method
	 * print the exception and return false. A missing client_subject_class_id becomes 0 through
	 * optInt().
	 */
	public boolean parseSubjectResult(String result)
	{
		try
		{
			JSONObject root = new JSONObject(result);
			// Assigned as soon as the root parses, ahead of the array reads.
			this.timestamp = root.getString("timestmap");
			JSONArray client_subject_classes = root
					.getJSONArray("client_subject_classes");
			for (int i = 0; i < client_subject_classes.length(); i++)
			{
				JSONObject client_subject_class = (JSONObject) client_subject_classes
						.opt(i);
				SubjectClass subjectClass = new SubjectClass();
				subjectClass.setName(client_subject_class.getString("name"));
				subjectClass.setIdentification(client_subject_class
						.getString("identification"));
				JSONArray client_subjects = client_subject_class
						.getJSONArray("client_subjects");
				for (int j = 0; j < client_subjects.length(); j++)
				{
					JSONObject client_subject = (JSONObject) client_subjects
							.opt(j);
					Subject subject = new Subject();
					subject.setClassification(client_subject
							.getString("classification"));
					subject.setBrefName(client_subject.getString("bref_name"));
					subject.setName(client_subject.getString("name"));
					subject.setIdentification(client_subject
							.getString("identification"));
					subject.setBrefIntroduction(client_subject
							.getString("bref_introduction"));
					subject.setIntroduction(client_subject
							.getString("introduction"));
					subject.setBid(client_subject.getString("bid"));
					subject.setBids(client_subject.getString("bids"));
					subject.setHasCover(client_subject.getBoolean("has_cover"));
					// Both dates are read as yyyy-MM-dd text through DateFormatUtil.
					Date begin = DateFormatUtil.parse("yyyy-MM-dd",
							client_subject.getString("begin"));
					Date end = DateFormatUtil.parse("yyyy-MM-dd",
							client_subject.getString("end"));
					subject.setBegin(begin);
					subject.setEnd(end);
					subject.setClientSubjectClassId(client_subject
							.optInt("client_subject_class_id"));
					subjectClass.addSubject(subject);
				}
				subjectClasses.add(subjectClass);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		// Success means the list holds at least one class after appending. On an already filled
		// list this is true even if the document added nothing.
		return subjectClasses.size() > 0;
	}

	public void setOnDownloader(OnDownloader onDownloader)
	{
		this.onDownloader = onDownloader;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
}
