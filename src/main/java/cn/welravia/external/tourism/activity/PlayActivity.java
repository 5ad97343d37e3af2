/*
 * Plays a live scene video for a GlobalEyeEntity passed in the starting Intent. It binds one of
 * two layouts depending on ScreenUtil.isScreenChange, then initData reads the entity, sets the
 * title and tabs, and runs an advert countdown. initVideoPlayer picks the player from the entity's
 * vlcplayerversion: the inherited RTSP player (mplayer/getRtsp) or the older SurfingScenePlayer.
 * play runs on every onResume and resets the videoLoadComplete/videoLoadFail flags, which
 * OnFinishListener sets again. refreshData switches to another entity only when those flags show
 * the last load has finished.
 */
package cn.welravia.external.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.share.view.WeiBoSocialShare;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.PlayViewPagerAdapter;
import cn.welravia.external.tourism.advert.AdvertTool;
import cn.welravia.external.tourism.tools.GloImageLoader;
import cn.welravia.external.tourism.tools.ScreenUtil;
import cn.welravia.external.tourism.widget.OldPlayer;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.GeyeType;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.function.SurfingScenePlayer;
import com.welravia.surfingscene.function.onPlayListener;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.kj.guradc.VideoActivity;

/**
 * 实景播放器
 */
public class PlayActivity extends VideoActivity {

	/**
	 * setDefaultValue uses these when the entity has no type code or a null/zero action id.
	 */
	private final String defaultTypeCode = "1025";
	private final String defaultActionId = "712";
	private SurfingScenePlayer surfingplayer;
	private Activity mActivity;
	private SurfaceView surfaceView;// 播放画面
	private RelativeLayout loadingLayout;// 加载提示框
	private TextView loadingText;// 播放进度文字
	private ImageView zoomIn;
	private TextView videoTitle;// 视频标题
	/**
	 * Holds a getStreamType result (2 or 3), used only when the entity has no RTSP address and
	 * playback goes by geyeId.
	 */
	private int stearmType = 2;// 默认标清
	private RelativeLayout playLayout;// 播放器布局
	private TextView synopsis;// 简介标签
	private TextView comment;// 评论标签
	private TextView about;// 相关标签
	/**
	 * Set in initVideoPlayer. It decides which player play and stopPlay drive, and whether
	 * refreshData may switch videos at all.
	 */
	public boolean isNew;// 是否是用的最新播放器版本
	private ViewPager viewPager;// 下方标签页
	private PlayViewPagerAdapter adapter;// 表适配器

	private View topLayout;// 非全屏时的标题栏目
	private View titleLayout;// 非全屏时下方的标签
	/**
	 * play resets it to false, and OnFinishListener sets it true on success and on failure.
	 */
	public boolean videoLoadComplete = false;// 是否加载完毕
	public boolean videoLoadFail = false;// 加载失败

	private long startTime;// 视频开始播放时间
	private ImageView fullScreen;// 全屏
	private String tyjxCode;
	private ImageView mAdvertImage;// 广告图片
	private TextView advertTime;// 广告显示时间
	private String advertUrl;// 广告图片
	private String duration;// 广告显示时长
	private View advertLayout;// 广告区域
	private CountDown countDown;
	private GlobalEyeEntity entity;// 当前播放的实体
	/**
	 * One shared instance serves both zoomIn and fullScreen; its onClick chooses the direction
	 * from the current screen state.
	 */
	private NoFullScreenListener noFullScreenListener = new NoFullScreenListener();

