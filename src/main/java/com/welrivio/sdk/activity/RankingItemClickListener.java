/*
 * Opens DetailActivity for the book at the tapped position of the page's listRankings.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrivio.sdk.data.cmread.Ranking;

/** A book of the 全本 ranking: opens its detail. */
class RankingItemClickListener implements AdapterView.OnItemClickListener {
	private final RankingActivity activity;

	RankingItemClickListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DetailActivity.class);
		// The position is used directly as an index, so the list must line up with the rows.
		intent.putExtra("bid", ((Ranking) activity.listRankings.get(position)).getBid());
		activity.startActivity(intent);
	}
}
