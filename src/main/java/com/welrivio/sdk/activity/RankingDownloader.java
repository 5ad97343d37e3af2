/*
 * Receives the result of one ranking download. It always closes the loading popup, drops the
 * answer if the page has switched to another tab, and otherwise shows the stored list or the retry
 * view.
 */
package com.welrivio.sdk.activity;

import android.view.View;

import com.welrivio.sdk.interf.OnDownloader;

/** The answer to the 全本 ranking's download: shows the list, or offers retry. */
class RankingDownloader implements OnDownloader {
	private final RankingActivity activity;
	/**
	 * The ranking name, used both in the refresh-time key and to read the stored list; set before
	 * the download starts.
	 */
	private String name;
	/**
	 * The tab this download was started for, compared with the page's current type when the answer
	 * comes.
	 */
	private int type;

	RankingDownloader(RankingActivity activity) {
		this.activity = activity;
	}

	void setName(String name) {
		this.name = name;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public void onDownload(Boolean isOk) {
		activity.closeLoading();
		// The page's type changed while downloading, so this answer belongs to a tab that is no
		// longer shown.
		if (activity.type != type) {
			return;
		}
		if (isOk) {
			// The refresh time is stored under "rankings_" plus the name, for example
			// "rankings_quanben".
			activity.rankingListManager.setLastTime("rankings_" + name, System.currentTimeMillis());
			activity.listRankings = activity.rankingListManager.getRankingList(name, true);
			activity.rankingLoaded = true;
			// The footer divider shows only when the list has at least one book.
			activity.findViewById(activity.res.getid("list_footer_drivider")).setVisibility(
					activity.listRankings != null && activity.listRankings.size() > 0 ? View.VISIBLE : View.GONE);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showRetry();
		}
	}
}
