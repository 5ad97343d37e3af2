/*
 * Hosts the app's main tab screen. onCreate loads config, registers observers on the shared
 * MenuMgr and SkinManager, wires the header click areas and builds the menu tabs over the TabHost,
 * then starts login, broadcasts, publicity, location, the notification alarm and a delayed channel
 * record. The two observers only raise flags (mMenuChange, mSkinChange). onResume reads those
 * flags, reloads the city name and reapplies skin drawables, so a change made while another screen
 * was on top shows when this one returns. Back opens an exit dialog whose confirm button sends an
 * "ExitApp" broadcast and finishes, and onDestroy ends the whole process.
 */
package cn.welravia.wisdom.city;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.bo.AutoLoginBo;
import cn.welravia.wisdom.bo.LocationServiceBo;
import cn.welravia.wisdom.bo.MenuTabsBo;
import cn.welravia.wisdom.bo.NotificationBo;
import cn.welravia.wisdom.bo.PublicityBo;
import cn.welravia.wisdom.bo.RecordChannelBo;
import cn.welravia.wisdom.bo.WeatherBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.utils.BroadcastUtil;
import cn.welravia.wisdom.utils.ConfigUtils;
import cn.welravia.wisdom.utils.TrafficStatsUtil;

public class PlatFormPageActivity extends TabActivity {

	private Context mContext;

	private ImageView weatherImg;

	private TextView weatherDesc;

	private TextView mCityNameView;

	private String mCityName;

	/**
	 * The same singleton that CityChangeObserver is registered on, so city changes made from other
	 * screens reach this activity.
	 */
	private final MenuMgr mMenuMgr = MenuMgr.getInstance();

	private View mTopCenter; // 头部中间

	private View mUserCenter; // 用户中心

	private View mWeather; // 天气界面

	/**
	 * Starts true so the first onResume fills in the city name. CityChangeObserver sets it, and
	 * onResume clears it after refreshLocation has used it.
	 */
	private boolean mMenuChange = true;
	/**
	 * Starts true so the first onResume applies the skin. SkinChangeObserver sets it, and onSkin
	 * clears it.
	 */
	private boolean mSkinChange = true;

	private DataSetObserver mSkinObserver;

	private WeatherBo mWeatherBo;

	private MenuTabsBo mMenuTabBo;

	private AutoLoginBo mAutoLoginBo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initComponents, because the views it looks up come from
		// this layout.
		setContentView(R.layout.act_platformpage);

		// 加载配置文件
		ConfigUtils.getConfigParams(this);

		// 获取上下文
		mContext = this;

		// 注册观察者
		mMenuMgr.registerDataSetObserver(new CityChangeObserver());

		// 注册皮肤观察者
		registerSkinObserver();

		// 初始化页面模块
		initComponents();

		// 菜单Tab
		mMenuTabBo = new MenuTabsBo(this, getTabHost());

		// 自动登录
		autoLogin();

		// 注册广播
		BroadcastUtil.register(this);

		// 弹出广告
		showPublicity();

		// 启动自动定位
		startLocation();

		// 通知提醒
		startNotificationAlarm();

		// 启动用户访问历史轨迹提交
		startRecordChannel();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Weather is refreshed on every resume. The city name is reloaded only when a change was
		// flagged.
		refreshWeather();
		// 设置地域名和自动定位
		refreshLocation();
		mMenuChange = false;
		// 皮肤是否修改
		if (mSkinChange) {
			onSkin();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放广播
		BroadcastUtil.unregister(this);
		// System.exit(0) ends the process right after these calls, so any cleanup has to come
		// before it.
		stopNotificationAlarm();

		// 进程结束，程序退出
		System.exit(0);
	}

