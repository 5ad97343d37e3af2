/*
 * Runs the city home screen: a sliding menu whose centre page holds a ViewPager of content
 * fragments with a thin indicator bar under it, and whose left page holds the collect, search and
 * setting entries plus a message badge. Views are wired in initComponents and data-side setup
 * happens in initData, both hooks of the base activity. The pager adapter, auto-login, push
 * registration and the delayed start-up tasks (help overlay, located-city prompt, log and app
 * reports, version check) run once, on the first window-focus change. The indicator position lives
 * in startX, selectIndex and scrollViewWidth and is moved by TranslateAnimation posted through one
 * shared Handler. City changes rebuild the indicator, pager data, navigation and weather, or hand
 * over to another home activity, and exits go through doExit, which logs out, clears caches and
 * finishes after an exit animation.
 */
package cn.welravia.wisdom.city.home;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.android.usragent.UsrActionAgent;
import cn.welravia.animation.TVDownAnimation;
import cn.welravia.config.CityContentProviderTool;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.InterceptType;
import cn.welravia.widget.InterceptViewPager;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.widget.SlidingMenuGroupView;
import cn.welravia.widget.SlidingMenuView;
import cn.welravia.wisdom.base.BaseFragmentActicity;
import cn.welravia.wisdom.city.bo.AllMenuBo;
import cn.welravia.wisdom.city.bo.LogReportBo;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.changecity.ChangeCityBo;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuLoadingMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.download.report.ApkReportBo;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.home.adapter.HomeViewPagerFragmentAdapter;
import cn.welravia.wisdom.city.home.datamgr.AdvertisingMgr;
import cn.welravia.wisdom.city.home.datamgr.WeatherMgr;
import cn.welravia.wisdom.city.home.fragment.AdvertingFragment;
import cn.welravia.wisdom.city.home.fragment.NavigationGridViewFragment;
import cn.welravia.wisdom.city.home.fragment.UserInfoFragment;
import cn.welravia.wisdom.city.home.fragment.WeatherFragment;
import cn.welravia.wisdom.city.home.receiver.HomeObserver;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivityNew;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.bo.QueryRelevanceBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.search.SearchActivity;
import cn.welravia.wisdom.city.setting.SettingPageActivity;
import cn.welravia.wisdom.city.setting.about.VersionCheckBo;
import cn.welravia.wisdom.city.setting.about.VersionResp;
import cn.welravia.wisdom.city.splashs.SplashBo;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.utils.LogReportUtil;
import cn.welravia.wisdom.city.utils.TrafficStatisticsFlowUtils;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.push.PushUtil;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Date;
import java.util.List;

public class HomePageActivity extends BaseFragmentActicity {

	private RelativeLayout scrollBg;
	private ImageView pullIcon;
	private SlidingMenuGroupView mSlidingMenu;
	private InterceptViewPager homeViewPager;
	private LayoutInflater mInflater;
	private View leftView;
	private View centerView;

	private ImageView helpImg;

	private TextView msgCount;

	private View collect;
	private View search;
	private View setting;

	/**
	 * Current horizontal offset of the indicator in pixels, relative to its laid-out position.
	 * Each page change animates from this value to the new offset and then stores the new offset,
	 * so the next animation starts where the last one ended.
	 */
	private int startX = 0;

	private int screenWidth = 0;
	/**
	 * Width of the indicator track. It starts as the screen width minus two ninths in
	 * initComponents, and initScrollBar then nudges it to a multiple of the page count. The
	 * adjusted value is kept, so later calls start from it.
	 */
	private int scrollBgWidth = 0;

	/**
	 * Set when the exit animation starts, so a second exit request does not start the animation
	 * again.
	 */
	private boolean exiting = false;
	/**
	 * True until the first window-focus change, which does the one-time adapter and start-up work
	 * and then clears it.
	 */
	private boolean oneIn = true;
	/**
	 * Makes sure the full-menu request is sent only once. It is set on the first switch to a
	 * non-zero page and cleared again when the request fails (status not "200") or when a
	 * city-change intent arrives.
	 */
	private boolean alreadyGetMenu = false;

	/**
	 * Index of the selected pager page. It is written on page selection and carried through saved
	 * instance state together with scrollViewWidth.
	 */
	private int selectIndex = 0;

	private FrameLayout fullScreen;
	/**
	 * Indicator width read at the last page selection. It is saved so that restore can rebuild the
	 * offset as width times index.
	 */
	private int scrollViewWidth = 0;
	// 底部滑动指示条
	private TextView scrollView;
	/**
	 * Bound to the thread that creates the activity. It carries both the indicator animations and
	 * the deferred page switch from the navigation grid.
	 */
	private final Handler scrollHandler = new Handler();
	/**
	 * Created lazily by requestToken, startNotifyService or refreshMsg, whichever runs first, and
	 * then shared by all three.
	 */
	private PushMsgBo pushBo;
	/**
	 * Makes sure traffic statistics are stopped only once per activity, even if doExit runs more
	 * than once.
	 */
	private boolean isFirstSendTraffic = true;

	private CityImageLoader loader;

	private MyDataSetObserver observer;

	private LogReportBo logBo;
	private AllMenuBo menuBo;

	/**
	 * Counts auto-login retries after failed responses. At most 3 retries are made before the
	 * error state is shown.
	 */
	private int loginCount = 0;

	/**
	 * 底纹适配器
	 */
	public HomeViewPagerFragmentAdapter bigAdapter;

