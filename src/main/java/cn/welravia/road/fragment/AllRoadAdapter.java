/*
 * Feeds a view pager with one AllRoadFragment per area. prepareData stores the area list and its
 * size, getCount reports that size, and getItem builds each page with the area id in its
 * arguments.
 */
package cn.welravia.road.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welravia.road.common.Key;
import cn.welravia.road.entity.AreaListEntity;

import java.util.List;

public class AllRoadAdapter extends FragmentStatePagerAdapter {

	private AreaListEntity mAreaListEntity;
	private int mSize = 0;

	public AllRoadAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Null or empty input is ignored, keeping the previous list and count; the caller must still
	 * call notifyDataSetChanged for the pager to see a new size.
	 */
	public void prepareData(AreaListEntity areaList) {
		if (null == areaList) {
			return;
		}
		List<AreaListEntity.RoadAreaEntity> data = areaList.data;
		if ((null == data) || (0 >= data.size())) {
			return;
		}

		this.mAreaListEntity = areaList;
		this.mSize = data.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag = new AllRoadFragment();
		Bundle args = new Bundle();

		if ((null != mAreaListEntity) && (null != mAreaListEntity.data)
				&& (0 < mAreaListEntity.data.size())) {

			// 取出areaId
			String areaId = mAreaListEntity.data.get(position).id;
			// 传到fragment
			args.putString(Key.K_ROAD_AREA_ID, areaId);
		}

		frag.setArguments(args);

		return frag;
	}

	@Override
	public int getCount() {
		return mSize;
	}
}