	@Override
	protected void initComponents() {
		mActivity = this;
		// In this branch only the player, loading and advert views are bound, so the tabs, pager,
		// top layout and return button stay null. initData repeats the same check before it
		// touches them.
		if(ScreenUtil.isScreenChange(this)){
			playLayout = (RelativeLayout) findViewById(R.id.play_layout);
			loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
			loadingText = (TextView) findViewById(R.id.loading_text);
			zoomIn = (ImageView) findViewById(R.id.zoom_in);
			zoomIn.setOnClickListener(noFullScreenListener);
			videoTitle = (TextView) findViewById(R.id.video_title);
			mAdvertImage = (ImageView) findViewById(R.id.advert_image);
			advertTime = (TextView) findViewById(R.id.advert_time);
			advertLayout = findViewById(R.id.advert_layout);
		}else{
			topLayout = findViewById(R.id.top_layout);
			titleLayout = findViewById(R.id.title_layout);
			playLayout = (RelativeLayout) findViewById(R.id.play_layout);
			synopsis = (TextView) findViewById(R.id.synopsis);
			synopsis.setOnClickListener(new OnTabClickListener(0));
			comment = (TextView) findViewById(R.id.comment);
			comment.setOnClickListener(new OnTabClickListener(1));
			about = (TextView) findViewById(R.id.about);
			about.setOnClickListener(new OnTabClickListener(2));
			loadingText = (TextView) findViewById(R.id.loading_text);
			loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
			viewPager = (ViewPager) findViewById(R.id.under_view_pager);
			viewPager.setOnPageChangeListener(new OnPagerChange());
			fullScreen = (ImageView) findViewById(R.id.full_screen);
			fullScreen.setOnClickListener(noFullScreenListener);
			videoTitle = (TextView) findViewById(R.id.video_title);
			setReturnButton();
			// 广告部分
			mAdvertImage = (ImageView) findViewById(R.id.advert_image);
			advertTime = (TextView) findViewById(R.id.advert_time);
			advertLayout = findViewById(R.id.advert_layout);
		}
	}

	private int screenWidth;

	@Override
	protected void initData() {
		// Cached for changeWrapLayout, which sizes the player to 5/8 of this width.
		screenWidth = AppHelper.getScreenWidth(getApplicationContext());
		initVideoPlayer();
		// initVideoPlayer leaves entity null when the Intent carried none, so the activity
		// finishes before any entity getter is reached.
		if (entity == null) {
			finish();
			return;
		}
		// The tab adapter exists only in the tabbed layout, so adapter stays null otherwise;
		// refreshData checks for that.
		if(!ScreenUtil.isScreenChange(this)){
			synopsis.setSelected(true);
			adapter = new PlayViewPagerAdapter(this, entity);
			viewPager.setAdapter(adapter);
		}
		// 设置标题名称
		TopUtil.updateTitle(mActivity, R.id.top_title, entity.getPuName());
		videoTitle.setText(entity.getPuName());
		// 广告显示
		tyjxCode = AdvertTool.getTyjxCode(mActivity);
		advertUrl = AdvertTool.getAdvertImg(mActivity, tyjxCode);
		duration = AdvertTool.getAdvertDuration(mActivity, tyjxCode);
		GloImageLoader imgLoader = new GloImageLoader(mActivity);
		imgLoader.loadUrl(mAdvertImage, advertUrl);
		// duration is a count of seconds. For example, "5" becomes 5000 ms counted down in 1000 ms
		// steps. An empty value hides the advert at once.
		if (!StringUtil.isEmpty(duration)) {
			// 广告显示的时长
			int advertDuration = Integer.parseInt(duration);
			advertDuration = advertDuration * 1000;
			countDown = new CountDown(advertDuration, 1000);
			countDown.start();
		} else
			advertLayout.setVisibility(View.GONE);
	}