	/**
	 * 初始化页面模块
	 */
	private void initComponents() {
		weatherImg = (ImageView) findViewById(R.id.weather_image);
		weatherDesc = (TextView) findViewById(R.id.weather_desc);
		mCityNameView = (TextView) findViewById(R.id.location_name);

		// 天气相关热点
		mWeather = findViewById(R.id.top_left);
		mWeather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlatFormPageActivity.this,
						WeatherActivity.class);
				startActivity(intent);
			}
		});

		// 头部中间热点
		mTopCenter = findViewById(R.id.top_center);
		mTopCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开城市切换界面
				Intent intent = new Intent(PlatFormPageActivity.this,
						ProvinceListActivity.class);
				startActivity(intent);
			}

		});

		// 用户中心热点
		mUserCenter = findViewById(R.id.user_center);

		mUserCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PlatFormPageActivity.this,
						UserCenterActivity.class);
				startActivity(intent);
			}

		});

	}

	/**
	 * 刷新天气信息
	 */
	private void refreshWeather() {

		// Created lazily on first resume, after initComponents has found weatherImg and
		// weatherDesc. Until then it is null, which CityChangeObserver checks for.
		if (mWeatherBo == null) {
			mWeatherBo = new WeatherBo(this, weatherImg, weatherDesc);
		}

		mWeatherBo.refresh();
	}

	/**
	 * 设置地域名和自动定位获取的地域
	 */
	private void refreshLocation() {

		if (mMenuChange) {
			mCityName = mMenuMgr.getCityName(this);
			mCityNameView.setText(mCityName);

		}

	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		if (mAutoLoginBo == null) {
			mAutoLoginBo = new AutoLoginBo(this);
		}

		mAutoLoginBo.autoLogin();
	}

	/**
	 * 启动用户访问历史轨迹提交
	 */
	private void startRecordChannel() {

		// The Handler is bound to the thread running onCreate, so the record starts on that thread
		// about 5000 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RecordChannelBo bo = new RecordChannelBo(
						PlatFormPageActivity.this);
				bo.startRecord();
			}
		}, 5000);

	}

	/**
	 * 启动广告
	 */
	private void showPublicity() {

		PublicityBo publicityBo = new PublicityBo(mContext);
		publicityBo.showPublicity();

	}

	/**
	 * 启动自动定位
	 */
	private void startLocation() {
		LocationServiceBo locationServiceBo = new LocationServiceBo();
		// The location service is named by a class-name string rather than a class reference.
		locationServiceBo
				.location(mContext, "cn.welravia.location.LocationManager");

	}

	/**
	 * 启动推送提醒
	 */
	private void startNotificationAlarm() {
		NotificationBo notificationBo = new NotificationBo(this);
		notificationBo.startAlarm();
	}

	private void stopNotificationAlarm() {
		NotificationBo notificationBo = new NotificationBo(this);
		notificationBo.stopAlarm();
	}

	/**
	 * 监听后退键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is checked, so one Back press opens one dialog. The press is consumed,
		// so leaving is left to the dialog.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExit();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 显示退出菜单
	 */
	private void showExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.exit_title))
				.setMessage(getString(R.string.exit_message))
				.setNegativeButton(getString(R.string.exit_cancel), null)
				.setPositiveButton(getString(R.string.exit_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Order on confirm: stop traffic stats, send the "ExitApp"
								// broadcast, then finish this activity, which leads to onDestroy.
								TrafficStatsUtil
										.stopTrafficStats(PlatFormPageActivity.this.mContext);
								Intent intent = new Intent();
								// 设置intent的Action属性
								intent.setAction("ExitApp");
								// 发送广播
								sendBroadcast(intent);
								finish();

							}
						});
		builder.show();
	}

	/**
	 * 城市变更观察者
	 */
	class CityChangeObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// Only records the change. The name is shown on the next onResume, and the weather
			// helper's load-success flag is cleared if the helper already exists.
			mMenuChange = true;
			mCityName = mMenuMgr.getCityName(PlatFormPageActivity.this);
			if (mWeatherBo != null) {
				mWeatherBo.setLoadSuccess(false);
			}
			Log.d("PlatFormPageActivity observer execute success. cityName: "
					+ PlatFormPageActivity.this.mCityName);
		}

	}

	/**
	 * 皮肤变更观察者
	 */
	class SkinChangeObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			Log.i("platFormPageActivity skin change.");

			// Drawables are not touched here. onResume applies them the next time this screen is
			// shown.
			mSkinChange = true;
		}

	}

	/**
	 * 动态换肤处理
	 */
	protected void onSkin() {

		// Cleared before redrawing, so a skin change that arrives during the redraw sets it again
		// and is applied on a later resume.
		mSkinChange = false;

		Drawable drawable = SkinManager.getDrawable(mContext,
				R.drawable.btn_user_center);
		mUserCenter.setBackgroundDrawable(drawable);

		final View topLayout = findViewById(R.id.top_layout);
		Drawable topDrawable = SkinManager.getDrawable(mContext,
				R.drawable.top_bg);
		topLayout.setBackgroundDrawable(topDrawable);

		final View menuLayout = findViewById(R.id.menu_container);
		Drawable menuDrawable = SkinManager.getDrawable(mContext,
				R.drawable.menu_bg);
		menuLayout.setBackgroundDrawable(menuDrawable);

		mMenuTabBo.drawMenuBackground();
	}

	/**
	 * 注册皮肤改变观察者。
	 */
	protected void registerSkinObserver() {
		// Any earlier observer is unregistered first, so repeated calls leave only one
		// SkinChangeObserver registered.
		if (mSkinObserver != null) {
			unregisterSkinObserver(mSkinObserver);
			mSkinObserver = null;
		}
		mSkinObserver = new SkinChangeObserver();
		SkinManager.registerObserver(mSkinObserver);
	}

	/**
	 * 注销皮肤观察者。
	 * 
	 * @param observer
	 */
	protected void unregisterSkinObserver(DataSetObserver observer) {
		SkinManager.unregisterDataSetObserver(observer);
	}
}
