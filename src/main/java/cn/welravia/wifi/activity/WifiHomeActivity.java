/*
 * Main Wi-Fi screen that hosts three tabs (map, search, connect) in one FrameLayout. Each tab is
 * an embedded activity started through LocalActivityManager, and its decor view is placed in
 * container. activityFlag records the chosen tab, and isWhichSelect restyles the three tab buttons
 * from it. On first use a guide overlay is shown. Tapping the overlay hides it, stores a first-use
 * marker and fetches an account on a background thread. The getChinaNetUserNo handler then writes
 * the result to SharedPreferences. The settings button opens the system Wi-Fi settings.
 */
package cn.welravia.wifi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.fastlogincn.login.LoginManager;
import cn.welravia.wifi.R;
import cn.welravia.wifi.base.WifiBaseGroupActivity;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 主页面功能描述 wifi主界面
 * 
 * 
 */
public class WifiHomeActivity extends WifiBaseGroupActivity implements
		View.OnClickListener {
	/** 标识：0：地图页面（默认显示），1：搜索页面，2：连接页面 */
	private int activityFlag = 0;
	/** WiFi设置按钮 */
	private Button wifiSetting;
	/** 地图图标 */
	private ImageView wifiMapBtnImage;
	/** 搜索图标 */
	private ImageView wifiSearchBtnImage;
	/** 连接图标 */
	private ImageView wifiConnectBtnImage;
	/** 地图文字 */
	private TextView wifiMapText;
	/** 搜索文字 */
	private TextView wifiSearchText;
	/** 连接文字 */
	private TextView wifiConnectText;
	/** 地图底部直线 */
	private ImageView wifiMapBottomLine;
	/** 搜索底部直线 */
	private ImageView wifiSearchBottomLine;
	/** 连接底部直线 */
	private ImageView wifiConnectBottomLine;
	/** 地图模块 */
	private LinearLayout wifiMapLine;
	/** 搜索模块 */
	private LinearLayout wifiSearchLine;
	/** 连接模块 */
	private LinearLayout wifiConnectLine;

	// 用来放top下不同Tab页面的Layout
	private FrameLayout container;

	/** 是否成功获取了账号 */
	private boolean isGetChinaNetSuccess = false;
	/** 引导页 选择中间模块 */
	private ImageView choiceCerterGuidePage;
	/** 引导页 选择中间模块 */
	private RelativeLayout guidePageChoiceCenter;

	/** 顶部标题 */
	private TextView topTitle;

	@Override
	protected int getMainContentViewId() {

		return R.layout.wifi_act_main;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		wifiSetting = (Button) findViewById(R.id.wifi_setting);
		wifiSetting.setOnClickListener(this);
		wifiMapLine = (LinearLayout) findViewById(R.id.wifi_map_line);
		wifiMapLine.setOnClickListener(this);
		wifiSearchLine = (LinearLayout) findViewById(R.id.wifi_search_line);
		wifiSearchLine.setOnClickListener(this);
		wifiConnectLine = (LinearLayout) findViewById(R.id.wifi_connect_line);
		wifiConnectLine.setOnClickListener(this);
		wifiMapBtnImage = (ImageView) findViewById(R.id.wifi_btn_map_imag);
		wifiSearchBtnImage = (ImageView) findViewById(R.id.wifi_btn_search_imag);
		wifiConnectBtnImage = (ImageView) findViewById(R.id.wifi_btn_connect_imag);
		wifiMapText = (TextView) findViewById(R.id.wifi_text_map);
		wifiSearchText = (TextView) findViewById(R.id.wifi_text_search);
		wifiConnectText = (TextView) findViewById(R.id.wifi_text_connect);
		wifiMapBottomLine = (ImageView) findViewById(R.id.wifi_map_bottom_line);
		wifiSearchBottomLine = (ImageView) findViewById(R.id.wifi_search_bottom_line);
		wifiConnectBottomLine = (ImageView) findViewById(R.id.wifi_connect_bottom_line);
		// 引用Activity的Frame的layout Id
		container = (FrameLayout) findViewById(R.id.container);

		// 引导页图片
		choiceCerterGuidePage = (ImageView) findViewById(R.id.wifi_guide_page_choice_center);
		// The guide starts hidden; initData shows it only when the first-use marker is absent.
		choiceCerterGuidePage.setVisibility(View.GONE);
		guidePageChoiceCenter = (RelativeLayout) findViewById(R.id.guide_page_bg);
		guidePageChoiceCenter.setVisibility(View.GONE);

		// Tapping the guide background is routed to onClick, which dismisses it and runs the
		// first-use setup.
		guidePageChoiceCenter.setOnClickListener(this);
		
		topTitle = (TextView) findViewById(R.id.top_title);
	}

	@Override
	protected void initData() {	
		topTitle.setText("盖\"市\"wifi");
		// 判断图片选中UI
		isWhichSelect();
		// The string is the id the LocalActivityManager keys this embedded activity by; the map
		// tab click and the guide dismissal start the map under the same id.
		container
				.addView(
						getLocalActivityManager()
								.startActivity(
										"歪地图",
										new Intent(WifiHomeActivity.this,
												WifiMapViewAvtivity.class)
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView());

		// 程序启动后判断引导页是否第一次使用
		if (StringUtil.isEmpty(SharedPreferencesUtil.getValue(mContext,
				"is_first_to_use_wifi"))) {
			choiceCerterGuidePage.setVisibility(View.VISIBLE);
			guidePageChoiceCenter.setVisibility(View.VISIBLE);

		}

	}

	/** 判断uI */
	public void isWhichSelect() {
		// wifi地图选中
		if (activityFlag == 0) {
			wifiMapBtnImage.setImageResource(R.drawable.wifi_btn_mapview_press);
			wifiMapText.setTextColor(getResources().getColor(
					R.color.wifi_text_press));
			wifiSearchBtnImage
					.setImageResource(R.drawable.wifi_btn_find_normal);
			wifiSearchText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));

			wifiSearchBottomLine.setVisibility(View.GONE);
			wifiMapBottomLine.setVisibility(View.VISIBLE);

			wifiConnectBtnImage
					.setImageResource(R.drawable.wifi_btn_connect_nomal);
			wifiConnectText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));
			wifiConnectBottomLine.setVisibility(View.GONE);
			// wifi搜索选中
		} else if (activityFlag == 1) {
			wifiSearchBtnImage
					.setImageResource(R.drawable.wifi_btn_find_press);
			wifiSearchText.setTextColor(getResources().getColor(
					R.color.wifi_text_press));
			wifiSearchBottomLine.setVisibility(View.VISIBLE);

			wifiMapBtnImage
					.setImageResource(R.drawable.wifi_btn_mapview_normal);
			wifiMapText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));
			wifiMapBottomLine.setVisibility(View.GONE);

			wifiConnectBtnImage
					.setImageResource(R.drawable.wifi_btn_connect_nomal);
			wifiConnectText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));
			wifiConnectBottomLine.setVisibility(View.GONE);
			// wifi连接选中
		} else if (activityFlag == 2) {
			wifiSearchBtnImage
					.setImageResource(R.drawable.wifi_btn_find_normal);
			wifiSearchText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));
			wifiSearchBottomLine.setVisibility(View.GONE);

			wifiMapBtnImage
					.setImageResource(R.drawable.wifi_btn_mapview_normal);
			wifiMapText.setTextColor(getResources().getColor(
					R.color.wifi_text_normal));
			wifiMapBottomLine.setVisibility(View.GONE);

			wifiConnectBtnImage
					.setImageResource(R.drawable.wifi_btn_connect_press);
			wifiConnectText.setTextColor(getResources().getColor(
					R.color.wifi_text_press));
			wifiConnectBottomLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the system Wi-Fi settings screen rather than a tab.
		if (v.getId() == R.id.wifi_setting) {// 系统设置
			Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(in);
			// 地图
		} else if (v.getId() == R.id.wifi_map_line) {
			activityFlag = 0;
			isWhichSelect();
			// Removing the old decor view first keeps only one tab's view in container at a time.
			container.removeAllViews();
			container
					.addView(
							getLocalActivityManager()
									.startActivity(
											"歪地图",
											new Intent(WifiHomeActivity.this,
													WifiMapViewAvtivity.class)
													.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
									.getDecorView());
			// 搜索
		} else if (v.getId() == R.id.wifi_search_line) {
			activityFlag = 1;
			container.removeAllViews();
			container.addView(getLocalActivityManager().startActivity("找歪",
					new Intent(WifiHomeActivity.this, WifiSeachActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView());
			isWhichSelect();
		} else if (v.getId() == R.id.wifi_connect_line) {
			activityFlag = 2;
			container.removeAllViews();
			container
					.addView(getLocalActivityManager()
							.startActivity(
									"歪连接",
									new Intent(WifiHomeActivity.this,
											WifiLoginChinaNetActivity.class)
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView());
			isWhichSelect();
		} else if (v.getId() == R.id.guide_page_bg) {
			choiceCerterGuidePage.setVisibility(View.GONE);
			guidePageChoiceCenter.setVisibility(View.GONE);
			// The flag is reset before the fetch, so if USERinit throws, no message is sent and
			// false stays stored.
			SharedPreferencesUtil.setBoolean(mContext,
					Constants.ISGetChinaNetSUCCESS, false);
			// 后台线程获取账号，结果交给getChinaNetUserNo处理
			new Thread() {
				// The account fetch runs off the UI thread; its outcome goes through the
				// isGetChinaNetSuccess field and is read in getChinaNetUserNo after sendMessage.
				public void run() {
					super.run();
					try {
						// what is set to 1, but getChinaNetUserNo does not check it and treats any
						// message as the fetch result.
						Message msg = new Message();
						msg.what = 1;
						LoginManager loginManager = new LoginManager(mContext,
								null);
						isGetChinaNetSuccess = loginManager.USERinit();
						getChinaNetUserNo.sendMessage(msg);
					} catch (Exception e) {
					}

				}
			}.start();
			// The marker is written at once, not after the fetch, so the guide does not return
			// even if the fetch is still running or fails.
			SharedPreferencesUtil.setValue(mContext,
					"is_first_to_use_wifi", "yes");
			// 跳转到中间地图页
			container.removeAllViews();
			// "歪"+"地图" is the same id string as the other map tab starts.
			container.addView(getLocalActivityManager().startActivity("歪"+"地图",
					new Intent(WifiHomeActivity.this, WifiMapViewAvtivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView());

		}

	}

	/** 获取账号结果的Handler */
	private Handler getChinaNetUserNo = new Handler() {
		// Built when the activity is constructed, so it handles messages on that thread; it copies
		// isGetChinaNetSuccess into the Constants.ISGetChinaNetSUCCESS preference and logs the
		// outcome.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (isGetChinaNetSuccess) {
				SharedPreferencesUtil.setBoolean(mContext,
						Constants.ISGetChinaNetSUCCESS, true);
				Log.i("获取账号成功");
			} else {
				SharedPreferencesUtil.setBoolean(mContext,
						Constants.ISGetChinaNetSUCCESS, false);
				Log.i("获取账号成失败");
			}
		};

	};


}