	/**
	 * 刷新数据
	 * 
	 * @param newEntity
	 *            新的实体,可能是点击播放列表中的某个而产生的
	 */
	public void refreshData(GlobalEyeEntity newEntity) {
		Log.e("fmj======= 刷新实体数据");
		// 是否还是播放同一个
		Integer newId = newEntity.getGeyeId();
		// Null-safe comparison of geye ids. Picking the video already playing only shows a toast.
		if (newId == null ? entity.getGeyeId() == null : newId.equals(entity.getGeyeId()))
			CommonUtils.showToast(mActivity, R.string.tourism_common_video, Toast.LENGTH_SHORT);
		else {
			// A switch is possible only with the new player and after the current load has
			// reported success or failure; otherwise the user gets a toast.
			if (isNew)// 如果是版本较新的视频播放器，提示用户等待视频播放完毕
			{
				if (videoLoadComplete)
				{
					// 刷新简介,相关
					if (adapter != null) {
						adapter.refreshAbout(newEntity);
						adapter.refreshComment(newEntity, true);
					}
					// changeData must run first, because play reads entity and stearmType.
					changeData(newEntity);
					play();// 开始播放
				} else
					CommonUtils.showToast(mActivity,
							R.string.tourism_please_wait_loading, Toast.LENGTH_SHORT);
			} else {
				CommonUtils.showToast(mActivity,
						R.string.tourism_old_player_no_use, Toast.LENGTH_SHORT);
			}
		}
	}

	private void changeData(GlobalEyeEntity newEntity) {
		// setDefaultValue changes and returns the same object, so entity also receives the
		// defaults.
		entity = newEntity;
		newEntity = setDefaultValue(newEntity);
		// 清晰度
		Integer highflag = newEntity.getHighflag();
		// As in initVideoPlayer, a null highflag is treated as 2.
		stearmType = getStreamType(highflag == null ? 2 : highflag);
		// 设置视频标题
		TopUtil.updateTitle(mActivity, R.id.top_title, newEntity.getPuName());
		videoTitle.setText(newEntity.getPuName());
	}

	/**
	 * 初始化视频播放器
	 */
	private void initVideoPlayer() {
		// 接收传递过来的数据
		entity = (GlobalEyeEntity) this.getIntent().getSerializableExtra(
				"k_video_entity");
		if (entity == null) {
			CommonUtils.showToast(this, R.string.tourism_no_entity, Toast.LENGTH_SHORT);
		} else {
			// Defaults are filled first so play can call getGeyeType().getTypeCode() and
			// getActionId() without null checks.
			entity = setDefaultValue(entity);
			Integer highflag = entity.getHighflag();
			if (highflag == null)
				highflag = 2;
			stearmType = getStreamType(highflag);
			String version = entity.getVlcplayerversion();
			// Only the value "1" selects the new player on play_videoview, which matches
			// setSurViewId. Any other value, null included, uses the old player on
			// old_play_videoview.
			if ("1".equals(version)) {
				isNew = true;
				surfaceView = (SurfaceView) findViewById(R.id.play_videoview);
				surfaceView.setVisibility(View.VISIBLE);
				setPlayListener(new OnFinishListener());
			} else {
				isNew = false;
				surfaceView = (SurfaceView) findViewById(R.id.old_play_videoview);
				surfaceView.setVisibility(View.VISIBLE);
				surfingplayer = new SurfingScenePlayer(this);
				// The cast relies on old_play_videoview being an OldPlayer in the layout.
				surfingplayer.init((OldPlayer) surfaceView);
				surfingplayer.setprogress(loadingText);// 设置控件，相当于设置回调
				surfingplayer.setSreen_Nochange();//设置不全屏
				surfingplayer.setPlayListener(new OnFinishListener());
			}
		}
	}

