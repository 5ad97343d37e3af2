/*
 * Drives a looping ViewPager of recommended views. getCount is Integer.MAX_VALUE for a non-empty
 * list, and each position maps to item position % size. One view is pre-made per item and handed
 * out by item index; instantiateItem attaches it only when it is not already in the pager.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点页面的轮播：景点推荐的全景眼，点击播放（与列表一样只播放vlcplayerversion为"1"的）。
 */
public class ScenicSpotBannerAdapter extends PagerAdapter {

	private final Context mContext;
	private final List<GlobalEyeEntity> mList;
	private final List<View> mViewList = new ArrayList<View>();
	private final TourismImageLoader loader;

	public ScenicSpotBannerAdapter(Context context, List<GlobalEyeEntity> list) {
		mContext = context;
		mList = list == null ? new ArrayList<GlobalEyeEntity>() : list;
		LayoutInflater inflater = LayoutInflater.from(context);
		// One view per item, with no minimum count, so a short list relies on the extra inflation
		// in instantiateItem.
		for (int i = 0; i < mList.size(); i++) {
			mViewList.add(inflater.inflate(R.layout.tourism_viewpager_item, null));
		}
		loader = new TourismImageLoader(context);
	}

	@Override
	public int getCount() {
		// Zero for an empty list keeps instantiateItem from taking a modulo by zero.
		return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		int index = position % mList.size();
		View view = mViewList.get(index);
		// With few items, two live positions can share an index; for example, with two items,
		// positions 4 and 6 both map to item 0. The second of them then gets a freshly inflated
		// view, because the pooled one is still attached.
		if (view.getParent() != null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.tourism_viewpager_item, null);
		}
		final GlobalEyeEntity entity = mList.get(index);
		ImageView imageView = (ImageView) view.findViewById(R.id.glo_city_banner_img);
		loader.loadUrl(imageView, entity.getThumUrl());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"1".equals(entity.getVlcplayerversion())) {
					CommonUtils.showToast(mContext, R.string.glo_rtsp_play_error, Toast.LENGTH_SHORT);
					return;
				}
				Intent i = new Intent(mContext, PlayActivity.class);
				i.putExtra("k_video_entity", entity);
				mContext.startActivity(i);
				// The hit is reported only when playback starts, using the action id.
				ModuleStaticsMgr.getInstance(mContext).moduleContentHits(1, entity.getActionId());
			}
		});
		if (view.getParent() == null) {
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	/** 视图按位置循环共用，页面销毁时移除以便再次使用 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
