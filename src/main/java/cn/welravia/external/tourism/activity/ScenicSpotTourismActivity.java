/*
 * Shows the scenic-spot list for one action passed in the "k_action" extra, fetching its entities
 * through TourismBo. When the scene type is 0, a paging banner of the recommended entities also
 * sits above the list. initComponents wires the list and, for type 0, inflates the banner header;
 * initData sets the title bar and starts the request. GeyeCallBack fills mActionList and
 * mBannnerActionEyeList, then rebuilds the list and the banner. Banner auto-advance is a loop
 * between mRun and BannerPageListener on uiHandler, stopped in onDestroy, and tapping an entity
 * opens PlayActivity only for the old player type.
 */
package cn.welravia.external.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.ScenicSpotAdapter;
import cn.welravia.external.tourism.adapter.ScenicSpotBannerAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点搜客
 */
public class ScenicSpotTourismActivity extends BaseTourismActivity implements TourismMainActivity.OnChildActivityClick {
	
	/**1标识原来的播放器*/
	public static String OLD_VIDEO_TYPE = "1";
	private LayoutInflater mInflater;

	private ListView mListView;
	
	private ActionEntity mActionEntity;
	
	private ImageView bannerIndicator = null;
	private ImageView[] bannerIndicatorViews;
	private LoadingBar loadingBar;
	
	/**
	 * action为推荐时，有视频的list
	 */
	private List<GlobalEyeEntity> mBannnerActionEyeList = new ArrayList<GlobalEyeEntity>(1);
	private List<GlobalEyeEntity> mActionList = new ArrayList<GlobalEyeEntity>(1);
	
	/**
	 * Milliseconds between automatic banner page turns.
	 */
	private int mDelayTime = 3000;
	/**
	 * Last page index reported by BannerPageListener; mRun advances the pager from it.
	 */
	private int selectIndex = 0;
	/**
	 * 0:景点搜客
	 */
	private int scenceType = 0;
	private Handler uiHandler = new Handler();

	/**
	 * Turns the banner one page past selectIndex, which fires onPageSelected, which posts this
	 * runnable again after mDelayTime, so the banner keeps advancing until onDestroy removes it.
	 * With one entry or none it resets to page 0 instead.
	 */
	private Runnable mRun = new Runnable() {
		public void run() {
			if (mBannnerActionEyeList.size() <= 1) {
				mBannerViewPager.setCurrentItem(0);
			} else {
				mBannerViewPager.setCurrentItem(selectIndex + 1);
			}
		};
	};
	
	private ViewPager mBannerViewPager;
	private TextView mBannerTitle;
	private LinearLayout mBannerIndicatorGroupLayout;
	private ScenicSpotBannerAdapter mBannerAdapter;
	
	private ScenicSpotAdapter mTourismAdapter;

