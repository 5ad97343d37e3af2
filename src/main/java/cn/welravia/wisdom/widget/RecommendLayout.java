/*
 * Binds the activity's recommend list to a RowsAdapter over a private list of SubMenuItemEntity
 * and launches the tapped entry through AppMgrUtils. The adapter reads the same mData list object
 * that refresh rewrites, so callers call refresh and then notifyDataSetChanged to redraw.
 */
package cn.welravia.wisdom.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.welravia.config.R;
import cn.welravia.wisdom.adapter.RowsAdapter;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.widget.ListNoScrollView;
import cn.welravia.wisdom.utils.AppMgrUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendLayout {

	private Activity mActivity;
	private ListNoScrollView mRecommendListView;
	private RowsAdapter mRowsAdapter;
	/**
	 * Never null; the constructor copies the given list, so later changes to the caller's list are
	 * not seen here.
	 */
	private List<SubMenuItemEntity> mData = new ArrayList<SubMenuItemEntity>();

	public RecommendLayout(Activity activity,
			List<SubMenuItemEntity> list) {
		mActivity = activity;
		if(list != null){
			mData.addAll(list);
		}
		initRecommendView();
	}

	/**
	 * 加载热门推荐视图
	 */
	private void initRecommendView() {
		// The activity's layout must already contain recommend_listview.
		mRecommendListView = (ListNoScrollView) mActivity.findViewById(R.id.recommend_listview);
		mRecommendListView.setOnItemClickListener(new RecommendItemListener());
		mRecommendListView.setScrollContainer(false);
		mRecommendListView.setCacheColorHint(0);
		mRecommendListView.setDividerHeight(0);
		mRowsAdapter = new RowsAdapter(mActivity, mData);
		mRecommendListView.setAdapter(mRowsAdapter);
	}
	
	public void refresh(List<SubMenuItemEntity> data){
		// A null list keeps the current items; refresh on its own does not notify the adapter.
		if(data != null){
			mData.clear();
			mData.addAll(data);
		}
	}
	
	public void notifyDataSetChanged(){
		mRowsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 热门推荐监听器
	 * 
	 */
	class RecommendItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions outside the current list are ignored.
			if (mData != null && mData.size() > 0 && position >= 0
					&& position < mData.size()) {
				SubMenuItemEntity menu = mData.get(position);
				AppMgrUtils.launchAPP(mActivity, menu);
			}
		}
	}

}
