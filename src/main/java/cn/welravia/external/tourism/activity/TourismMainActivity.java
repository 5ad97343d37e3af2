/*
 * Hosts three tab pages, jdsk, bl and wg, in a TabHost, using custom bottom LinearLayouts as the
 * tab buttons, and sets up city parameters and ads. onCreate reads city code, area name and phone
 * from the intent with fallback keys, builds the tabs, caches the values in CityCodeMgr and
 * ParamMgr, loads an advert image, and requests a banner only when a stored switch for "viewSpot"
 * equals 1. Bottom button taps go through tabSpecChange, which switches the tab, swaps the
 * selected backgrounds through changeTabBackground and records a module hit; the bl tab first
 * needs a stored phone number. A double tap near the bottom of the screen asks the current child
 * activity to refresh if it implements OnChildActivityClick.
 */
package cn.welravia.external.tourism.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.advert.AdvertBo;
import cn.welravia.external.tourism.advert.AdvertTool;
import cn.welravia.external.tourism.datamgr.CityCodeMgr;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

/**
 * 
 * 旅游服务主页面，使用TabHost完成
 * 
 */

public class TourismMainActivity extends TabActivity implements View.OnClickListener {

	private TabHost mTabHost; // TabHost

	private String cityCode;
	private String cityName;
	private String mobile;

	private static final String TAB_TAG_JDSK = "tab_tag_jdsk";
	private static final String TAB_TAG_BL = "tab_tag_bl";
	private static final String TAB_TAG_WG = "tab_tag_wg";

	private LinearLayout mJdskLayout;

	private LinearLayout mBlLayout;

	private LinearLayout mWgLayout;

	private Intent mJdskIntent;

	private Intent mBlIntent;

	private Intent mWgIntent;

	private Context mContext;
	private Activity mActivity;

	private LinearLayout mCurrentTab;

	/**
	 * Static, so shared by every instance; holds the view id of the last tapped bottom button, or
	 * the initial tab, and is read by the double-tap handler.
	 */
	private static int currentId; // 标志双击底部哪个标签

	/**
	 * Used to bound the double-tap area; stays 0 until onCreate sets it.
	 */
	private int scrrentHeight = 0;// 屏幕高度

	public final static String GDTUNION_SWITCHSTATUS_VIEWSPOT = "viewSpot";// 景点服务
	private String GDTUnion_switch_type = null; // 景点服务
	/**
	 * Starts at -1 meaning off; only 1 loads the banner.
	 */
	private int GDTUnion_status;// 开关状态
	private ViewGroup bannerContainer;// banner广告图片
	private BannerView bv;
	BaiduBanner mBaiduBanner_Image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/***********
		 * 双击刷新
		 **/
		gestureDector = new GestureDetector(this, new OnGestureDector());
		setContentView(R.layout.tourism_main);
		// 上下文
		mContext = getApplicationContext();
		mActivity = this;
		cityCode = getIntent().getStringExtra("k_city_code");
		cityName = getIntent().getStringExtra("k_area_name");
		mobile = getIntent().getStringExtra("k_phone_number");
		// 从菜单进入时城市编码和手机号的名字不同
		if (cityCode == null) {
			cityCode = getIntent().getStringExtra("k_icity_citycode");
		}
		if (mobile == null) {
			mobile = getIntent().getStringExtra("k_icity_phonenumber");
		}
		// Order matters: initComponents records mCurrentTab, prepareIntent builds the intents that
		// setupIntent hands to the tabs, and the bl intent carries the city values read above.
		initComponents();
		prepareIntent();
		setupIntent();
		CityCodeMgr.getInstance().saveCityCode(mContext, cityCode);
		// 缓存城市参数
		ParamMgr.getInstance().setPhotoCityName(mContext, cityName);
		ParamMgr.getInstance().setPlatFormCityCode(mContext, cityCode);
		ParamMgr.getInstance().setPhoneNumber(mContext, mobile);

		scrrentHeight = AppHelper.getScreenHeight(mContext);