	@Override
	protected void initComponents() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mListView = (ListView) findViewById(R.id.tourism_scenicspot_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads through parent's adapter, not mTourismAdapter, because the ListView wraps
				// it together with the banner header, so positions count the header; tapping the
				// header yields a null item and falls into the error toast below.
				GlobalEyeEntity entity = (GlobalEyeEntity) parent.getAdapter().getItem(position);
				
				if (entity == null || entity.getVlcplayerversion() == null || !entity.getVlcplayerversion().equals(OLD_VIDEO_TYPE)) {
					CommonUtils.showToast(mActivity, R.string.glo_rtsp_play_error, Toast.LENGTH_SHORT);
					return;
				}
				
				Intent i = new Intent();
				i.setClass(mActivity, PlayActivity.class);
				i.putExtra("k_video_entity", entity);
				startActivity(i);
				
				//模块访问次数
				ModuleStaticsMgr.getInstance(mContext).moduleContentHits(1, entity.getActionId());
			}
		});
		
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		// Defaults to 0, so without the extra the banner header is built.
		scenceType = getIntent().getIntExtra("k_scence_type", 0);
		if (scenceType == 0) {
			// Runs here, before initActions sets the list adapter, since older ListView versions
			// reject headers added after setAdapter.
			initHeadView();
		}
	}

	@Override
	protected void initData() {
		// mActionEntity is null when the "k_action" extra is missing, so the title is only set
		// when it is present.
		mActionEntity = (ActionEntity) getIntent().getSerializableExtra("k_action");

		if (mActionEntity != null) {
			TopUtil.updateTitle(mActivity, R.id.top_title, mActionEntity.getActionName());
		}
		TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.tourism_search_btn );
		TopUtil.setOnclickListener(mActivity, R.id.top_right, new OnSearchClickLinstener());
		
		if (mActionEntity != null) {
			// The action id is turned into text and parsed as an int; a value that is not a whole
			// number within int range throws NumberFormatException here.
			TourismBo.newInstance(mContext).getGEyes(
					mActionEntity.getCityId(),
					Integer.parseInt(String.valueOf(mActionEntity
							.getActionId())), 
					new GeyeCallBack());
			showLoading();
		}
	}
	
	private void initHeadView() {
		int screenWidth = AppHelper.getScreenWidth(mContext);
		View banner = mInflater.inflate(R.layout.tourism_widget_jdsk_headview_banner, null);
		mBannerViewPager = (ViewPager) banner.findViewById(R.id.tourism_jdsk_bannerviewpager);
		// Height keeps a 263:480 ratio to the screen width, e.g. a 720-pixel-wide screen gives
		// 720*263/480 = 394 pixels after integer division.
		mBannerViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				(screenWidth * 263) / 480));
		mBannerTitle = (TextView) banner.findViewById(R.id.tourism_jdsk_banner_banner_title);
		mBannerIndicatorGroupLayout = (LinearLayout) banner.findViewById(R.id.tourism_jdsk_banner_indicator_group);
		
		mListView.addHeaderView(banner);
		
	}
	
	private void initBanner() {
		// Clears the indicators and title left by any earlier response, since each successful
		// callback runs initBanner again.
		mBannerIndicatorGroupLayout.removeAllViews();
		mBannerTitle.setText("");
		
		// At least one indicator dot is drawn, even when no entity is recommended.
		int size = 1;
		if (mBannnerActionEyeList != null && mBannnerActionEyeList.size() > 0) {
			size = mBannnerActionEyeList.size();
			GlobalEyeEntity entity = mBannnerActionEyeList.get(0);
			if (entity != null) {
				mBannerTitle.setText(entity.getPuName());
			}
		}
		
		bannerIndicatorViews = new ImageView[size];
		
		for(int i=0; i<size; i++) {
			
			bannerIndicator = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 10, 0);
			bannerIndicator.setLayoutParams(params);
			bannerIndicatorViews[i] = bannerIndicator;
			if(i == 0) {
				bannerIndicatorViews[i]
						.setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
			} else {
				bannerIndicatorViews[i]
						.setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
			}
			
			mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
			
		}
		
		mBannerAdapter = new ScenicSpotBannerAdapter(mActivity, mBannnerActionEyeList);
		mBannerViewPager.setAdapter(mBannerAdapter);
		mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
		mBannerViewPager.setCurrentItem(0);
		
		// Auto-advance starts only with two or more banner entries; every later turn is scheduled
		// by onPageSelected.
		if (size > 1) {
			uiHandler.postDelayed(mRun, mDelayTime);
		}
		
	}
	
	class BannerPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int index) {
			
			selectIndex = index;
			
			int mSize = mBannnerActionEyeList.size();
			
			// With one entry or none, any pending turn is cancelled and the pager pinned to page
			// 0.
			if (mSize <= 1) {
				uiHandler.removeCallbacks(mRun);
				mBannerViewPager.setCurrentItem(0);
			} else {
				// Removing before posting keeps a single pending turn, so a manual swipe restarts
				// the wait instead of adding a second timer.
				uiHandler.removeCallbacks(mRun);
				uiHandler.postDelayed(mRun, mDelayTime);
				
				// Page indexes can run past the list, so they are folded back onto it: with 3
				// entries, page 5 selects entry 2, its title and its dot.
				int mSelectIndex = index % mSize;
				GlobalEyeEntity entity = mBannnerActionEyeList.get(mSelectIndex);
				
				if (entity != null) {
					mBannerTitle.setText(entity.getPuName());
				}
				
				bannerIndicatorViews[mSelectIndex]
                        .setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
				
				for (int i = 0; i < bannerIndicatorViews.length; i++) {
					if (mSelectIndex != i) {
						bannerIndicatorViews[i]
		                        .setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
					}
				}
			}
			
		}
		
	}
	
	private void initActions() {
		// The adapter is created and attached once; later responses only replace its list and
		// notify.
		if (mTourismAdapter == null) {
			mTourismAdapter = new ScenicSpotAdapter(mContext);
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
			mListView.setAdapter(mTourismAdapter);
		} else {
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
		}
	}
	
	class GeyeCallBack implements HttpCallBack<BaseResponse> {
		
		@Override
		public void callBack(BaseResponse resp, String message) {
			// The loading bar hides on every response, success or not.
			hideLoading();
			if ("1".equals(resp.getReturnCode())) {
				// A successful response with no entities leaves the previous list and banner as
				// they were.
				if (resp.getGeyes() != null && resp.getGeyes().size() > 0) {
					mActionList.clear();
					mActionList.addAll(resp.getGeyes());
					
					// Banner entries are the subset with recommend flag 1, kept in response order.
					mBannnerActionEyeList.clear();
					for (GlobalEyeEntity entity : mActionList) {
						if (1 == entity.getRecommendFlag()) {
							mBannnerActionEyeList.add(entity);
						}
					}
					
					initActions();
					
					// The banner views exist only when initHeadView ran for scene type 0.
					if (scenceType == 0) {
						initBanner();
					}
					
				}
			} else {
				CommonUtils.showToast(mActivity, R.string.tourism_get_recommand_fail, Toast.LENGTH_SHORT);
			}
		}
		
	}
	
	class OnSearchClickLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			i.setClass(mActivity, SearchSceneryActivity.class);
			startActivity(i);
		}
		
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending banner turn so mRun does not touch the pager after the activity is
		// gone.
		uiHandler.removeCallbacks(mRun);
		super.onDestroy();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_scenicspot;
	}

	@Override
	public void onChildRefresh() {
	}
	
	/**
	 * The null check covers calls made before initComponents has found the loading bar.
	 */
	protected void hideLoading() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	protected void showLoading() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
}
