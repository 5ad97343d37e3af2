/*
 * Serves as the abstract home screen for road conditions. initData saves the phone number, city
 * codes and location name from the intent through RoadTool, then asks the server for the user. A
 * successful user lookup starts the followed-road refresh, the new-road refresh and the MP3 list
 * request. The MP3 callback records a load status in mp3LoadStatu, and prepareMp3List hands the
 * list to PlayManager and Mp3ListMgr. The play button toggles a play flag saved by RoadTool, and
 * its behaviour depends on haveCareRoad and that status. A runnable repeats the three requests
 * every five minutes until onDestroy removes it and releases the player.
 */
package cn.welravia.road.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.base.ui.BaseRoadActivity;
import cn.welravia.road.common.Config;
import cn.welravia.road.datamgr.Mp3ListMgr;
import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.road.entity.UserEntity;
import cn.welravia.road.fragment.AllRoadFragmentActivity;
import cn.welravia.road.map.player.PlayManager;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 主页
 * 
 */
public abstract class RoadMainActivity extends BaseRoadActivity implements
		OnClickListener {

	/**
	 * 播放控制按钮
	 */
	private ImageView playBtn;
	private ImageView addBtn;
	private Button searchBtn;

	/**
	 * 播放服务类
	 */
	private PlayManager playMgr;

	// MP3列表加载状态：0 加载中，1 加载完成，2 加载完成但无数据，-1 加载失败
	private int mp3LoadStatu = 0;

	protected String phone;
	protected String userId;
	protected String cityCode;
	protected String tyjxCityCode;
	/**
	 * Set by subclasses from the followed-road query and by prepareMp3List when the MP3 list is
	 * non-empty; play() uses it to choose between the add-a-road prompt and real playback.
	 */
	protected boolean haveCareRoad;

	/**
	 * Built on the thread that creates the activity, so the periodic refresh and the delayed user
	 * report both run on that thread.
	 */
	public Handler mHandler = new Handler();

	@Override
	protected void initComponents() {
		playBtn = (ImageView) findViewById(R.id.road_main_play);
		addBtn = (ImageView) findViewById(R.id.road_main_add);
		searchBtn = (Button) findViewById(R.id.road_main_btn_search);
		playBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume so the icon matches the play flag RoadTool has saved.
		initPlayBtn();
	}

	private void initPlayBtn() {
		// 初始化播放/暂停视图
		if (RoadTool.isEnablePlay(mContext)) {
			playBtn.setImageResource(R.drawable.road_play_pressed);
		} else {
			playBtn.setImageResource(R.drawable.road_play_normal);
		}
	}

	/**
	 * The order matters: the phone and city code are set before initUser sends the phone, and
	 * before the MP3 request, which needs cityCode. The periodic runnable first fires 300000 ms (5
	 * minutes) after this runs.
	 */
	@Override
	protected void initData() {
		// 初始化配置和常量
		Config.init(mContext);

		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.road_main_title);

		initPhone();
		initCityCode();
		initTyjxCode();
		initUser();

		// 默认当前位置母版
		initIcityLocationName();

		// 设5分钟执行此线程
		mHandler.postDelayed(runnable, 1000 * 60 * 5);
	}

	protected void initPhone() {
		// 初始化电话号码
		phone = getIntent().getStringExtra("k_icity_phonenumber");
		// A phone number is saved when present; otherwise the user sees a login prompt instead of
		// the screen's data.
		if (!StringUtil.isEmpty(phone)) {
			RoadTool.saveIcityPhone(mContext, phone);
		}else{
			

			String tipsFormat = getString(R.string.road_login_notice);
			String msg = String.format(tipsFormat, getString(R.string.road_login_notice_name));
			
			OnClickListener sureListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AlertBaseHelper.dismissAlert(mActivity);
						Intent loginIntent = new Intent();
						// setClassName with a Context resolves the class inside this app's own
						// package.
						loginIntent.setClassName(mContext, "cn.welravia.wisdom.city.personcenter.LoginActivity");
						loginIntent.putExtra("k_return_title", "主页");
						startActivity(loginIntent);
						// Closes this screen so it is not left behind the login screen.
						finish();
					} catch (Exception e) {
						// Any failure to open the login screen is only logged, and the dialog is
						// already dismissed.
						Log.e(e.getMessage(), e);
					}
				}
			};
			OnClickListener cancleListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			};
			// With setCancelable(false) the back key cannot close the dialog, so the user must
			// either log in or leave the screen.
			AlertBaseHelper.showConfirm(this, "", msg, "", "", sureListener, cancleListener).setCancelable(false);
		}
	}

	protected void initCityCode() {
		// 初始化城市代码
		cityCode = getIntent().getStringExtra(
				"k_icity_location_city_code");
		// Fallback chain: location city code extra, then the citycode extra, then the default
		// resource; with neither extra present the resource value is saved.
		if (StringUtil.isEmpty(cityCode)) {
			cityCode = getIntent().getStringExtra("k_icity_citycode");
		}
		if (StringUtil.isEmpty(cityCode)) {
			cityCode = getString(R.string.road_default_city_code);
		}
		RoadTool.saveCityCode(mContext, cityCode);
	}

	private void initTyjxCode() {
		// 初始化地图城市代码
		tyjxCityCode = getIntent().getStringExtra("k_location_area_code");
		// Same three-step fallback, for the map area code.
		if (StringUtil.isEmpty(tyjxCityCode)) {
			tyjxCityCode = getIntent().getStringExtra("AREA_CODE");
		}
		if (StringUtil.isEmpty(tyjxCityCode)) {
			tyjxCityCode = getString(R.string.road_default_tyjx_city_code);
		}
		RoadTool.saveTyjxCityCode(mContext, tyjxCityCode);
	}

	/**
	 * 获取用户信息
	 */
	protected void initUser() {
		showProgressBar();
		
		// An empty phone re-runs initPhone, which shows the login prompt again, and the request
		// below is still sent with that phone value.
		if (StringUtil.isEmpty(phone)) {
			initPhone();
		}
		
		RoadApiService.getService(mActivity).initUser(phone, getUserIdCallback);
	}

	/**
	 * 初始化当前位置名称
	 */
	private void initIcityLocationName() {
		String locationCityName = getIntent().getStringExtra("k_icity_location_city_name");
		if (StringUtil.isEmpty(locationCityName)) {
			// A missing extra is stored as an empty string, not null.
			locationCityName = "";
		}
		RoadTool.saveIcityLocationCityName(mContext, locationCityName);
	}

	/**
	 * Any outcome other than a non-null user with a non-empty userId shows the init-user error.
	 * The userId is saved even when it is empty.
	 */
	HttpCallBack<BaseResp> getUserIdCallback = new HttpCallBack<BaseResp>() {

		@Override
		public void call(BaseResp resp) {
			hideProgressBar();
			
			// The no-network message wins even when a response arrived.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else if (resp.isSuccess()) {
				UserEntity ue = (UserEntity) resp.getObj();
				if (ue != null) {
					userId = ue.userId;
					RoadTool.saveUserId(mContext, userId);
					if (!StringUtil.isEmpty(userId)) {
						
						hideRespDesc();
						
						showProgressBar();

						// 路书列表信息
						refreshCareRoad();
						
						refreshNewRoad();

						// 获取MP3列表信息
						getMp3List();
					} else {
						showRespdesc(R.string.road_init_user_error);
					}
				}else{
					showRespdesc(R.string.road_init_user_error);
				}
			} else {
				showRespdesc(R.string.road_init_user_error);
			}
		}

		@Override
		public void progress(Object... values) {
		}

		@Override
		public void onNetWorkError() {
			hideProgressBar();
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else {
				showRespdesc(R.string.road_init_user_error);
			}
		}
	};
	
	/**
	 * The four abstract hooks below are filled in by subclasses; the timer also calls the two
	 * refresh methods.
	 */
	protected abstract void showRespdesc(int resId);
	
	protected abstract void hideRespDesc();
	
	protected abstract void refreshCareRoad();
	
	protected abstract void refreshNewRoad();

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_act_main;
	}

	/**
	 * 获取MP3列表信息
	 */
	protected void getMp3List() {
		// Without both userId and cityCode no request is sent, and mp3LoadStatu keeps its current
		// value.
		if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(cityCode)) {
			RoadApiService.getService(mActivity).getMp3ListBySingle(mActivity,
					cityCode, getMp3ListCallBack);
		}
	}

	HttpCallBack<BaseResp> getMp3ListCallBack = new HttpCallBack<BaseResp>() {

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				Mp3ListEntity ml = (Mp3ListEntity) resp.getObj();
				// Set to 1 before prepareMp3List so that method can lower it to 2 for an empty
				// list or -1 for a missing one.
				mp3LoadStatu = 1;
				prepareMp3List(ml);
			} else {
				mp3LoadStatu = -1;
			}
			// The button is re-enabled on success and on failure. onNetWorkError leaves it as it
			// is.
			playBtn.setEnabled(true);
		}

		@Override
		public void progress(Object... values) {
		}

		@Override
		public void onNetWorkError() {
			mp3LoadStatu = -1;
		}
	};

	/**
	 * Re-posts itself after each run, so it repeats every 300000 ms until onDestroy removes it.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			Log.i("--路况获取mp3列表定时器运行了--");
			// 定时调用的方法
			refreshCareRoad();
			
			refreshNewRoad();
			
			getMp3List();
			mHandler.postDelayed(this, 1000 * 60 * 5);
		}
	};

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.road_main_play == viewId) {
			play();
		} else if (R.id.road_main_add == viewId) {
			switch2AllRoadActivity();
		}
	}

	/**
	 * Outcomes: a null entity or null data sets -1. An empty list sets 2 and hands the data over
	 * without a listener or autoplay. A non-empty list marks a followed road, installs the error
	 * listener and may start playback.
	 */
	protected void prepareMp3List(Mp3ListEntity ml) {
		if (ml == null || ml.data == null) {
			mp3LoadStatu = -1;
		} else {
			// The no-argument getInstance() may give null; then the list-taking overload supplies
			// a manager, otherwise the existing manager's data is replaced.
			playMgr = PlayManager.getInstance();
			if (ml.data.size() == 0) {
				// 如果从首页跳出关注路段所有的路段都没有数据应该提示添加如果是pageNum增长调用则无所谓
				mp3LoadStatu = 2;
				if (playMgr == null) {
					playMgr = PlayManager.getInstance(ml);
				} else {
					playMgr.refreshPlayData(ml);
				}
				// 设置数据给后台线程刷新
				Mp3ListMgr.getInstance().refreshData(ml, true);
			} else {
				haveCareRoad = true;
				playBtn.setEnabled(true);
				if (playMgr == null) {
					playMgr = PlayManager.getInstance(ml);
				} else {
					playMgr.refreshPlayData(ml);
				}
				playMgr.setPlayListener(new PlayManager.IPlayerListener() {

					@Override
					public void onComplete() {

					}

					@Override
					public void onError(int errorType) {
						// Only MEDIA_ERROR_UNKNOWN shows a toast. Other error types are ignored.
						if (MediaPlayer.MEDIA_ERROR_UNKNOWN == errorType) {
							CommonUtils
									.showToast(mActivity,
											R.string.road_main_play_error,
											Toast.LENGTH_SHORT);
						}
					}

				});
				// 设置数据给后台线程刷新
				Mp3ListMgr.getInstance().refreshData(ml, true);

				// Starts or resumes only when the saved play flag is on and nothing is already
				// playing.
				timerPlay();
			}
		}
	}

	/**
	 * Trace: with no followed road and the flag off, the flag turns on and a dialog offers to add
	 * a road. Status 0 only shows a toast, and -1 only retries the fetch; neither toggles the
	 * flag. Status 2 toggles the flag and refetches. Otherwise the flag toggles and playback
	 * starts, resumes or pauses.
	 */
	private void play() {
		boolean play = RoadTool.isEnablePlay(mContext);
		// 没有数据的时候
		if (!haveCareRoad) {
			if (!play) {
				RoadTool.enablePlay(mContext, true);
				playBtn.setImageResource(R.drawable.road_play_pressed);
				String title = getString(R.string.road_main_play_first_add_road_title);
				String msg = getString(R.string.road_main_play_first_add_tip);
				OnClickListener sureListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch2AllRoadActivity();
					}
				};
				AlertBaseHelper.showConfirm(this, title, msg, sureListener);
			} else {
				RoadTool.enablePlay(mContext, false);
				playBtn.setImageResource(R.drawable.road_play_normal);
			}
		} else {
			if (mp3LoadStatu == 0) {
				CommonUtils.showToast(mActivity,
						R.string.road_main_play_tip, Toast.LENGTH_SHORT);
				return;
			}
			if (mp3LoadStatu == -1) {
				getMp3List();
				return;
			}
			// 播放的时候
			if (mp3LoadStatu == 2) {
				if (!play) {
					RoadTool.enablePlay(mContext, true);
					playBtn.setImageResource(R.drawable.road_play_pressed);
					CommonUtils.showToast(mActivity,
							R.string.road_main_play_data_zero, Toast.LENGTH_LONG);
				} else {
					RoadTool.enablePlay(mContext, false);
					playBtn.setImageResource(R.drawable.road_play_normal);
				}
				getMp3List();
			} else {
				// With status 1 but no manager, an error toast appears and the flag is left
				// unchanged.
				if (playMgr != null) {
					if (!play) {
						RoadTool.enablePlay(mContext, true);
						playBtn.setImageResource(R.drawable.road_play_pressed);
						if (playMgr.isPauseing()) {
							playMgr.continuePlay();
						} else {
							playMgr.startPlay();
						}
					} else {
						RoadTool.enablePlay(mContext, false);
						playBtn.setImageResource(R.drawable.road_play_normal);
						if (playMgr.isPlaying()) {
							playMgr.pausePlay();
						}
					}
				} else {
					CommonUtils.showToast(mActivity,
							R.string.road_main_play_error, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	private void switch2AllRoadActivity() {
		CommonUtils.hideKeyboard(mActivity);
		Intent intent = new Intent();
		intent.setClass(mContext, AllRoadFragmentActivity.class);
		startActivity(intent);
	}

	/**
	 * Requires playMgr to be set; in prepareMp3List the call follows its assignment.
	 */
	public void timerPlay() {
		if (RoadTool.isEnablePlay(mContext)) {
			if (!playMgr.isPlaying()) {
				if (playMgr.isPauseing()) {
					playMgr.continuePlay();
				} else {
					// 开启播放
					playMgr.startPlay();
				}
			}
		}
	}

	/**
	 * Makes the user report run once per activity instance, on the first focus change, whether
	 * focus is gained or lost.
	 */
	private boolean oneIn = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (oneIn) {
			oneIn = false;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					RoadApiService.getService(mActivity).reportUser(
							mActivity);
				}
			}, 800);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released first, then the two RoadTool flags are reset, and the periodic
		// runnable is removed so it stops re-posting itself. The one-off 800 ms report runnable is
		// not removed here.
		if (playMgr != null) {
			playMgr.forceReleaseMedia();
			playMgr = null;
		}

		// 是否开启地图服务标志
		RoadTool.startMapView(mContext, false);
		// 是否需要刷新关注路段列表标志
		RoadTool.refreshRoad(mContext, false);

		mHandler.removeCallbacks(runnable);
	}

}
