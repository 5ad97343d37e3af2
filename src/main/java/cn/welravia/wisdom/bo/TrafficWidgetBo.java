/*
 * Drives the collapsible traffic widget under the page title. refresh shows the widget container
 * only for the traffic title in one province and builds its tabs the first time, and the control
 * arrow expands and collapses the tab content. The tab layout holds a violation tab and a traffic
 * tab. Their listeners open BreakRulesActivity or CommonListActivity with extras built from
 * cityCode. cityCode is read once in the constructor and never reassigned, so this instance keeps
 * the city it started with.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.base.BaseBo;
import cn.welravia.config.R;
import cn.welravia.tools.CommonUtils;
import cn.welravia.wisdom.city.BreakRulesActivity;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.resp.QueryWzCarResp;
import cn.welravia.wisdom.utils.MenuUtil;
import cn.welravia.wisdom.utils.XmlParser;
import cn.welravia.wisdom.widget.TabLayout;
import cn.welravia.wisdom.widget.TrafficTab;
import cn.welravia.wisdom.widget.WZCarTab;

import com.welravia.zhcity.source.CommonListActivity;

/**
 * 
 * @description 交通挂件模块
 * 
 */
public class TrafficWidgetBo extends BaseBo {

	private TextView titleView;
	private RelativeLayout mWidgetContainer;
	private ImageView mWidgetControl;
	private TabLayout mTrafficLayout;
	private RelativeLayout mWidgetTabs;
	private String cityCode;

	public TrafficWidgetBo(Activity activity) {
		super(activity);

		titleView = (TextView) findViewById(R.id.top_title);
		mWidgetContainer = (RelativeLayout) findViewById(R.id.widget_container);
		mWidgetTabs = (RelativeLayout) findViewById(R.id.widget_tab_layout);

		mWidgetControl = (ImageView) findViewById(R.id.widget_control);

		cityCode = MenuMgr.getInstance().getCityCode(mActivity);

		mWidgetControl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the title is not the traffic title, the state is taken as VISIBLE, so the
				// arrow points up and the content is asked to hide; setTabContentVisibility then
				// does nothing for other titles. For example, tab content that is GONE gives the
				// down arrow and is made VISIBLE.
				int visibility = View.VISIBLE;
				if ("交通".equals(titleView.getText().toString().trim())) {
					visibility = mTrafficLayout.getTabContentVisibility();
				}

				int resId = (visibility == View.GONE) ? R.drawable.icon_arrow_down
						: R.drawable.icon_arrow_up;
				mWidgetControl.setImageResource(resId);

				setTabContentVisibility((visibility == View.GONE) ? View.VISIBLE
						: View.GONE);

			}
		});
	}

	public void refresh() {
		String title = titleView.getText().toString();
		String provinceCode = MenuUtil.getProvinceCode(mActivity, cityCode);
		if ("交通".equals(title.trim()) && ("35".equals(provinceCode))) {// 只有福建有“交通”
			setVisibility(View.VISIBLE);
			// The tab layout is built once and kept, and later refreshes only toggle the
			// container.
			if (mTrafficLayout == null) {
				initTrafficTab();
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setVisibility(int visibility) {
		mWidgetContainer.setVisibility(visibility);
	}

	private void setTabContentVisibility(int visibility) {
		if ("交通".equals(titleView.getText().toString().trim())) {
			mTrafficLayout.setTabContentVisibility(visibility);
		}
	}

	private void initTrafficTab() {
		mTrafficLayout = new TabLayout(mActivity);

		// The violation tab is added first, so it is index 0, the tab that setCurrentTab(0)
		// selects below.
		WZCarTab wzCarTab = new WZCarTab(mActivity, cityCode);

		wzCarTab.setOnWzCarListener(new WZCarTab.OnWzCarListener() {

			@Override
			public void lookmore() {
				Intent intent = new Intent(mActivity, BreakRulesActivity.class);
				mActivity.startActivity(intent);
			}

			@Override
			public void addCar() {
				// Opens the same activity as lookmore but with ADD_NEW_CAR set to true.
				Intent intent = new Intent(mActivity, BreakRulesActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("ADD_NEW_CAR", true);
				intent.putExtras(b);
				mActivity.startActivity(intent);

			}

			@Override
			public boolean queryEnd(QueryWzCarResp resp) {
				// 违章查询结束后隐藏键盘
				CommonUtils.hideKeyboard(mActivity);
				return false;
			}
		});
		wzCarTab.init();

		TrafficTab traffic = new TrafficTab(mActivity);
		traffic.setOnTrafficTabListener(new TrafficTab.OnTrafficTabListener() {

			@Override
			public void onClick(View v) {
				// Both buttons send EYE_TYPE 1, the area code that XmlParser maps from cityCode,
				// and the city name. They differ only in the flag they set, OPEN_COMMON_USED or
				// OPEN_ALL_USED.
				String cityName = MenuMgr.getInstance().getCityName(mActivity);
				String tyjxCode = XmlParser.getCityZipByCode(mActivity,
						cityCode);
				switch (v.getId()) {
				case R.id.see_recently:
					// 点击最近访问，跳转到最近访问列表
					Intent intent = new Intent(mActivity,
							CommonListActivity.class);
					Bundle b = new Bundle();
					b.putInt("EYE_TYPE", 1);
					b.putSerializable("AREA_CODE", tyjxCode);
					b.putBoolean("OPEN_COMMON_USED", true);
					b.putSerializable("CITY_NAME", cityName);
					intent.putExtras(b);
					mActivity.startActivity(intent);
					break;
				case R.id.all_scence:
					// 从城市列表中选取城市名与城市区号信息
					Intent intentAll = new Intent(mActivity,
							CommonListActivity.class);

					Bundle bAll = new Bundle();
					bAll.putInt("EYE_TYPE", 1);
					bAll.putSerializable("AREA_CODE", tyjxCode);
					// 点击“所有场景”，跳转到所有在用列表
					bAll.putBoolean("OPEN_ALL_USED", true);
					bAll.putSerializable("CITY_NAME", cityName);

					intentAll.putExtras(bAll);
					mActivity.startActivity(intentAll);
					break;

				}
			}

			@Override
			public void search(String key) {

				MenuUtil.getCityMenu(mActivity).getTyjx_code();
				String cityName = MenuMgr.getInstance().getCityName(mActivity);

				// 跳转至交通搜索结果页面
				Intent intent = new Intent(mActivity, CommonListActivity.class);
				Bundle b = new Bundle();
				b.putInt("EYE_TYPE", 1);
				// A search sends the SEARCH_KEY flag and the typed key as PU_NAME, along with the
				// same area code and city name as the buttons.
				b.putBoolean("SEARCH_KEY", true);
				String tyjxCode = XmlParser.getCityZipByCode(mActivity,
						cityCode);
				b.putSerializable("AREA_CODE", tyjxCode);
				b.putSerializable("PU_NAME", key);
				b.putSerializable("CITY_NAME", cityName);
				intent.putExtras(b);
				mActivity.startActivity(intent);

			}
		});

		mTrafficLayout.addChild(wzCarTab);
		mTrafficLayout.addChild(traffic);
		mTrafficLayout.setCurrentTab(0);

		// The layout's basic view is attached only once, because initTrafficTab runs only while
		// mTrafficLayout is null.
		mWidgetTabs.addView(mTrafficLayout.getBasicView());
	}
}
