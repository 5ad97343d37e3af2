/*
 * Drives a looping ViewPager of city highlights. getCount reports Integer.MAX_VALUE so the pager
 * can keep scrolling, and each position maps to item position % size. Views are made once in the
 * constructor and handed out by position modulo their count. Once added, views stay in the pager,
 * so instantiateItem adds a view only when it has no parent yet.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.tools.TourismImageLoader;

import com.welravia.surfingscene.entity.ActionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市页面的轮播：城市的精品景点，点击进入景点的全景眼列表。与BannerAdapter一样循环显示。
 */
public class CityBannerAdapter extends PagerAdapter {

	private final Context mContext;
	private final List<ActionEntity> mList;
	private final List<View> mViewList = new ArrayList<View>();
	private final TourismImageLoader loader;

	public CityBannerAdapter(Context context, List<ActionEntity> list) {
		mContext = context;
		mList = list == null ? new ArrayList<ActionEntity>() : list;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A non-empty list gets at least three views, and one per item beyond that; for example,
		// one item gives three views and five items give five. An empty list gets none.
		for (int i = 0; i < mList.size() || (!mList.isEmpty() && i < 3); i++) {
			mViewList.add(inflater.inflate(R.layout.tourism_viewpager_item, null));
		}
		loader = new TourismImageLoader(context);
	}

	@Override
	public int getCount() {
		// Zero pages for an empty list keeps instantiateItem from taking a modulo by zero.
		return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		int index = position % mList.size();
		// The view index uses the view count, not the item count, so with one item, positions 0, 1
		// and 2 use three different views that show the same item.
		View view = mViewList.get(position % mViewList.size());
		final ActionEntity entity = mList.get(index);
		ImageView imageView = (ImageView) view.findViewById(R.id.glo_city_banner_img);
		loader.loadUrl(imageView, entity.getThumUrl());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, ScenicSpotTourismActivity.class);
				i.putExtra("k_action", entity);
				i.putExtra("k_scence_type", 0);
				mContext.startActivity(i);
				ModuleStaticsMgr.getInstance(mContext).moduleContentHits(1, entity.getActionId());
			}
		});
		if (view.getParent() == null) {
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	/** 视图按位置循环共用，不在这里移除 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
}
