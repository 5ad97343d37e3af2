/*
 * Serves one inflated page per image URL, or a single default-image page when there are none;
 * pages are added to and removed from the pager container directly and the page view is its own
 * key.
 */
package cn.welravia.external.travel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.external.travel.R;

/**
 * 景区图片轮播：每页一张图片；没有图片地址时显示一页默认图
 */
public class TravelExtImageShowAdapter extends PagerAdapter {

	private final Context mContext;
	private final String[] mUrls;
	private final TourismImageLoader loader;

	public TravelExtImageShowAdapter(Context context, String[] urls) {
		mContext = context;
		mUrls = urls;
		loader = new TourismImageLoader(context);
		// The same drawable is used when loading fails and for the single page shown with no URLs.
		loader.setDefaultFailImage(R.drawable.travel_ext_scenic_details_default_bg);
	}

	@Override
	public int getCount() {
		// Never 0, so the pager always has at least the default page.
		return mUrls == null || mUrls.length == 0 ? 1 : mUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching, then added below, so each page is added exactly once.
		View view = LayoutInflater.from(mContext).inflate(R.layout.travel_viewpager_item, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.travel_ext_viewpager_bg);
		if (mUrls == null || mUrls.length == 0) {
			image.setImageResource(R.drawable.travel_ext_scenic_details_default_bg);
		} else {
			loader.loadUrl(image, mUrls[position]);
		}
		container.addView(view);
		// Returning the view itself is what lets isViewFromObject compare by identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
