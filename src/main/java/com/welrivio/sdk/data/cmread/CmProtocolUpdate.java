/*
 * An IBookUpdate that asks the update service over a blocking HTTP call, so update must run off
 * the main thread.
 */
package com.welrivio.sdk.data.cmread;

import android.text.TextUtils;

import com.welrivio.sdk.data.LoadUpdateInfoManager;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;

import org.json.JSONObject;

/**
 * Asks the SDK's update service ({status, nextChapterId, remainChapterNum}) which chapter follows
 * cid and how many are new.
 */
public class CmProtocolUpdate implements IBookUpdate {
	@Override
	public UpdateResult update(String bid, String cid) {
		// The URL is the base followed by bid, cid and the third-party id, joined by slashes.
		String data = Http.httpRequest(LoadUpdateInfoManager.CHECK_UPDATE_STATUS_URL + bid + "/" + cid + "/"
				+ Configure.getThirdId());
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);
			// Missing keys give an empty nextCid and zeros.
			return new UpdateResult(json.optString("nextChapterId"), json.optInt("remainChapterNum"),
					json.optInt("status"));
		} catch (Exception e) {
			// Unparseable JSON is printed and treated as no answer.
			e.printStackTrace();
			return null;
		}
	}
}
