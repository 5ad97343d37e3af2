/*
 * Static helper that restyles a PullToRefreshListView. It hides the inner list's divider, sets a
 * white cache color hint, and loads the footer's pull, refreshing and release labels from string
 * resources.
 */
package cn.welravia.external.photo.widget;

import android.app.Activity;

import cn.welravia.external.photo.R;
import cn.welravia.widget.PullToRefreshListView;

public class CustomPullToRefreshListView {
	
	/**
	 * @param activity
	 * @param mPullListView
	 */
	public static void changePullListViewBottomStyle(Activity activity,PullToRefreshListView mPullListView){
		// A null list view is silently ignored. The activity is used only to read the label
		// strings.
		if (mPullListView != null) {
			// 隐藏"分隔条"
			mPullListView.getRefreshableView().setDividerHeight(0);
			mPullListView.getRefreshableView().setDivider(null);
			mPullListView.getRefreshableView().setCacheColorHint(0xffffffff);
			mPullListView.setFootPullLabel(activity.getString(R.string.photo_pull2refresh_frombuttom_pulllabel));
			mPullListView.setFootRefreshingLabel(activity.getString(R.string.photo_pull2refresh_frombuttom_refreshinglabel));
			mPullListView.setFootReleaseLabel(activity.getString(R.string.photo_pull2refresh_frombuttom_releaselabel));
		}
	}

}
