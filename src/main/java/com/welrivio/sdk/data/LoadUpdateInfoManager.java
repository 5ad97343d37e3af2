/*
 * Asks the server in one background task per call how many chapters follow a given chapter and
 * what the next chapter id is. Each finished task stores that id in a field shared by all tasks.
 * When the remaining count is positive, it also passes the count and status to the bookshelf.
 */
package com.welrivio.sdk.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;

import org.json.JSONObject;

/**
 * @Description: 加载书架中书的更新信息
 */
public class LoadUpdateInfoManager {
	public final static String CHECK_UPDATE_STATUS_URL = "http://wap.reader.example/ebook/cmbooks/update_status/";
	private static LoadUpdateInfoManager manager;

	private LoadUpdateInfoManager() {
	}

	public static LoadUpdateInfoManager instance() {
		if (manager == null) {
			manager = new LoadUpdateInfoManager();
		}
		return manager;
	}
	/**
	 * Written by whichever task finished last; null before any task has finished.
	 */
	String nextCid;
	/**
	 * 加载单部书的更新信息，返回上次请求得到的下一章ID
	 */

	public String loadUpdateInfo(String bid, String cid) {
		// The task just started cannot have finished yet, so the value returned comes from an
		// earlier request.
		new LoadShelfBookUpdateStatusTask()
		.execute(bid, cid);
		return nextCid;
	}
	
	public void loadUpdateInfo(String bid) {
		final Book book = new Book(bid);
		// The book's stored data is loaded first so its current chapter id can be sent.
		book.load();		
		new LoadShelfBookUpdateStatusTask()
		.execute(book.getBid(), book.getCurrentCid());
	}


	/**
	 * @Description: 加载书架中单部书的更新信息
	 */
	public class LoadShelfBookUpdateStatusTask extends
			AsyncTask<String, Void, String> {
		private String bid;
		private String cid;
		private int status;
		private String nextChapterId;
		private String updateChapterCount;

		@Override
		protected String doInBackground(String... params) {
			bid = params[0];
			cid = params[1];
			String url = CHECK_UPDATE_STATUS_URL + bid + "/" + cid + "/"
					+ Configure.getThirdId();
			// Runs off the main thread; AsyncTask hands the returned text to onPostExecute on the
			// main thread.
			return Http.httpRequest(url);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject updateJson = new JSONObject(result);
					status = updateJson.optInt("status");
					nextChapterId=updateJson.optString("nextChapterId","");
					nextCid=nextChapterId;
					updateChapterCount = updateJson.optString(
							"remainChapterNum", "0");
					// A missing count defaults to "0" and updates nothing. A non-numeric count
					// throws here and is caught, after nextCid has already been updated.
					int result_update = Integer.parseInt(updateChapterCount);
					if (result_update > 0) {
						Iqiyoo.getBookshelf().setUpdteInfo(bid, result_update,
								status);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
