/*
 * Loads the city's road areas once in initData, then builds one tab per area in mAreaLayout and
 * one pager page per area through AllRoadAdapter. Tabs and pages share the same index: tapping tab
 * i moves the pager to page i, and every page change re-marks the selected tab. An empty list, a
 * failed response or a network error leaves the pager empty and shows a message in mRespDesc
 * instead.
 */
package cn.welravia.road.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.base.ui.BaseRoadFragmentActicity;
import cn.welravia.road.entity.AreaListEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 全目路况：按地区分页显示路况，每个地区一页(AllRoadFragment)，顶部横向地区标签切换页面。
 */
public class AllRoadFragmentActivity extends BaseRoadFragmentActicity {

	private LinearLayout mAreaLayout;
	private ViewPager mPager;
	private TextView mRespDesc;
	private AllRoadAdapter mAdapter;
	private AreaListEntity mAreaList;

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_act_all;
	}

	@Override
	protected void initComponents() {
		mAreaLayout = (LinearLayout) findViewById(R.id.road_all_area_road_layout);
		mPager = (ViewPager) findViewById(R.id.road_all_pager);
		mRespDesc = (TextView) findViewById(R.id.road_all_resp_desc);
		mAdapter = new AllRoadAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		// Keeps the tab highlight in step with swipes as well as taps.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectArea(position);
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.road_all_title);
		showProgressBar();
		RoadApiService.getService(mActivity).getAllRoadArea(RoadTool.getCityCode(mActivity),
				new HttpCallBack<BaseResp>() {
					@Override
					public void call(BaseResp resp) {
						hideProgressBar();
						// A failed response is treated like an empty one; the object is cast only
						// on success.
						AreaListEntity areas = resp.isSuccess() ? (AreaListEntity) resp.getObj() : null;
						if (areas == null || areas.data == null || areas.data.isEmpty()) {
							mRespDesc.setVisibility(View.VISIBLE);
							// A successful response with no areas shows the no-data text; a failed
							// response asks the user to load again.
							mRespDesc.setText(resp.isSuccess() ? R.string.road_all_road_no_data
									: R.string.road_loading_again);
							return;
						}
						mRespDesc.setVisibility(View.GONE);
						showAreas(areas);
					}

					@Override
					public void progress(Object... values) {
					}

					@Override
					public void onNetWorkError() {
						hideProgressBar();
						mRespDesc.setVisibility(View.VISIBLE);
						mRespDesc.setText(R.string.road_loading_network_error);
					}
				});
	}

	private void showAreas(AreaListEntity areas) {
		mAreaList = areas;
		// Clears earlier tabs, so if this runs again the tabs are not duplicated.
		mAreaLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for (int i = 0; i < areas.data.size(); i++) {
			TextView tab = (TextView) inflater.inflate(R.layout.road_area_name, mAreaLayout, false);
			tab.setText(areas.data.get(i).area_name);
			// Captured per tab, so each listener jumps to its own page index.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mAreaLayout.addView(tab);
		}
		mAdapter.prepareData(areas);
		// The adapter must be refreshed after prepareData, or the pager keeps its old page count.
		mAdapter.notifyDataSetChanged();
		// onPageSelected does not fire for the page already shown, so the current tab is
		// highlighted here by hand.
		selectArea(mPager.getCurrentItem());
	}

	private void selectArea(int position) {
		// At most one tab ends up selected; a position past the end clears them all.
		for (int i = 0; i < mAreaLayout.getChildCount(); i++) {
			mAreaLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
}