		// 旅游功能统计
		ModuleStaticsMgr.getInstance(mContext).moduleHits(1);
		// -----------取广告图片--------------
		String areaCode = getIntent().getStringExtra("AREA_CODE");
		String adverImage = AdvertTool.getAdvertImg(this, areaCode);

		AdvertBo bo = new AdvertBo();
		bo.loadAdvertImage(this, adverImage);

		// 初始化广点通广告
		bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);

		initBanner();
		// 开关未开启
		GDTUnion_status = -1;
		// Two-character prefix of the city code, used as a region key; cityCode must be non-null
		// and at least two characters long, or this throws.
		String city = cityCode.substring(0, 2);
		// The entry count is stored under the region prefix, and the same count bounds both
		// lookups below.
		int gdtunionSize = SharedPreferencesUtil.getInteger(mContext,
				"k_gdtunion_switchstatus_size" + city);
		int index;
		// The first pass looks for a "viewSpot" entry under keys built from the full city code
		// plus the index, e.g. cityCode followed by "0" for the first entry.
		for (index = 0; index < gdtunionSize; index++) {
			GDTUnion_switch_type = SharedPreferencesUtil.getValue(
					mContext,
					"k_gdtunion_switchstatus_switch_type"
							+ cityCode + index, "");
			// 先根据城市代码取，后根据地区编码取
			if (GDTUnion_switch_type.equals(GDTUNION_SWITCHSTATUS_VIEWSPOT)) {
				GDTUnion_status = SharedPreferencesUtil.getInteger(mContext,
						"k_gdtunion_switchstatus_status"
								+ cityCode + index);
				break;
			}
		}

		// index reaches gdtunionSize only when the first pass found no match, since break leaves
		// it smaller; the second pass then retries with the two-character prefix. With a count of
		// 0 both passes are skipped and the status stays -1.
		if (index == gdtunionSize) {
			for (int i = 0; i < gdtunionSize; i++) {
				GDTUnion_switch_type = SharedPreferencesUtil.getValue(
						mContext,
						"k_gdtunion_switchstatus_switch_type"
								+ city + i, "");
				if (GDTUnion_switch_type
						.equals(GDTUNION_SWITCHSTATUS_VIEWSPOT)) {
					GDTUnion_status = SharedPreferencesUtil
							.getInteger(
									mContext,
									"k_gdtunion_switchstatus_status"
											+ city + i);
					break;
				}
			}
		}

		// initBanner always adds the banner view to the container; an ad is only requested when
		// the switch is 1.
		if (GDTUnion_status == 1) {
			bv.loadAD();
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the bottom navigation flag before the activity finishes.
		SharedPreferencesUtil.setBoolean(TourismMainActivity.this,
				"bottom_navigation_flag", false);
		super.onBackPressed();
	}

	private void initBanner() {
		this.bv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID");

		// The banner refreshes at an interval of 30 and shows its close button.
		this.bv.setRefresh(30);
		this.bv.setShowClose(true);
		this.bv.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Log.i("AD_GuangdianTong", "BannerNoAD，eCode=" + errorCode);
			}

			@Override
			public void onADReceiv() {
				Log.i("AD_GuangdianTong", "ONBannerReceive");
			}

			@Override
			public void onADClosed() {
				super.onADClosed();
				// Closing the ad removes the banner from its container.
				bannerContainer.removeAllViews();
			}
		});
		bannerContainer.addView(this.bv);
	}

	/********************
	 * 双击刷新
	 ***********************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only sees events that no child consumed; dispatchTouchEvent below feeds the detector for
		// every event.
		return gestureDector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event first, and its result is ignored so the tab content still
		// receives the event normally.
		gestureDector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private GestureDetector gestureDector;

	/********************
	 * 双击刷新end
	 ***********************/
	class OnGestureDector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// 获取当前窗体
			int y = (int) e.getY();
			// getCurrentActivity returns the activity of the selected tab.
			OnChildActivityClick mListener = null;
			if (getCurrentActivity() instanceof OnChildActivityClick) {
				mListener = (OnChildActivityClick) getCurrentActivity();
			}
			// 当前窗体是实现接口的，说明可以响应
			if (mListener != null) {

				// Only taps within 90 of the screen height count, e.g. with a height of 1280 a tap
				// needs y above 1190.
				if (y > scrrentHeight - 90) {
					// The refresh fires only when currentId is one of the three bottom button ids.
					if (TourismMainActivity.currentId == R.id.tourism_jdsk_layout)
						mListener.onChildRefresh();
					if (TourismMainActivity.currentId == R.id.tourism_bl_layout)
						mListener.onChildRefresh();
					if (TourismMainActivity.currentId == R.id.tourism_wg_layout)
						mListener.onChildRefresh();
				}

			}
			// Every double tap is reported as handled, whether a refresh ran or not.
			return true;
		}

	}

	/**
	 * 刷新接口
	 */
	public interface OnChildActivityClick {
		/**
		 * Implemented by child tab activities that should refresh on a double tap at the bottom.
		 */
		public void onChildRefresh();
	}

	/*
	 * 初始化各个控件
	 */
	private void initComponents() {

		mJdskLayout = (LinearLayout) findViewById(R.id.tourism_jdsk_layout);
		mJdskLayout.setOnClickListener(this);

		mBlLayout = (LinearLayout) findViewById(R.id.tourism_bl_layout);
		mBlLayout.setOnClickListener(this);

		mWgLayout = (LinearLayout) findViewById(R.id.tourism_wg_layout);
		mWgLayout.setOnClickListener(this);

		// 初始化tab
		initTab();
	}

	private void initTab() {

		// Defaults to the jdsk button; this only records mCurrentTab so the first
		// changeTabBackground resets it, and an unknown id leaves mCurrentTab null.
		currentId = getIntent().getIntExtra("k_current_tab",
				R.id.tourism_jdsk_layout);

		if (currentId == R.id.tourism_jdsk_layout) {
			mCurrentTab = mJdskLayout;
		} else if (currentId == R.id.tourism_bl_layout) {
			mCurrentTab = mBlLayout;
		} else if (currentId == R.id.tourism_wg_layout) {
			mCurrentTab = mWgLayout;
		}
	}

	/**
	 * 切换到指定下标的标签
	 */

	public void setCurrentTab(int index) {
		// Does nothing before setupIntent sets mTabHost; indexes 0, 1 and 2 also set backgrounds
		// and record hits, and index 1 skips the login check done on a bl tap.
		if (mTabHost != null) {
			mTabHost.setCurrentTab(index);

			if (0 == index) {
				mTabHost.setCurrentTabByTag(TAB_TAG_JDSK);
				mJdskLayout
						.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_0102bg_select);
				changeTabBackground(mJdskLayout);

				ModuleStaticsMgr.getInstance(mContext).moduleHits(1);
			} else if (1 == index) {
				mTabHost.setCurrentTabByTag(TAB_TAG_BL);
				mBlLayout
						.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_0102bg_select);
				changeTabBackground(mBlLayout);

				ModuleStaticsMgr.getInstance(mContext).moduleHits(2);
			} else if (2 == index) {
				mTabHost.setCurrentTabByTag(TAB_TAG_WG);
				mWgLayout
						.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_03bg_select);
				changeTabBackground(mWgLayout);

				ModuleStaticsMgr.getInstance(mContext).moduleHits(3);
			}
		}
	}

	/*
	 * 准备各个标签页面的Intent
	 */
	private void prepareIntent() {
		mJdskIntent = new Intent(this, JdskTourismActivity.class);
		mBlIntent = new Intent(this, BlTourismActivity.class);
		// Only the bl page receives the city code, area name and phone as extras.
		mBlIntent.putExtra("k_city_code", cityCode);
		mBlIntent.putExtra("k_area_name", cityName);
		mBlIntent.putExtra("k_phone_number", mobile);
		mWgIntent = new Intent(this, WgTourismActivity.class);
	}

	/*
	 * 设置每个标签的Intent
	 */
	private void setupIntent() {
		mTabHost = this.getTabHost();

		TabHost tabHost = this.mTabHost;

		// The order of addTab fixes tab indexes 0, 1 and 2 that setCurrentTab relies on.
		tabHost.addTab(buildTabSpec(TAB_TAG_JDSK,
				R.string.tourism_home_bottom_first_btn,
				R.drawable.tourism_home_toolbar_icon_jdsk, this.mJdskIntent));

		tabHost
				.addTab(buildTabSpec(TAB_TAG_BL,
						R.string.tourism_home_bottom_second_btn,
						R.drawable.tourism_home_toolbar_icon_bl,
						this.mBlIntent));

		tabHost.addTab(buildTabSpec(TAB_TAG_WG,
				R.string.tourism_home_bottom_third_btn,
				R.drawable.tourism_home_toolbar_icon_wg, this.mWgIntent));
	}

	/*
	 * 构造标签页 参数1：标签的唯一标识 参数2：标签显示文字的资源标识符 参数3：标签图标的资源标识符
	 * 参数4：此标签的内容
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Each tab's indicator gets a label and an icon, and its content is the given intent.
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onClick(View v) {
		tabSpecChange(v);
	}

	/**
	 * 底部按钮点击后发生的动作
	 * 
	 * @param v
	 */

	private void tabSpecChange(View v) {
		// Stored before branching, so the double-tap handler sees the bl id even if the login
		// check keeps the tab from switching.
		currentId = v.getId();

		if (currentId == R.id.tourism_jdsk_layout) {
			mTabHost.setCurrentTabByTag(TAB_TAG_JDSK);
			mJdskLayout
					.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_0102bg_select);
			changeTabBackground(mJdskLayout);

			// 景点管理统计
			ModuleStaticsMgr.getInstance(mContext).moduleHits(1);
		} else if (currentId == R.id.tourism_bl_layout) {
			// The bl tab switches only when a phone number is stored, but the hit below is
			// recorded either way.
			onLoginCheck();

			// 便利统计
			ModuleStaticsMgr.getInstance(mContext).moduleHits(2);
		} else if (currentId == R.id.tourism_wg_layout) {
			mTabHost.setCurrentTabByTag(TAB_TAG_WG);
			mWgLayout
					.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_03bg_select);
			changeTabBackground(mWgLayout);

			// 玩购统计
			ModuleStaticsMgr.getInstance(mContext).moduleHits(3);
		}
	}

	/*********
	 * 判断是否已經登陸
	 */
	private void onLoginCheck() {
		// Read from shared preferences rather than the intent value; this local shadows the mobile
		// field.
		String mobile = SharedPreferencesUtil.getValue(mContext,
				"k_phone_number");
		// 没有登錄
		if (StringUtil.isEmpty(mobile)) {

			String tipsFormat = getString(R.string.tourism_bl_click_login_notice);
			// 弹出进行登录
			AlertBaseHelper.showConfirm(this, "", String.format(tipsFormat,
					getString(R.string.tourism_home_bottom_second_btn)),
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							AlertBaseHelper.dismissAlert(mActivity);
							Intent intent = new Intent();
							// The login page is started by class name, with "首页" as its return
							// title.
							intent.setClassName(
									mContext,
									"cn.welravia.wisdom.city.personcenter.LoginActivity");
							intent.putExtra("k_return_title", "首页");
							startActivity(intent);

						}
					});

		} else {
			// The stored phone number is pushed into ParamMgr before the bl tab shows.
			ParamMgr.getInstance().setPhoneNumber(mContext, mobile);
			mTabHost.setCurrentTabByTag(TAB_TAG_BL);
			mBlLayout
					.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_0102bg_select);
			changeTabBackground(mBlLayout);

		}

	}

	// 添加底部选项选中的背景

	private void changeTabBackground(LinearLayout layout) {
		// Resets the previously selected layout to its unselected drawable, with the wg layout
		// using its own; tapping the current tab again, or a null mCurrentTab, resets nothing.
		if (mCurrentTab != null && mCurrentTab != layout) {
			if (mCurrentTab != mWgLayout) {
				mCurrentTab
						.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_0102bg_unselect);
			} else {
				mCurrentTab
						.setBackgroundResource(R.drawable.tourism_home_toolbar_tag_03bg_unselect);
			}
		}
		mCurrentTab = layout;
	}

}
