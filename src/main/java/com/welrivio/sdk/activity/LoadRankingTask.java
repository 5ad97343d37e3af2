/*
 * Downloads the ranking from the address built in the constructor, parses its "rankings" array
 * into Ranking items, and leaves out the book that was just finished. A null list means failure:
 * the retry bar shows and its button is wired to the activity; otherwise the list replaces the
 * activity's listRankings and the shared adapter redraws.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;
import android.view.View;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.util.Http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads the 全本 ranking as the books suggested on the finished-book page; without it, offers retry. */
class LoadRankingTask extends AsyncTask<Boolean, Void, List> {
	private final BookFinishedPromptActivity activity;
	private final String url;

	LoadRankingTask(BookFinishedPromptActivity activity) {
		this.activity = activity;
		// The base address is a string resource looked up by name, with "quanben" appended.
		this.url = activity.getString(activity.res.getstring("new_rankings")) + "quanben";
	}

	@Override
	protected List doInBackground(Boolean... params) {
		String data = Http.httpRequest(url);
		// No response leads to null, which onPostExecute shows as the retry bar.
		if (data == null) {
			return null;
		}
		List list = new ArrayList();
		try {
			JSONArray array = new JSONObject(data).getJSONArray("rankings");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// Skips the entry whose bid equals the finished book's bid.
				if (!o.optString("bid").equals(activity.bid)) {
					// The first argument is the index in the JSON array, not in the filtered list:
					// if entry 0 is skipped, the first item added carries 1.
					list.add(new Ranking(i, o.optString("name"), o.optString("bid"), o.optInt("status"),
							o.optString("words"), o.optString("author"), o.optString("cover_url"),
							o.optString("introduction")));
				}
			}
		} catch (Exception e) {
			// Any parse error throws away the whole list, so partial rankings are never shown.
			return null;
		}
		return list;
	}

	@Override
	protected void onPostExecute(List result) {
		View retry = activity.findViewById(activity.res.getid("retry_layout"));
		if (result == null) {
			retry.setVisibility(View.VISIBLE);
			// The retry button's clicks go to the activity's own onClick.
			activity.findViewById(activity.res.getid("retry")).setOnClickListener(activity);
			return;
		}
		retry.setVisibility(View.GONE);
		activity.listRankings = result;
		activity.adapter.notifyDataSetChanged();
	}
}