	/**
	 * 播放
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Playback restarts from the current entity on every resume.
		play();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void play() {
		try {
			// Both flags are cleared before starting, so refreshData refuses to switch until this
			// load reports back.
			videoLoadFail = false;
			videoLoadComplete = false;
			if (!isNew)// 使用老的播放器
			{
				// An RTSP address wins and is played with fixed arguments 3 and 1. Without one, a
				// non-zero geyeId is played with the stream type, type code and action id. With
				// neither, nothing starts and both flags stay false.
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					surfingplayer.playVideo(entity.getRtspAddr(), 3, 1);
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId() != 0)// 没有取流地址时按geyeId播放
				{
					surfingplayer.playerVideo(entity.getGeyeId(), stearmType, 2,
							entity.getGeyeType().getTypeCode(),
							String.valueOf(entity.getActionId()));
					startTime = System.currentTimeMillis();
				}
			} else// 使用新版的播放器
			{
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					mplayer(entity.getRtspAddr(), 3, 1);
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId() != 0) {
					// With no address, the new player first asks getRtsp for one. The callback
					// plays only when the return code is "1", and then uses the response's own net
					// and link types.
					getRtsp(entity.getGeyeId(), stearmType, 2,
							new HttpCallBack<BaseResponse>() {
								@Override
								public void callBack(BaseResponse response,
										String rootElement) {
									if ("1".equals(response.getReturnCode())) {
										GlobalEyeEntity geye = response
												.getGeye();
										mplayer(geye.getRtspAddr(),
												geye.getNetType(),
												geye.getLinkType());
										startTime = System.currentTimeMillis();
									} else
										CommonUtils.showToast(
												PlayActivity.this,
												R.string.tourism_get_rtsp_fail, Toast.LENGTH_SHORT);
								}
							}, entity.getGeyeType().getTypeCode(), String
									.valueOf(entity.getActionId()));
				}

			}
		} catch (Exception e) {
			// Any exception from either player is logged and swallowed, so a failed start leaves
			// the activity running.
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * 播放状态
	 */
	class OnFinishListener implements onPlayListener {
		@Override
		public void onPlayFail(int errorcode) {
			// A failure also counts as complete, so refreshData can move on to another video after
			// a failed load.
			videoLoadFail = true;
			videoLoadComplete = true;
			CommonUtils.showToast(PlayActivity.this, R.string.tourism_play_fail, Toast.LENGTH_SHORT);
		}

		@Override
		public void setOnPlaysuccess() {
			videoLoadComplete = true;
			// The loading overlay is hidden only on success and stays visible after a failure.
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void stopPlay() {
		try {
			// Only the new player is stopped here; the SurfingScenePlayer is not touched.
			if (isNew)
				RTSPClientStop();
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * 设置默认值
	 */
	private GlobalEyeEntity setDefaultValue(GlobalEyeEntity entity) {
		// Changes the given entity in place and returns it. A missing type or empty type code
		// becomes 1025, and a null or zero action id becomes 712.
		if (entity.getGeyeType() == null
				|| StringUtil.isEmpty(entity.getGeyeType().getTypeCode())) {
			GeyeType type = new GeyeType();
			type.setTypeCode(defaultTypeCode);
			entity.setGeyeType(type);
		}
		if (entity.getActionId() == null || entity.getActionId() == 0)
			entity.setActionId(Long.parseLong(defaultActionId));
		return entity;
	}

	// 0 对应标清流，1 对应高清流
	private int getStreamType(int type) {
		// Maps 0 to 2 and 1 to 3, and any other value to 2. For example, a null highflag is first
		// treated as 2, which falls to the default and gives 2.
		int stream = 2;
		switch (type) {
		case 0:
			stream = 2;
			break;
		case 1:
			stream = 3;
			break;
		default:
			break;
		}
		return stream;
	}

	/**
	 * 设置返回按钮
	 */
	private void setReturnButton() {
		TextView mTextView = (TextView) findViewById(R.id.btn_return);
		mTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();// 将点击事件交给系统处理
			}
		});
		String buttonTitle = getIntent().getStringExtra("k_return_title");
		if (!StringUtil.isEmpty(buttonTitle))
			mTextView.setText(buttonTitle);
	}

	/**
	 * A background thread counts remaining advert milliseconds down and posts messages to
	 * mHandler, which updates advertTime and finally hides the advert. mHandler is created with
	 * the no-argument constructor, so it runs on the thread that built the CountDown.
	 */
	class CountDown implements Runnable {
		Thread mThread;
		private final long mCountdownInterval;
		private long mStopTimeInFuture;
		boolean starting;

