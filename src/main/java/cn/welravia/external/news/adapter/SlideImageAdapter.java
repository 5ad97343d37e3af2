/*
 * Feeds a fixed list of ImageViews to a ViewPager. Each view serves as its own page key, which is
 * why isViewFromObject compares by identity.
 */
package cn.welravia.external.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 大图新闻顶部的滚动图片
 */
public class SlideImageAdapter extends PagerAdapter {

	private ArrayList<ImageView> imageList;

	public SlideImageAdapter(ArrayList<ImageView> imageList) {
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = imageList.get(position);
		// A view may still sit in an earlier container. A view can have only one parent, so it is
		// detached first, or addView would throw.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object removed is the same view that instantiateItem returned as the key.
		container.removeView((View) object);
	}
}