	// 普通消息
	public static final String NORMAL = "1";
	// 重要消息
	public static final String IMPORTANT = "2";
	// 紧急消息
	public static final String EXIGENCE = "3";

	@Override
	@TargetApi(11)
	protected void initComponents() {

		// The hardware-acceleration window flag is only set on API level 11 and above.
		if (CommonUtils.getSystemVersion() >= 11) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		fullScreen = (FrameLayout) findViewById(R.id.full_screen);
		screenWidth = AppHelper.getScreenWidth(mContext);
		// Integer division keeps the result whole, e.g. screen width 1000: 1000 / 9 = 111, 111 * 2
		// = 222, track width 778.
		scrollBgWidth = screenWidth - (screenWidth / 9) * 2;
		mSlidingMenu = (SlidingMenuGroupView) findViewById(R.id.home_sliding_menu);

		mInflater = getLayoutInflater();
		// Both layouts are inflated without a parent and only attached once they are handed to the
		// sliding menu below.
		leftView = mInflater.inflate(R.layout.home_left_view, null);
		centerView = mInflater.inflate(R.layout.home_center_view, null);

		scrollView = (TextView) centerView.findViewById(R.id.scroll_img);
		scrollBg = (RelativeLayout) centerView.findViewById(R.id.scroll_bg);
		msgCount = (TextView) leftView.findViewById(R.id.msg_count);

		helpImg = (ImageView) findViewById(R.id.help_img);
		helpImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideHelpImg();
			}
		});

		pullIcon = (ImageView) centerView.findViewById(R.id.pull_icon);
		pullIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonUtils.hideKeyboard(mActivity);
				mSlidingMenu.showOrHideView();
			}
		});

		collect = leftView.findViewById(R.id.home_collect);
		collect.setOnClickListener(new OnLeftClickListener());

		search = leftView.findViewById(R.id.home_search);
		search.setOnClickListener(new OnLeftClickListener());

		setting = leftView.findViewById(R.id.home_setting);
		setting.setOnClickListener(new OnLeftClickListener());

		homeViewPager = (InterceptViewPager) centerView.findViewById(R.id.big_viewpager);
		// 注册事件拦截
		homeViewPager.setIntercept(InterceptType.INTERCEPT_TRANSVERSE);

		// The pager intercepts horizontal touches and is linked to the sliding menu in both
		// directions (setParent here, setChildView below). initView is called last, after the menu
		// has its left, centre and child views.
		homeViewPager.setParent(mSlidingMenu);

		mSlidingMenu.setShowMenu(SlidingMenuView.SHOW_CENTER);
		mSlidingMenu.setLeftView(leftView);
		mSlidingMenu.setCenterView(centerView);
		mSlidingMenu.setChildView(homeViewPager);
		mSlidingMenu.initView();

	}

	/**
	 * 隐藏帮助提示
	 */
	private void hideHelpImg() {
		// Storing false makes getIsShowHelp return false from now on, so showHelp never shows the
		// overlay again and the back key stops treating it as open. The background is cleared to
		// drop the drawable.
		SharedPreferencesUtil.setBoolean(mContext, "k_home_help", false);
		helpImg.setVisibility(View.GONE);
		helpImg.setBackgroundDrawable(null);
	}

	/**
	 * 初始化scrollbg的宽度
	 * 
	 * @param scrollBgWidth
	 */
	private void initScrollBgWidth(int scrollBgWidth) {
		// The track is a 3-pixel-high strip centred horizontally. initScrollBar sizes the
		// indicator inside it to the same height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				scrollBgWidth, 3);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scrollBg.setLayoutParams(lp);
	}

	@Override
	protected void initData() {

		getWindow().setBackgroundDrawableResource(R.color.black);
		loader = new CityImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.info_userphoto);
		loader.setIsRealTimeShowImage(true);

		initScrollBar();

		// Announces this home screen so that other home screens registered on HomeObserver can
		// close themselves.
		sendCloseOtherHome();

	}

	/**
	 * 通知其他首页界面关闭
	 */
	private void sendCloseOtherHome() {
		// The tag is set and observers are notified before this activity registers its own
		// observer, so its own announcement never reaches it. The observers already registered
		// compare the tag with their own class name.
		observer = new MyDataSetObserver();
		// 注册观察者
		HomeObserver.getInstance().setTag(getClass().getName());
		HomeObserver.getInstance().notifyDataSetChanged();
		HomeObserver.getInstance().registerDataSetObserver(observer);
	}

	/**
	 * 自动检查版本更新
	 */
	private void autoCheckVersion() {

		// Network errors and unsuccessful responses are ignored, so the version prompt only
		// appears when the server reports that an update is needed.
		VersionCheckBo versionBo = new VersionCheckBo(mContext,
				new HttpCallBack<BaseResp>() {
					@Override
					public void progress(Object... obj) {

					}

					@Override
					public void onNetWorkError() {

					}

					@Override
					public void call(BaseResp response) {
						if (response.isSuccess()) {
							VersionResp verResp = ((VersionResp) response
									.getObj());
							boolean needUpdate = verResp.getNeedupdate();
							String updateType = verResp.getUpdate_type();
							if (needUpdate) {
								String downLoadUrl = verResp.getDownload_url();
								// For update type "3", both dialog buttons end in doExit:
								// HighUpdateVersion opens the link and CancelOnclick shows a
								// toast. Either way the user leaves the app. Other types pass only
								// UpdateVersion, which opens the link and dismisses the dialog
								// without exiting.
								if ("3".equals(updateType)) {
									AlertBaseHelper
											.showConfirm(
													mActivity,
													getString(R.string.version_high_update),
													"\n"
															+ verResp
																	.getUpdate_desc()
															+ "\n", "", "",
													new HighUpdateVersion(
															downLoadUrl),
													new CancelOnclick());
								} else {
									AlertBaseHelper
											.showConfirm(
													mActivity,
													getString(R.string.version_update),
													"\n"
															+ verResp
																	.getUpdate_desc()
															+ "\n",
													new UpdateVersion(
															downLoadUrl));
								}
							}
						}
					}
				});
		versionBo.check();
	}

	class CancelOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Declining the type "3" update shows an explanatory toast and then runs the full exit
			// sequence.
			CommonUtils.showToast(mActivity, getString(R.string.version_high_update_desc),
					Toast.LENGTH_SHORT);
			// 告知其他界面页面关闭
			doExit();
		}
	}

	/**
	 * 普通更新
	 * 
	 * 
	 */
	private class UpdateVersion implements View.OnClickListener {

		private String downLoadUrl;

		public UpdateVersion(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}

		@Override
		public void onClick(View v) {
			// ACTION_VIEW on the download URL hands the download to whichever installed app
			// handles the link. The dialog is then dismissed.
			Uri uri = Uri.parse(downLoadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			AlertBaseHelper.dismissAlert(mActivity);
		}
	}

	/**
	 * 高升类型更新（更新类型：3）
	 * 
	 * 
	 */
	private class HighUpdateVersion implements View.OnClickListener {

		private String downLoadUrl;

		public HighUpdateVersion(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(downLoadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			AlertBaseHelper.dismissAlert(mActivity);
			// 告知其他界面页面关闭
			doExit();
		}
	}

	/**
	 * 显示新手指导
	 */
	private void showHelp() {
		// The preference defaults to true, so the overlay shows on every start until hideHelpImg
		// stores false.
		if (getIsShowHelp()) {
			helpImg.setVisibility(View.VISIBLE);
			helpImg.setBackgroundResource(R.drawable.home_help);
		}
	}

	/**
	 * 检测地市切换
	 */
	private void locationTip() {
		// The prompt appears only while "k_city_change_no_tips" is true (its default), a located
		// city exists and its code differs from the stored city code. Confirming starts
		// cityChange, and cancelling turns the prompt off for good.
		boolean showTips = SharedPreferencesUtil.getBoolean(mContext, "k_city_change_no_tips", true);
		if (showTips) {
			LocationBo bo = new LocationBo(mContext);
			final CityEntity city = bo.getLocationInfo();
			if (city != null) {
				final String locationCityCode = city.getCity_code();
				String currentCityCode = MenuMgr.getInstance().getCityCode(mContext);
				if (!locationCityCode.equals(currentCityCode)) {
					String msgTips = null;
					// An empty located city code puts an empty string into the message instead of
					// the city name.
					if (!StringUtil.isEmpty(locationCityCode)) {
						msgTips = mContext.getString(R.string.loc_citychanged_tips, city.getCity_name());
					} else {
						msgTips = mContext.getString(R.string.loc_citychanged_tips, "");
					}

					View.OnClickListener confirmClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertBaseHelper.dismissAlert(mActivity);
							// This loading dialog stays up until one of the MenuBo callbacks in
							// cityChange dismisses it.
							LoadingDialog.getDialog(mActivity).setMessage(getString(R.string.common_loading)).show();
							cityChange(city);
						}
					};
					View.OnClickListener cancleClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertBaseHelper.dismissAlert(mActivity);
							// Storing false here makes locationTip skip the prompt on every later
							// start.
							SharedPreferencesUtil.setBoolean(mContext, "k_city_change_no_tips", false);
						}
					};
					// 显示
					AlertBaseHelper.showConfirm(mActivity, "", msgTips, "", "",
							confirmClick, cancleClick);
				}
			}
		}
	}

	public void cityChange(final CityEntity city) {
		final String locationCityCode = city.getCity_code();
		// Requests the new city's menu, sending the menu version stored locally for that city
		// code. Nothing is saved unless the response is successful.
		String menuVer = MenuMgr.getInstance().getMenuVer(mContext, locationCityCode);
		MenuBo menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(new HttpCallBack<BaseResp>() {
			@Override
			public void progress(Object... obj) {

			}

			@Override
			public void onNetWorkError() {
				// On a network error the stored city stays as it was, and only an error toast is
				// shown.
				LoadingDialog.getDialog(mActivity).dismiss();
				// 显示错误
				CommonUtils.showToast(mActivity, R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
			}

			@Override
			public void call(BaseResp response) {
				LoadingDialog.getDialog(mActivity).dismiss();
				if (response.isSuccess()) {
					// 保存CityCode
					MenuMgr.getInstance().saveCityCode(mActivity,locationCityCode);
					// 加载配置
					MenuMgr.getInstance().loadCityConfig(mActivity, locationCityCode);
					// 通知更新菜单变化
					MenuMgr.getInstance().notifyDataSetChanged();
					ChangeCityBo cityBo = new ChangeCityBo(mContext);
					
					// 设置当前城市名称
					cityBo.setSelectCityName(city.getCity_name());
					// Cities on the V7 list are handed over to another home activity. All other
					// cities refresh this screen in place: indicator, pager data, navigation,
					// weather and splash images.
					boolean contain = CityContentProviderTool.getV7City(mContext).contains(locationCityCode);
					if (!contain) {
						// The adapter exists only after the first window-focus change, so before
						// that only the navigation and weather are refreshed.
						if (bigAdapter != null) {
							// 更新滚动条
							initScrollBar();
							// 更新底纹栏目数量
							bigAdapter.getData();
							bigAdapter.notifyDataSetChanged();
						}
						// 更新导航栏目
						refreshNavigation();
						// 更新天气预报
						refreshWeather();
						// 设置当前城市名称
						new ChangeCityBo(mContext).setSelectCityName(city.getCity_name());
						// 下载闪屏
						getSplashs(locationCityCode);
					} else {
						// 设置当前城市名称
						new ChangeCityBo(mContext).setSelectCityName(city.getCity_name());
						// request token
						requestToken();
						// 下载闪屏
						getSplashs(locationCityCode);

						// The target activity is named by a class-name string, so it is resolved
						// only when startActivity runs. This screen then finishes.
						Intent i = new Intent();
						i.setClassName(mContext,"cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew");
						startActivity(i);
						HomePageActivity.this.finish();
					}
				} else {
					CommonUtils.showToast(mActivity,R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
				}
			}
		});
		menuBo.request(mContext, locationCityCode, menuVer);
	}

	/**
	 * 更新（应用中心）导航栏目
	 */
	private void refreshNavigation() {
		// Only refreshes when the navigation fragment is present in the layout. The cast assumes
		// that fragment is a NavigationGridViewFragment.
		Fragment nf = getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
		if (nf != null) {
			((NavigationGridViewFragment) nf).refreshData();
		}
	}

	/**
	 * 获取地市闪屏 切换地市后需要下载静态图片
	 * 
	 * @param cityCode
	 */
	private void getSplashs(String cityCode) {
		// Splash images are requested only when an SD card is mounted and the city code is
		// non-empty. The code is only checked here; SplashBo is created without it.
		if (!SdCardTool.isMounted()) {
			Log.i("未检测到SD卡,下载地市特色闪屏轮播图片失败!");
		} else if (!StringUtil.isEmpty(cityCode)) {
			SplashBo splashBo = new SplashBo(mActivity);
			splashBo.reqSplashUrlTask();
		}
	}

	/**
	 * request token
	 */
	private void requestToken() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mActivity);
		}
		String deviceToken = pushBo.getDeviceToken();
		// Only a non-empty token that is not the literal text "null" is registered again. The
		// stored flag is reset first, which the existing note describes as forcing a re-upload.
		if (!StringUtil.isEmpty(deviceToken) && !"null".equals(deviceToken)) {
			SharedPreferencesUtil.setBoolean(mContext, "k_reg_meg_token", false);// 重新上传
			pushBo.regToken(deviceToken);
		}
	}

	/**
	 * 启动接收消息服务
	 */
	private void startNotifyService() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mActivity);
		}
		// When push is enabled in the stored setting, PushMsgBo is initialised; otherwise it is
		// unregistered.
		boolean flag = PushUtil.getPushEnabled(mContext);
		if (flag) {
			pushBo.initData();
		} else {
			pushBo.onUnRegister();
		}
	}

	/**
	 * 获取滚动条toX - startX 的长度
	 */
	private void initScrollBar() {
		// There is one indicator slot per first-level menu plus one. The track width is stepped by
		// one pixel toward the nearest multiple of that count, downward while the remainder is
		// below half the count. Example: track 560, 5 menus, size 6: 560 % 6 = 2, below 3, so 559,
		// then 558, which divides by 6, giving a 93-pixel indicator.
		int size = MenuMgr.getInstance().getFirstMenuSize(mContext) + 1;

		if (size != 0) {
			// 保证滚动条为整数份
			for (; scrollBgWidth % size != 0;) {
				int mo = scrollBgWidth % size;
				if (mo < size / 2) {
					scrollBgWidth--;
				} else {
					scrollBgWidth++;
				}
			}
			initScrollBgWidth(scrollBgWidth);
			scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
					scrollBgWidth / size, 3));
		} else {
			// This branch is reached only if getFirstMenuSize returns -1, which collapses the
			// track to zero width.
			initScrollBgWidth(0);
		}
	}

	/**
	 * Shows the logging-in state in the user-info fragment, if it is present, and starts an
	 * automatic login whose result is handled by AutoLoginCallBack.
	 */
	private void autoLogin() {
		// 显示登录中
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.user_info_fragment);
		if (f != null && f instanceof UserInfoFragment) {
			((UserInfoFragment) f).showLogining();
		}
		new LoginBo(new AutoLoginCallBack(), mActivity).autoLogin(mContext);
	}

	class AutoLoginCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			// On success the account is stored, the user-info fragment is refreshed, related data
			// is requested, and push registration is tied to the account when push is enabled.
			if (response.isSuccess()) {
				Account account = (Account) response.getObj();
				android.util.Log.e("35hwm","v6 账户信息="+account.getData().getMobile());
				AccountMgr.getInstance().refreshAccountInfo(mContext, account);
				// 通知用户信息模块更新信息
				Fragment fg = getSupportFragmentManager().findFragmentById(R.id.user_info_fragment);
				if (fg != null && fg instanceof UserInfoFragment) {
					((UserInfoFragment) fg).refreshData();
				}
				// 请求关联数据
				QueryRelevanceBo wzBo = new QueryRelevanceBo(mContext);
				wzBo.startGetWzRelevance();

				// 重新注册
				boolean isResident = PushUtil.getPushEnabled(mContext);
				if (isResident) {
					registerXG(account);
				}
			} else {
				// 失败最多重试3次
				if (loginCount < 3) {
					// With loginCount at 0, 1 and 2, three retries are made. The fourth failed
					// response shows the error state instead.
					loginCount++;
					Log.e("login error, reLogin: " + loginCount);
					autoLogin();
				} else {
					Fragment fg = getSupportFragmentManager().findFragmentById(R.id.user_info_fragment);
					if (fg != null && fg instanceof UserInfoFragment) {
						((UserInfoFragment) fg).showErrorData();
					}
				}
				// 不带账号注册
				boolean isResident = PushUtil.getPushEnabled(mContext);
				// This runs on every failed response, including the ones that trigger a retry, so
				// account-less push registration can be repeated up to four times.
				if (isResident) {
					registerXG();
				}
			}
		}

		@Override
		public void progress(Object... obj) {

		}

		/**
		 * Network errors neither retry the login nor update the user-info fragment.
		 */
		@Override
		public void onNetWorkError() {

		}
	}

	/**
	 * 设置页面滑动
	 * 
	 * @param v
	 * @param startX
	 * @param toX
	 * @param startY
	 * @param toY
	 * @param time
	 */
	public void setImageSlide(View v, int startX, int toX, int startY, int toY,
			int time) {
		// Posting to scrollHandler runs the animation on the activity's thread after the current
		// event has been handled.
		scrollHandler.post(new ScrollRunnable(v, startX, toX, startY, toY, time));
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_home_page;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back-key presses are handled here, from the down event only. The help overlay is closed
		// first. If the menu reports it is not open, it scrolls to start. Otherwise the exit check
		// decides the return value. Every other event, including the back key's up event, goes to
		// the default dispatch.
		boolean returnValue = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (getIsShowHelp()) {
				hideHelpImg();
			} else {
				if (!mSlidingMenu.getIsOpen()) {
					mSlidingMenu.scrollToStart();
				} else {
					returnValue = showExit();
				}
			}
		} else {
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;
	}

	/**
	 * 获取是否显示帮助
	 * 
	 * @return
	 */
	private boolean getIsShowHelp() {
		return SharedPreferencesUtil.getBoolean(mContext, "k_home_help", true);
	}

	/**
	 * 显示退出程序
	 */
	private boolean showExit() {
		return exitPlatform();
	}

	/**
	 * 退出提示
	 * 
	 * @return
	 */
	private boolean exitPlatform() {
		// A back press more than 8000 ms after the stored time shows the exit toast, stores the
		// current time and returns true. A press within 8000 ms runs doExit and returns false.
		// Example: stored 10000, now 15000: the difference of 5000 is not over 8000, so the app
		// exits.
		boolean consumed = false;
		long firstTime = SharedPreferencesUtil.getLong(mContext, "k_exit_icity");
		Date d = new Date();
		long secondTime = d.getTime();
		if (secondTime - firstTime > 8000) {
			CommonUtils.showToast(mActivity, R.string.exit_platform, Toast.LENGTH_SHORT);
			SharedPreferencesUtil.setLong(mContext, "k_exit_icity", secondTime);
			consumed = true;
			return consumed;
		} else {
			doExit();
			return consumed;
		}
	}

	/**
	 * 退出App操作
	 */
	private void doExit() {
		// Steps in order: stop traffic statistics once, log out, start the exit animation (which
		// finishes the activity when it ends), stop location, then clear Config and the V7 city
		// cache right away, before the animation ends.
		sendTrafficStats();
		// The stored time is reset to 0 so that the first back press after the next start shows
		// the toast again instead of exiting.
		SharedPreferencesUtil.setLong(mContext, "k_exit_icity", 0L);
		AccountMgr mgr = AccountMgr.getInstance();
		mgr.loginOut(mContext);
		showEffectAndExit();

		LBSLocationClient mLBSLocationClient = LBSLocationClient .getInstance(mContext);
		mLBSLocationClient.stopLocationService();

		Config.clear();// 应用退出时 把config 清空
		CityContentProviderTool.clearV7CityCache();
	}

	/**
	 * 发送流量统计
	 */
	private void sendTrafficStats() {
		if (isFirstSendTraffic) {
			TrafficStatisticsFlowUtils.stopTrafficStats(mContext);
			isFirstSendTraffic = false;
		} else {
			Log.d("本次应用关闭时已经统计过了");
		}
	}

	private void showEffectAndExit() {
		// Only the first call animates. The activity finishes in onAnimationEnd, not here.
		if (!exiting) {
			exiting = true;
			TVDownAnimation exitAnimation = new TVDownAnimation();

			exitAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// Child fragments are kept from being destroyed before "action_exit_app" is
					// broadcast app-wide and this activity finishes. The app end is recorded last.
					noRemoveChildFragment();
					Intent intent = new Intent();
					intent.setAction("action_exit_app");
					mActivity.sendBroadcast(intent);
					mActivity.finish();
					// 统计应用退出
					UsrActionAgent.onAppEnd(mContext);
				}
			});
			fullScreen.startAnimation(exitAnimation);
		}
	}

	/**
	 * 通知大图底纹适配器fragment不删除主page下的fragment
	 */
	private void noRemoveChildFragment() {
		// Both the adapter and its main fragment may still be null if the exit comes before the
		// first window-focus change.
		if (bigAdapter != null) {
			if (bigAdapter.homePagerMainFragment != null) {
				bigAdapter.homePagerMainFragment.setMustBeDestroyChildFragment(false);
			}
		}
	}

	// 处理更换地市名称
	@Override
	protected void onNewIntent(Intent intent) {
		// Only an intent whose "k_result_title" extra equals the city-change string triggers a
		// refresh. Other intents are just passed on to the base class.
		String result = intent.getStringExtra("k_result_title");
		if (result != null && result.equals(getString(R.string.city_change))) {
			// Resetting both flags lets the full menu be fetched again for the new city on the
			// next page change.
			alreadyGetMenu = false;
			AllMenuBo.loadMenuSuccess = false;
			// 清空广告缓存
			AdvertisingMgr.getInstance().clearAdvertisingEntity();
			if (bigAdapter != null) {
				// 获取toX - startX 的长度
				initScrollBar();

				bigAdapter.getData();
				bigAdapter.notifyDataSetChanged();
			}
			// 更新导航栏目
			refreshNavigation();
			// 更新天气预报
			refreshWeather();
		}
		super.onNewIntent(intent);
	}

	/**
	 * 刷新天气预报
	 */
	private void refreshWeather() {
		try {
			// Exceptions from the weather fragment are logged and swallowed, so a failed weather
			// refresh does not interrupt the city-change refresh.
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.weather_fragment);
			if (f != null && f instanceof WeatherFragment) {
				((WeatherFragment) f).refreshWeather();
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	class MyDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// The tag holds the class name of the last home screen that announced itself. A
			// different name means another home class took over, so this one finishes while
			// keeping its child fragments.
			String tag = HomeObserver.getInstance().getTag();
			if (!tag.equals(HomePageActivity.this.getClass().getName())) {// 通知其他的首页界面关闭掉
				noRemoveChildFragment();
				HomePageActivity.this.finish();
			}
		}
	}

	/**
	 * 界面刷新包括用户信息刷新和消息个数刷新
	 */
	private void refreshInfo() {
		try {
			refreshMsg();// 消息刷新
			Fragment fg = getSupportFragmentManager().findFragmentById(R.id.user_info_fragment);
			if (fg != null && fg instanceof UserInfoFragment) {
				((UserInfoFragment) fg).refreshData();
			}
		} catch (Exception e) {
			Log.e(e.getMessage());
		}
	}

	/**
	 * 刷新消息总数
	 */
	private void refreshMsg() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mActivity);
		}
		// A positive count shows the badge with the number, and zero or less hides it.
		int count = pushBo.getNewMsgCount();
		if (count > 0) {
			msgCount.setVisibility(View.VISIBLE);
			msgCount.setText(String.valueOf(count));
		} else {
			msgCount.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// 重新绑定动画
		Fragment af = getSupportFragmentManager().findFragmentById(R.id.adverting_fragment);
		// Restarts the advertising fragment's callbacks, which onPause removes. The cast assumes
		// the fragment is an AdvertingFragment.
		if (af != null) {
			((AdvertingFragment) af).startCallBack();
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The oneIn guard runs this block only on the first focus change. Later focus changes only
		// reach the base class.
		if (oneIn) {
			oneIn = false;

			// The adapter is created here, not in initComponents, so bigAdapter stays null until
			// the first focus change. Every refresh path checks for that.
			bigAdapter = new HomeViewPagerFragmentAdapter(getSupportFragmentManager(), mActivity,
					fullScreen);

			bigAdapter.getData();
			homeViewPager.setAdapter(bigAdapter);
			homeViewPager.setOnPageChangeListener(new OnViewPageChangeListener());
			bigAdapter.notifyDataSetChanged();

			// 自动登录
			boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
			// A logged-in user skips auto-login and, when push is enabled, registers push with the
			// stored account right away.
			if (!isLogin) {
				autoLogin();
			}else {
				boolean isResident = PushUtil.getPushEnabled(mContext);
				if (isResident) {
					Account account = AccountMgr.getInstance().getAccount(mContext);
					registerXG(account);
				}
			}

			// The help overlay, the located-city prompt (only when the city-default resource is
			// false), log upload and app report run 600 ms after the first focus change.
			new Handler().postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					// 如果需要显示帮助
					showHelp();
					// 检查是否需要切换地市
					boolean isEnable = mContext.getResources().getBoolean(R.bool.isHaveDefaultCity);
					if (!isEnable) {
						locationTip();
					}
					// 日志上传
					logReport();
					// 应用上报
					apkReport();
				}
			}, 600);
			// 自动更新
			new Handler().postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					// The version check runs 2000 ms after the first focus change, later than the
					// other start-up tasks.
					autoCheckVersion();
				}
			}, 2000);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 应用上报
	 */
	protected void apkReport() {
		ApkReportBo.getInstance(mContext).reportApks();
	}

	/**
	 * 日志上传
	 */
	private void logReport() {
		// Uploads happen only when stored logs exist, the network is available and the JSON body
		// is non-empty.
		final List<LogItem> logs = LogReportMgr.getInstance().queryLogs(mContext);
		if (logs != null && logs.size() > 0) {
			if (CommonUtils.isNetConnectionAvailable(mContext)) {
				String jsonBody = LogReportUtil.logItemToJson(mContext, logs);
				if (!StringUtil.isEmpty(jsonBody)) {
					logBo = new LogReportBo(mActivity, new HttpCallBack<BaseResp>() {
						@Override
						public void progress(Object... obj) {

						}

						@Override
						public void onNetWorkError() {

						}

						@Override
						public void call(BaseResp response) {
							if (response.isSuccess()) {
								// Only the list that was sent is deleted, so logs written during
								// the upload stay for the next report. A failed upload keeps all
								// of them.
								LogReportMgr.getInstance().deleteLogs(mContext, logs);
							} else {
								Log.e("日志上传失败");
							}
						}
					});
					logBo.reportLogs(jsonBody);
				}
			}
		}
	}

	/**
	 * 获取地市全部栏目
	 */
	public void getAllMenu() {
		// Fetches all menus for the stored city with its stored menu version, and records the
		// outcome in MenuLoadingMgr.
		final String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		menuBo = new AllMenuBo(mActivity);
		menuBo.setHttpCallBack(new HttpCallBack<BaseResp>() {
			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void call(BaseResp response) {
				// On success the indicator and pager data are rebuilt and the navigation is
				// refreshed. The success status is set, but only the two failure branches below
				// call notifyDataSetChanged.
				if (response.isSuccess()) {
					if (bigAdapter != null) {

						// 获取toX - startX 的长度
						initScrollBar();

						bigAdapter.getData();
						bigAdapter.notifyDataSetChanged();
					}
					// 更新导航栏目
					refreshNavigation();
					// 所有菜单加载成功
					MenuLoadingMgr.getInstance().setLoadingStatus(
							MenuLoadingMgr.MenuLoadingStatus.MENU_LOAD_SUCCESS);
				} else {
					// 如果数据没有发生改变
					if (response.getStatus().equals("200")) {
						// 菜单加载没有改变
						MenuLoadingMgr.getInstance().setLoadingStatus(
								MenuLoadingMgr.MenuLoadingStatus.MENU_NO_CHANGE);
						// 通知界面隐藏加载动画
						MenuLoadingMgr.getInstance().notifyDataSetChanged();
					} else {
						// Clearing the flag lets the next switch to a non-zero page request the
						// menus again.
						alreadyGetMenu = false;
						MenuLoadingMgr.getInstance().setLoadingStatus(
								MenuLoadingMgr.MenuLoadingStatus.MENU_LOAD_FAIL);
						MenuLoadingMgr.getInstance().notifyDataSetChanged();
					}
				}
			}
		});

		String menuVer = MenuMgr.getInstance().getMenuVer(mContext, cityCode);
		menuBo.request(mContext, cityCode, menuVer);
	}

	public InterceptViewPager getViewPager() {
		return homeViewPager;
	}

	public SlidingMenuGroupView getSlidingMenuView() {
		return mSlidingMenu;
	}

	public boolean getAlreadyGetMenu() {
		return alreadyGetMenu;
	}

	public FrameLayout getFullScreenView() {
		return fullScreen;
	}

	@Override
	protected void onPause() {

		// Clears the image loader's memory cache and removes the advertising callbacks, which are
		// restarted in onResume.
		if (loader != null) {
			loader.clearMemeryCache();
		}

		// 移除动画绑定
		Fragment af = getSupportFragmentManager().findFragmentById(R.id.adverting_fragment);
		if (af != null) {
			((AdvertingFragment) af).removeCallBack();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared HomeObserver so that a destroyed activity is no longer asked
		// to finish.
		if (observer != null) {
			HomeObserver.getInstance().unregisterDataSetObserver(observer);
			observer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// Rebuilds the indicator offset from the saved width and index, e.g. width 93 and
			// index 2 gives 186. The pager jumps without smooth scrolling and the indicator
			// animates there over 100 ms. Exceptions are logged.
			selectIndex = savedInstanceState.getInt("index");
			scrollViewWidth = savedInstanceState.getInt("scrollViewWidth");
			homeViewPager.setCurrentItem(selectIndex, false);
			setImageSlide(scrollView, startX, scrollViewWidth * selectIndex,
					0, 0, 100);
			startX = scrollViewWidth * selectIndex;
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Together, the index and the indicator width are enough to place the indicator again
			// after the activity is recreated.
			outState.putInt("index", selectIndex);
			outState.putInt("scrollViewWidth", scrollViewWidth);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 刷新消息总数广播实例化注册
	 */
	private void registerRefreshMsgBroadcast() {
		// Config is initialised first whenever it does not report success. The receiver is
		// registered with LocalBroadcastManager, so only in-process local broadcasts reach it.
		IntentFilter filter = new IntentFilter();
		if (!Config.isSuccess()) {
			Config.init(mContext);
		}
		filter.addAction(Config.REFRESH_MSG_COUNT_ACTION);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
		lbm.registerReceiver(new RefreshMsgReceiver(), filter);
	}

	/**
	 * 
	 * 消息总数广播接收
	 * 
	 * 
	 */
	class RefreshMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The broadcast must carry a boolean extra, keyed by the same action string, set
				// to true before the user info and badge are refreshed.
				boolean isRefresh = intent.getBooleanExtra(Config.REFRESH_MSG_COUNT_ACTION, false);
				if (isRefresh) {
					refreshInfo();
				}
			}
		}
	}

	@Override
	public void finish() {
		// Advertising and weather caches are cleared after the base finish on every finish path,
		// including the observer and exit-animation paths.
		super.finish();
		// 清空广告缓存
		AdvertisingMgr.getInstance().clearAdvertisingEntity();
		WeatherMgr.getInstance().clearWeatherEntity();
		System.gc();
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * 左侧菜单点击监听
	 * 
	 * 
	 */
	class OnLeftClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each left-menu view id maps to a target activity. Only ids that produce an Intent
			// lead to a launch, and that Intent carries the home title as "k_return_title".
			int id = v.getId();
			Intent intent = null;
			if (id == R.id.login) {// 登录部分
				intent = new Intent(mContext,LoginActivity.class);
			} else if (id == R.id.register) {// 注册
				Intent i = new Intent();
				i.setComponent(new ComponentName("cn.welravia.wisdom.city",
						"cn.welravia.wisdom.city.simico.activity.profile.RegisterActivity"));
			} else if (id == R.id.home_collect) {// 我的收藏
			} else if (id == R.id.home_search) {// 搜索
				intent = new Intent(mContext, SearchActivity.class);
			} else if (id == R.id.home_setting) {// 设置
				intent = new Intent(mContext, SettingPageActivity.class);
			} else if (id == R.id.login_user_info) {// 个人中心
				intent = new Intent(mContext, PersonCenterActivity.class);
				String provinceCode = MenuMgr.getInstance().getProvinceCode(mContext);
				// For the province code "3500", the newer personal-centre activity replaces the
				// default one.
				if ("3500".equals(provinceCode)) {
					intent = new Intent(mContext, PersonCenterActivityNew.class);
				}
			}
			if (intent != null) {
				intent.putExtra("k_return_title", getString(R.string.home_name));
				startActivity(intent);
			}
		}
	}

	/**
	 * 导航栏目点击监听
	 * 
	 * 
	 */
	class OnNavigationItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {

			// The sliding menu returns to the centre page first. The page switch is posted so that
			// it runs after this click has been handled.
			mSlidingMenu.scrollToCenter();

			scrollHandler.post(new Runnable() {
				@Override
				public void run() {
					homeViewPager.setCurrentItem(position, false);
				}
			});

		}
	}

	/**
	 * 动画执行线程
	 *
	 */
	class ScrollRunnable implements Runnable {

		private View v;
		private int startX;
		private int toX;
		private int startY;
		private int toY;
		private int time;

		ScrollRunnable(View v, int startX, int toX,
				int startY, int toY, int time) {
			this.v = v;
			this.startX = startX;
			this.startY = startY;
			this.toX = toX;
			this.toY = toY;
			this.time = time;
		}

		@Override
		public void run() {
			// TranslateAnimation values are offsets from the view's laid-out position. Example:
			// startX 93, toX 186 moves the indicator from slot 1 to slot 2.
			TranslateAnimation anim = new TranslateAnimation(startX, toX,
					startY, toY);
			anim.setDuration(time);
			// Fill-after keeps the view drawn at the end offset, since its layout position never
			// changes.
			anim.setFillAfter(true);
			v.startAnimation(anim);
		}

	}

	/**
	 * 大图翻页监听
	 * 
	 * 
	 */
	class OnViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(final int position) {
			try {
				// The indicator's current width times the page index gives the target offset, e.g.
				// width 93 and page 3 gives 279. startX is updated right after posting, so a quick
				// second selection starts from 279.
				selectIndex = position;
				scrollViewWidth = scrollView.getWidth();
				setImageSlide(scrollView, startX, scrollViewWidth * position, 0, 0, 100);
				startX = scrollViewWidth * position;
				// The first switch to any page other than 0 schedules the full-menu request 200 ms
				// later. alreadyGetMenu blocks further requests until it is cleared again.
				if (!alreadyGetMenu && position != 0) {
					alreadyGetMenu = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getAllMenu();
						}
					}, 200);
				}
			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * xinge 账号注册
	 */
	public void registerXG(Account accout) {
		android.util.Log.e("35hwm","HomeTabhostActivity accout 登录成功运行信鸽---------------------------------");
		android.util.Log.e("35hwm","HomeTabhostActivity accout 登录成功运行信鸽 mobile="+accout.getData().getMobile());
		// An account without a mobile number falls back to registration without an account.
		// Otherwise the mobile number is used as the push account, and the callbacks only log the
		// outcome.
		if(accout.getData().getMobile()==null){
			registerXG();
		}else{
			XGPushManager.registerPush(getApplicationContext(),accout.getData().getMobile(),
	                new XGIOperateCallback() {
	                    @Override
	                    public void onSuccess(Object data, int flag) {
	                        android.util.Log.e("35hwm", "注册成功，设备token为：" + data);
	                    }
	                    @Override
	                    public void onFail(Object data, int errCode, String msg) {
	                        android.util.Log.e("35hwm", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
	                    }
	                });
		}
	}
	
	/**
	 * xinge 不带账号注册
	 */
	public void registerXG() {
		android.util.Log.e("35hwm","HomeTabhostActivity 登录成功运行信鸽---------------------------------");
		// Registers the device for push without an account. Success and failure are only logged.
		XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        android.util.Log.e("35hwm", "注册成功，设备token为：" + data);
                    }
                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        android.util.Log.e("35hwm", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
	}
}