		public CountDown(long millisInFuture, long countDownInterval) {
			mCountdownInterval = countDownInterval;
			// Despite the name, this is the remaining time in milliseconds, not a clock time.
			mStopTimeInFuture = millisInFuture;
			starting = false;
		}

		public void start() {
			if (!starting) {
				mThread = new Thread(this);
				mThread.start();
				starting = true;
			}
		}

		public void cancel() {
			if (starting) {
				mThread = null;
				// The thread is not interrupted. Clearing starting and zeroing the time makes the
				// loop exit at its next check.
				mStopTimeInFuture = 0;
				starting = false;
			}
		}

		@Override
		public void run() {
			// Trace for 5000 ms: the value becomes 4000, 3000, 2000, 1000, then 0. A message is
			// posted at each step, and the sleep is always 1000 ms whatever the interval.
			while (mStopTimeInFuture > 0 && starting) {
				mStopTimeInFuture -= mCountdownInterval;
				mHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Message 1 hides the advert. Removing any queued 0 messages afterwards keeps a late
			// update from rewriting the time text.
			mHandler.sendEmptyMessage(1);
			mHandler.removeMessages(0);
			starting = false;
		}

		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case 0:
					// The field is read when the message is handled, not when it was sent.
					// Anything under one second, including 0, is shown as "1".
					long millisLeft = mStopTimeInFuture;
					String advertTimeStr = getString(R.string.glo_advert_time);
					advertTimeStr = String.format(advertTimeStr,
							millisLeft / 1000 < 1 ? "1" : millisLeft / 1000
									+ "");
					advertTime.setText(advertTimeStr);
					break;
				case 1:
					advertLayout.setVisibility(View.GONE);
					break;
				default:
					break;
				}

			}

		};
	}

	/**
	 * 切换到竖屏模式
	 */
	private void changeToPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 切换为平铺屏幕
	 */
	private void changeWrapLayout() {
		// For example, a 1080-pixel-wide screen gives a 675-pixel-high player.
		playLayout.getLayoutParams().height = screenWidth * 5 / 8;
		surfaceView.getLayoutParams().height = screenWidth * 5 / 8;
	}

	/**
	 * 切换到横屏模式
	 */
	private void changeToLandscape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 切换为全屏
	 */
	private void changeFullLayout() {
		surfaceView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		playLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		playLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
	}

	@Override
	public void finish() {
		super.finish();
		if (!isNew) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo SSO handler gets the result first when one exists, then the activity handles
		// it.
		if (WeiBoSocialShare.mSsoHandler != null)
			WeiBoSocialShare.mSsoHandler.authorizeCallBack(requestCode,
					resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int setSurViewId() {
		// Must stay the same id that initVideoPlayer shows for the new player.
		return R.id.play_videoview;
	}

	class OnTabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		OnTabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Selects the clicked tab, clears the other two, and moves the pager to the same
			// index.
			v.setSelected(true);
			if (tabIndex == 0) {
				about.setSelected(false);
				comment.setSelected(false);
			} else if (tabIndex == 1) {
				about.setSelected(false);
				synopsis.setSelected(false);
			} else {
				synopsis.setSelected(false);
				comment.setSelected(false);
			}
			viewPager.setCurrentItem(tabIndex);
		}
	}

	class OnPagerChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Clicking the matching tab keeps the tab highlight in step with swipes.
			if (index == 0)
				synopsis.performClick();
			else if (index == 1)
				comment.performClick();
			else
				about.performClick();
		}
	}

	class NoFullScreenListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Toggles by the current screen state: from the changed state it returns to portrait
			// with the 5:8 height, otherwise it goes landscape and fills the parent.
			if (ScreenUtil.isScreenChange(PlayActivity.this)) {
				changeToPortrait();
				changeWrapLayout();
			} else {
				changeToLandscape();
				changeFullLayout();
			}
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_play;
	}

}
