/*
 * Shows one city's content: an auto-rotating banner carousel as the header of an expandable list
 * of recommended items, and a search button in the title bar. initComponents sets up the list, the
 * loading bar and the banner header. initData reads the area from the launching Intent and fires
 * two requests whose callbacks fill mBannnerActionEyeList and mActionList and then rebuild the
 * banner or the list. Carousel rotation is driven by mRun on uiHandler, rescheduled from
 * onPageSelected and cancelled in onDestroy.
 */
package cn.welravia.external.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.CityBannerAdapter;
import cn.welravia.external.tourism.adapter.CityScenicSpotAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市全景相关
 */
public class CityTourismActivity extends BaseTourismActivity implements TourismMainActivity.OnChildActivityClick{

	/** 广告页自定义集合适配器 */
	private CityBannerAdapter mBannerAdapter;
	/** 设置广告页滚动控件 */
	private ViewPager mBannerViewPager;
	/** 广告页指示点容器 */
	private LinearLayout mBannerIndicatorGroupLayout;
	private ImageView bannerIndicator = null;
	/**
	 * One indicator dot per banner entry, in list order, so a reduced page index can select its
	 * dot directly; rebuilt by each initBanner call.
	 */
	private ImageView[] bannerIndicatorViews;
	private TextView mBannerTitle;
	/** 广告页数据 */
	private List<ActionEntity> mBannnerActionEyeList = new ArrayList<ActionEntity>(1);
	/**
	 * Recommended items backing the expandable list; refilled in place by ActionCallBack before
	 * initActions hands it to the adapter.
	 */
	private List<ActionEntity> mActionList = new ArrayList<ActionEntity>(1);
	/** 广告页自动轮播的间隔时间 */
	private int mDelayTime = 3000;
	/** 当前广告页的索引 */
	private int selectIndex = 0;
	/**
	 * Created with the activity, so mRun runs on that thread's looper and may touch the ViewPager.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * With at most one entry it snaps back to the first page, otherwise it moves one page past the
	 * last selected index; the resulting onPageSelected posts the next run.
	 */
	private Runnable mRun = new Runnable() {
		public void run() {
			if(mBannnerActionEyeList.size() <= 1) {
				mBannerViewPager.setCurrentItem(0);
			} else {
				mBannerViewPager.setCurrentItem(selectIndex + 1);
			}
		}
	};

	private ExpandableListView mListView;
	private LayoutInflater mInflater;

	private CityScenicSpotAdapter mTourismAdapter;
	private LoadingBar loadingBar;
	
	private AreaEntity mAreaEntity;

