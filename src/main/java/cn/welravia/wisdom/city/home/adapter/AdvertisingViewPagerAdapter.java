/*
 * Pages banner ads in a ViewPager. The constructor inflates one page view per ad, so viewList and
 * the ad list line up by index. instantiateItem binds that position's image URL and click handler
 * to its page and adds it to the pager, and destroyItem removes it again. A click logs a banner
 * event, turns the ad into a MenuItem and launches it through AppMgrUtils. getCount reads the ad
 * list, but pages exist only for the ads present when the adapter was built.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingViewPagerAdapter extends PagerAdapter {

	private List<AdvertisingEntity.Advertising> list = new ArrayList<AdvertisingEntity.Advertising>();
	private Context context;
	private Activity activity;

	private final LayoutInflater mInflater;

	private List<View> viewList = new ArrayList<View>();

	private CityImageLoader loader;

	public AdvertisingViewPagerAdapter(Activity activity,
			List<AdvertisingEntity.Advertising> list) {
		context = activity.getApplicationContext();
		this.activity = activity;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Views are inflated with a null parent, so their layout params are supplied by the
		// ViewPager when the page is added.
		viewList.clear();
		for (int i = 0; i < list.size(); i++) {
			View view = mInflater.inflate(R.layout.viewpager_item_advertising,
					null);
			viewList.add(view);
		}
		loader = new CityImageLoader(context);
		loader.setDefaultFailImage(R.drawable.adv_loading);
	}

	/**
	 * The view is only detached from the pager, not dropped from viewList, so the same page object
	 * is reused when the position comes back.
	 */
	@Override
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager) v).removeView(viewList.get(position));

	}

	@Override
	public void finishUpdate(View v) {

	}

	@Override
	public int getCount() {
		return (list != null) ? list.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			View view = viewList.get(position);
			AdvertisingEntity.Advertising ad = list.get(position);
			String imgUrl = ad.getV6_android_img_url();
			// The Android-specific image URL is preferred, and the general one is used when it is
			// empty.
			if (StringUtil.isEmpty(imgUrl)) {
				imgUrl = ad.getImgUrl();
			}
			ImageView advImg = (ImageView) view
					.findViewById(R.id.advertising_img);
			advImg.setOnClickListener(new AdvClickListener(ad));
			// The image is requested at full screen width and 90 dp height; if loading fails, the
			// loader shows adv_loading, as set in the constructor.
			loader.loadUrl(advImg, imgUrl, AppHelper.getScreenWidth(context),
					CommonUtils.convertDipToPx(context, 90.0));
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		// The page view itself is the key object, which isViewFromObject compares by identity.
		return viewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader classLoader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	class AdvClickListener implements View.OnClickListener {
		private AdvertisingEntity.Advertising ad;

		AdvClickListener(AdvertisingEntity.Advertising ad) {
			this.ad = ad;
		}

		@Override
		public void onClick(View v) {
			LogReportMgr.getInstance().addBannerLog(context, ad);

			MenuItem item = new MenuItem();
			item.setMenuType(ad.getItem_type());
			item.setPackage_(ad.getPkg());
			// A non-empty official title takes priority over the plain title as the launched
			// menu's name.
			if (!StringUtil.isEmpty(ad.getOfficial_title())) {
				item.setMenuName(ad.getOfficial_title());
			} else {
				item.setMenuName(ad.getTitle());
			}
			item.setAppUrl(ad.getApp_link());
			item.setUrl(ad.getOfficial_link());
			item.setMain(ad.getCls());
			// The media tag marks the launch as coming from a banner.
			item.media = MenuItem.MenuTypeMedia.bannerWapShare;
			AppMgrUtils.launchAPP(activity, item, R.string.home_name);
		}

	}

	/**
	 * POSITION_NONE makes the pager drop and re-create every page on each notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
