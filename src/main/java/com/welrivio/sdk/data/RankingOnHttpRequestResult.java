/*
 * The callback for a ranking download. setRankingName must be called before the reply arrives,
 * because the parsed list and its date are filed under that name in NewRankingListManager's static
 * maps. The reply is turned into Ranking objects, and the manager's onDownloader is told whether a
 * non-empty list was stored.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses a ranking reply {rankings:[{index,bid,name,status,words,author,cover_url,introduction}]}
 * into the manager's maps under the current ranking name, dated now, and tells the manager's
 * listener whether a list came.
 */
class RankingOnHttpRequestResult implements OnHttpRequestResult {
	private final NewRankingListManager manager;
	private String rankingName;

	RankingOnHttpRequestResult(NewRankingListManager manager, byte unused) {
		this.manager = manager;
	}

	void setRankingName(String rankingName) {
		this.rankingName = rankingName;
	}

	@Override
	public void onHttpRequestResult(String recvData) {
		boolean ok = false;
		// Nothing is parsed when the reply is null or the map does not exist yet, and the listener
		// is then told false.
		if (recvData != null && NewRankingListManager.rankingMap != null) {
			try {
				JSONArray array = new JSONObject(recvData).getJSONArray("rankings");
				List list = new LinkedList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					// A missing index falls back to the array position, so the third entry gets 2.
					// Missing strings become empty and a missing status becomes 0.
					list.add(new Ranking(o.optInt("index", i), o.optString("name"), o.optString("bid"),
							o.optInt("status"), o.optString("words"), o.optString("author"),
							o.optString("cover_url"), o.optString("introduction")));
				}
				// An empty array leaves both maps unchanged and reports false, so a held list is
				// not replaced by nothing.
				if (!list.isEmpty()) {
					NewRankingListManager.rankingMap.put(rankingName, list);
					NewRankingListManager.rankingDateMap.put(rankingName, new Date());
					ok = true;
				}
			} catch (Exception e) {
				Log.i("RankingOnHttpRequestResult", "bad reply: " + e);
			}
		}
		// Reached on success and failure alike whenever a listener is set.
		if (manager.onDownloader != null) {
			manager.onDownloader.onDownload(ok);
		}
	}
}