	@Override
	protected void initComponents() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (ExpandableListView)findViewById(R.id.tourism_scenicspot_expandalbelistview);
		mListView.setCacheColorHint(0);
		mListView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));//隐藏分组图标
		
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

			public boolean onChildClick(ExpandableListView parent,View v, int groupPosition, int childPosition,long id) {
				boolean flag = false;
		    	//取得相应分组的相应子项目的数据
		    	CityScenicSpotAdapter mAdapter = (CityScenicSpotAdapter)parent.getExpandableListAdapter();
		    	// Children are GlobalEyeEntity objects; the click is consumed only when one
		    	// exists, and it is passed to PlayActivity under "k_video_entity".
		    	GlobalEyeEntity entity = (GlobalEyeEntity)mAdapter.getChild(groupPosition, childPosition);
		    	if(entity != null) {
		    		Intent i = new Intent();
	                i.setClass(mActivity, PlayActivity.class);
	                i.putExtra("k_video_entity", entity);
	                startActivity(i);
		    		flag = true;
		    	}
		    	return flag;
			}
		});
		// Toggles expansion manually and returns true, which consumes the click so the list's
		// default group toggle does not also run.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				boolean isExpand = parent.isGroupExpanded(groupPosition);	//取得组列表当前的展开状态
				if(isExpand){	//如果组列表当前已经展开，点击后收缩
		    		mListView.collapseGroup(groupPosition);
		    	}else{	//如果组列表当前已经闭合，点击后展开
		    		mListView.expandGroup(groupPosition);
		    	}
				return true;
			}
		});
		
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		// Needs mInflater and mListView, which are assigned above.
		initHeadView();
	}

	@Override
	protected void initData() {
		// Without "k_area" no request is made, the title is not set and the loading bar stays
		// visible.
		mAreaEntity = (AreaEntity)getIntent().getSerializableExtra("k_area");
		TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.tourism_search_btn);
		TopUtil.setOnclickListener(mActivity, R.id.top_right, new OnSearchClickLinstener());
		if(mAreaEntity != null) {
			TopUtil.updateTitle(mActivity, R.id.top_title, mAreaEntity.getAreaName());
			// Banner and action requests run independently; whichever callback arrives first hides
			// the loading bar.
			TourismBo.newInstance(mContext).getCityBanners(mAreaEntity.getAreaCode(), new BannerCallBack());
			TourismBo.newInstance(mContext).getCommonAction(mAreaEntity.getAreaCode(), new ActionCallBack());
			showLoading();
		}
	}
	
	private void initHeadView() {
		
		int screenWidth = AppHelper.getScreenWidth(mContext);
				
		View banner = mInflater.inflate(R.layout.tourism_widget_jdsk_headview_banner, null);
		mBannerViewPager = (ViewPager)banner.findViewById(R.id.tourism_jdsk_bannerviewpager);
		// Height keeps a 480:263 ratio using integer math, e.g. width 1080 gives 1080*263/480 =
		// 591.
		mBannerViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, screenWidth*263/480));
		mBannerTitle = (TextView)banner.findViewById(R.id.tourism_jdsk_banner_banner_title);
		mBannerIndicatorGroupLayout = (LinearLayout)banner.findViewById(R.id.tourism_jdsk_banner_indicator_group);
		// Added before initActions calls setAdapter, which older ListView versions require for
		// headers.
		mListView.addHeaderView(banner);
	}
	
	/**
	 * 初始化banner
	 */
	private void initBanner() {
		// Defaults to 1 so a single dot is still drawn when the list is empty.
		int size = 1;
		mBannerIndicatorGroupLayout.removeAllViews();//底部视图
		mBannerTitle.setText("");
		if(mBannnerActionEyeList != null && mBannnerActionEyeList.size() > 0) {
			size = mBannnerActionEyeList.size();
			ActionEntity entity = mBannnerActionEyeList.get(0);
			if(entity != null) {
				mBannerTitle.setText(entity.getActionName());
			}
		}
		bannerIndicatorViews = new ImageView[size];
		for(int i = 0; i < size; ++i) {
			bannerIndicator = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Right margin in raw pixels separates the dots.
			params.setMargins(0, 0, 10, 0);
			bannerIndicator.setLayoutParams(params);
			bannerIndicatorViews[i] = bannerIndicator;
			if (i == 0) {
				bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
			} else {
				bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
			}
			mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
		}
		mBannerAdapter = new CityBannerAdapter(mActivity, mBannnerActionEyeList);
		mBannerViewPager.setAdapter(mBannerAdapter);
		mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
		// Resets to the first entry, matching the first dot and title set above.
		mBannerViewPager.setCurrentItem(0);
		// Rotation starts only with two or more entries; with one there is nothing to advance to.
		if(size > 1) {
			uiHandler.postDelayed(mRun, mDelayTime);
		}
	}
	
	/**
	 * 初始化热点推荐列表
	 */
	private void initActions() {
		// The first call creates the adapter and expands every group; later calls only swap the
		// data, so groups added later are not expanded here.
		if(mTourismAdapter == null) {
			mTourismAdapter = new CityScenicSpotAdapter(mContext);
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
			mListView.setAdapter(mTourismAdapter);
			for (int i = 0; i < mActionList.size(); i++) {//展开全部节点
		    	 mListView.expandGroup(i);
			}
		} else {
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
		}
	}
	
	class OnSearchClickLinstener implements View.OnClickListener {
		public void onClick(View v) {
			Intent i = new Intent();
	        i.setClass(mActivity, SearchSceneryActivity.class);
	        startActivity(i);
		}
	}
	
	class BannerPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int positon, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Stored unreduced so mRun can step to index + 1.
			selectIndex = index;
			int mSize = mBannnerActionEyeList.size();
			if (mSize <= 1) {
				uiHandler.removeCallbacks(mRun);
				mBannerViewPager.setCurrentItem(0);
			} else {
				// Cancelling before reposting restarts the full delay on every selection,
				// including manual swipes, and keeps at most one run pending.
				uiHandler.removeCallbacks(mRun);
				uiHandler.postDelayed(mRun, mDelayTime);
				// Maps the pager index onto a list entry, e.g. 3 entries and index 4 gives entry
				// 1, dot 1.
				int mSelectIndex = index % mSize;
				ActionEntity entity = mBannnerActionEyeList.get(mSelectIndex);
				if (entity != null) {
					mBannerTitle.setText(entity
							.getActionName());
				}
				bannerIndicatorViews[mSelectIndex].setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
				for (int i = 0; i < bannerIndicatorViews.length; ++i) {
					if (mSelectIndex != i) {
						bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
					}
				}
			}
		}
	}
	
	class BannerCallBack implements HttpCallBack<BaseResponse> {
		@Override
		public void callBack(BaseResponse resp, String msg) {
			hideLoading();
			// Only return code "1" counts as success; an empty or missing list keeps the previous
			// banners and any failure is silently ignored.
			if("1".equals(resp.getReturnCode())) {
				if(resp.getActions() != null && resp.getActions().size() > 0) {
					mBannnerActionEyeList.clear();
					mBannnerActionEyeList.addAll(resp.getActions());
					initBanner();
				}
			} 
		}
	}
	
	class ActionCallBack implements HttpCallBack<BaseResponse> {
		@Override
		public void callBack(BaseResponse resp, String msg) {
			hideLoading();
			// Same success rule as the banner callback, but here a non-"1" code shows a toast.
			if("1".equals(resp.getReturnCode())) {
				if(resp.getActions() != null && resp.getActions().size() > 0) {
					mActionList.clear();
					mActionList.addAll(resp.getActions());
					initActions();
				}
			} else {
				CommonUtils.showToast(mActivity, R.string.tourism_get_recommand_fail, Toast.LENGTH_SHORT);
			}
		}
	}
	
	protected void hideLoading(){
		if(loadingBar != null){
			loadingBar.setVisibility(LoadingBar.GONE);
		}
	}
	
	protected void showLoading(){
		if(loadingBar != null){
			loadingBar.setVisibility(LoadingBar.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops any pending rotation so mRun does not fire after the activity is destroyed.
		uiHandler.removeCallbacks(mRun);
		super.onDestroy();
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_city_scenicspot;
	}
	
	@Override
	public void onChildRefresh() {
	
	}

}
