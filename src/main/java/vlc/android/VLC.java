/*
 * Plays an RTSP stream named in the launching Intent through a LibVLC player that draws into a
 * GLSurfaceView via a Vout renderer. onCreate wires the views, initialises the player, chooses the
 * RTSP transport in processNet from the netType and linkType extras, starts readMedia and
 * registers MyReceiver. Broadcasts then switch the screen from loading to playing, reopen the
 * stream, or show an error dialog that closes the page. Before each finish, back() works out how
 * long playback lasted from startTime. A screen-bright wake lock is held from onStart to onStop,
 * and the static sInstance and isLoading fields are visible to other classes.
 */
package vlc.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.surfingscene.util.NetworkHttpManager;

public class VLC extends Activity {

	private static final String TAG = "VLC_Activity";

	/**
	 * Set on each onCreate and handed out by getActivityContext.
	 */
	public static VLC sInstance;

	/**
	 * android 版本号
	 */
	public static final Float VERION = Float.valueOf("1.01");

	private LibVLC mLibVlc;

	private Vout mVout;

	private PowerManager.WakeLock mWakeLock;

	private BroadcastReceiver receiver;

	public static boolean isPlayingBack = false;

	/**
	 * True while buffering broadcasts report less than 100 percent; back() then records a play
	 * time of zero.
	 */
	public static boolean isLoading = false;

	public boolean isVideoLoading = true;

	private TextView loadProgressTextView;

	private ProgressBar progressBar;

	private LinearLayout video_play_block;

	private LinearLayout video_load_block;

	private String rtspUrl;

	private TextView geyeNameTextView;

	private ImageButton backImageButton;

	private LinearLayout play_title_bar_ll;

	/**
	 * 播放器初始化失败应对措施
	 */
	private static final int FAIL_PLAY_STATE = 0;
	
	/**
	 * 播放器初始化成功
	 */
	private static final int SUCCESS_PLAY_STATE = 1;

	/**
	 * 播放器初始化状态
	 */
	private int playStatus;

	/**
	 * 播放时长
	 */
	private long playLongTime;

	/**
	 * 播放器开始播放的时间
	 */
	private long startTime;

	/**
	 * Replaced in onCreate by the showPlayErrorFlag extra, which reads as 0 when absent. A value
	 * of 0 gives the plain error text, 1 appends LibVLC.returnCode in parentheses, and any other
	 * value reuses the previous message.
	 */
	private int showPlayErrorFlag = 1;
	
	/**
	 * netType values that processNet switches on.
	 */
	private static final int TCP = 1;

	private static final int UDP = 2;

	private static final int TCP_AND_UDP = 3;

	/**
	 * 网络类型：所有
	 */
	private static final int LINK_NET_ALL = 0;

	/**
	 * 网络类型：只能访问net
	 */
	private static final int LINK_NET_NET = 1;

	private static final int LINK_NET_NET_AND_WAP = 4;

	/**
	 * The same builder is reused and fully overwritten on each failure broadcast.
	 */
	private StringBuilder errorMessage = new StringBuilder("视频访问人数过多，请稍后再试。");

	/**
	 * Acts on the "cmd" extra: "retry" reopens the stream and "buffering" reports progress in
	 * "extra_data". Any other value, including a missing cmd, is treated as a playback failure.
	 */
	public class MyReceiver extends BroadcastReceiver {

		public MyReceiver() {

			Log.e(TAG, "New MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			String str = intent.getStringExtra("cmd");

			Log.e(TAG, "OnReceiver? " + str);

			if ((str != null) && (str.equalsIgnoreCase("retry"))) {
				retry();
			} else if ((str != null) && str.equalsIgnoreCase("buffering")) {

				int progress = intent.getIntExtra("extra_data", 0);
				// Only exactly 100 ends loading; for example 45 just shows "45%" and keeps
				// isLoading true.
				if (progress == 100) {
					System.out.println("errorcode:"+LibVLC.returnCode);
					
					progressBar.setVisibility(View.GONE);
					
					playStatus = SUCCESS_PLAY_STATE;
					
					// Each further 100 broadcast resets the timer, so the measured play time runs
					// from the last one.
					startTime = System.currentTimeMillis();
					video_load_block.setVisibility(View.GONE);
					video_play_block.setVisibility(View.VISIBLE);
					isLoading = false;
				} else {
					isLoading = true;
					loadProgressTextView.setText("视频缓冲进度:" + progress + "%");
				}
			} else {
				// The player is destroyed before the dialog appears. The dialog cannot be
				// cancelled, so its OK button is the only way out, and it marks the failure so
				// back() leaves playLongTime untouched.
				if (mLibVlc != null) {
					mLibVlc.destroy();
				}

				if (showPlayErrorFlag == 0) {
					errorMessage.replace(0, errorMessage.length(),
							"视频访问人数过多，请稍后再试。");
				} else if (showPlayErrorFlag == 1) {
					errorMessage.replace(0, errorMessage.length(), "视频访问人数过多，请稍后再试。("
							+ LibVLC.returnCode+")");
				}
				new AlertDialog.Builder(VLC.this).setTitle("播放提示")
						.setCancelable(false).setMessage(errorMessage.toString())
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								isLoading = false;
								playStatus = FAIL_PLAY_STATE;
								dialog.dismiss();
								back();
								finish();
							}
						}).show();

			}

		}

	}

	/**
	 * Tears down the native player, re-initialises the same LibVLC object and reopens the stored
	 * rtspUrl. A failed init ends the whole process.
	 */
	private void retry() {
		if (mLibVlc != null) {
			mLibVlc.destroy();
		}
		try {
			mLibVlc.init();
		} catch (LibVlcException lve) {
			Log.e(TAG, "Could not load underlying libvlc library: " + lve);
			mLibVlc = null;

			System.exit(1);
		}
		Log.i(TAG, "vlc is retrying to open global eye");
		mLibVlc.readMedia(rtspUrl);
	}

	/**
	 * Same as retry() but opens the given URL; reloadRtsp uses it.
	 */
	private void retry(String rtsp) {
		if (mLibVlc != null) {
			mLibVlc.destroy();
		}
		try {
			mLibVlc.init();
		} catch (LibVlcException lve) {
			Log.e(TAG, "Could not load underlying libvlc library: " + lve);
			mLibVlc = null;

			System.exit(1);
		}
		Log.i(TAG, "vlc is retrying to open global eye");
		mLibVlc.readMedia(rtsp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sInstance = this;

		Log.v(TAG, "Starting VLC media player...");

		// playStatus starts as success and returnCode is cleared, so a code left by an earlier
		// session is not shown.
		playStatus = SUCCESS_PLAY_STATE;
		LibVLC.returnCode = "";
		setContentView(cn.welravia.wisdom.city.R.layout.act_addapp);
		GLSurfaceView surfaceView = (GLSurfaceView) findViewById(cn.welravia.wisdom.city.R.color.common_background_color);
		progressBar = (ProgressBar) findViewById(cn.welravia.wisdom.city.R.color.common_text_color_title);
		video_play_block = (LinearLayout) findViewById(cn.welravia.wisdom.city.R.color.button_background__transparent);
		video_load_block = (LinearLayout) findViewById(cn.welravia.wisdom.city.R.color.common_text_color_content);
		play_title_bar_ll = (LinearLayout) findViewById(cn.welravia.road.R.color.blue_bbeeff);
		loadProgressTextView = (TextView) findViewById(cn.welravia.wisdom.city.R.color.common_text_color_when);
		geyeNameTextView = (TextView) findViewById(cn.welravia.wisdom.city.R.color.bule111);
		backImageButton = (ImageButton) findViewById(cn.welravia.road.R.color.brown_c97f00);
		backImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
				finish();
			}
		});
		// The renderer is attached to the surface before LibVLC is built on it, and init must
		// succeed before processNet and readMedia use the player.
		mVout = new Vout(this);
		surfaceView.setRenderer(mVout);

		// The surface redraws only on explicit render requests, not continuously.
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		mLibVlc = new LibVLC(surfaceView, mVout);
		mLibVlc.changeToNoneFullScreen();
		try {
			mLibVlc.init();
		} catch (LibVlcException lve) {
			Log.e(TAG, "Could not load underlying libvlc library: " + lve);
			mLibVlc = null;
			System.exit(1);
		}
		// The launching Intent must carry extras, or this lookup throws.
		Bundle extras = this.getIntent().getExtras();
		String rtsp_url = extras.getString("rtsp");
		String name = extras.getString("puName");
		int netType = extras.getInt("netType");
		int linkType = extras.getInt("linkType");
		showPlayErrorFlag = extras.getInt("showPlayErrorFlag");
		rtspUrl = rtsp_url;

		geyeNameTextView.setText(name);

		// Runs before readMedia so the chosen transport applies to the first open. If processNet
		// calls finish, readMedia below still runs.
		processNet(netType, linkType);

		int ret = mLibVlc.readMedia(this.rtspUrl);
		Log.e(TAG, "readMedia return " + ret);

		this.receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welravia.qqy.msg");
		// The receiver listens for "com.welravia.qqy.msg" and is unregistered in onDestroy.
		registerReceiver(this.receiver, filter);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		this.mWakeLock = pm
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tyjx");
		// The screen stays bright while the activity is visible; the lock is released in onStop
		// and taken again in onStart.
		this.mWakeLock.acquire();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onCreate has already acquired the lock before the first onStart, and the check stops the
		// reference-counted lock from being taken twice.
		if (!this.mWakeLock.isHeld()) {
			this.mWakeLock.acquire();
		}
	}

	@Override
	protected void onStop() {
		if (this.mWakeLock.isHeld()) {
			this.mWakeLock.release();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "VLC is exiting");
		if (mLibVlc != null) {
			mLibVlc.destroy();
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		if (this.mWakeLock.isHeld()) {
			this.mWakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(2131361794, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getItemId() == cn.welravia.wisdom.city.R.color.custom_traffic_push_time_layout_bg) {
			changeScreenState();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public static Context getActivityContext() {
		return sInstance;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data must not be null here.
		Bundle extras = data.getExtras();

		// Request 0 with RESULT_OK plays the returned filePath on the current player.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String filePath = extras.getString("filePath");
			mLibVlc.readMedia(filePath);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back records the play time and finishes before the key is passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			back();
			finish();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event re-applies the orientation that matches the Vout full-screen state.
		changeScreenState();
		return super.onTouchEvent(event);
	}

	/**
	 * @Description 退出页面时候处理回调
	 */
	private void back() {
		// A failed start leaves playLongTime as it was, and still buffering gives 0. Otherwise it
		// is elapsed milliseconds: startTime 10000 and now 25000 give 15000.
		if (playStatus == SUCCESS_PLAY_STATE) {
			if (isLoading) {
				playLongTime = 0;
			} else {
				playLongTime = (System.currentTimeMillis() - startTime);
			}
		}
		LibVLC.returnCode = "";
	}

	private void changeScreenState() {
		// Only follows Vout's full-screen state, it does not toggle it: landscape hides the title
		// bar and portrait shows it.
		if (mVout.isFullScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			play_title_bar_ll.setVisibility(View.GONE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			play_title_bar_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Storing the URL first means later "retry" broadcasts reopen the new stream, not the old one.
	 */
	public void reloadRtsp(String rtspUrl, String name) {
		this.rtspUrl = rtspUrl;
		retry(rtspUrl);
		geyeNameTextView.setText(name);
	}

	/**
	 * @Description 处理网络类型
	 * @param netType
	 *            网络连接类型
	 * @param linkType
	 *            网络类型
	 */
	private void processNet(int netType, int linkType) {
		// TCP always forces RTSP over TCP. For UDP, LINK_NET_ALL uses UDP. LINK_NET_NET uses UDP
		// when Wi-Fi passes isChinaNetWifi, closes the page when other Wi-Fi or WAP is active, and
		// otherwise uses UDP. LINK_NET_NET_AND_WAP closes only on active Wi-Fi that fails
		// isChinaNetWifi without WAP. For example netType 2, linkType 1 on such Wi-Fi shows the
		// toast and finishes.
		System.out.println("netType:" + netType+"linkType:"+linkType);
		switch (netType) {
		case TCP:
			mLibVlc.setRtspOverTcp(true);
			break;
		case UDP:
			if (linkType == LINK_NET_NET) {
				if (NetworkHttpManager.isWiFiActive(this)
						&& NetworkHttpManager.isChinaNetWifi(this)) {
					mLibVlc.setRtspOverTcp(false);
				} else if (NetworkHttpManager.isWiFiActive(this)
						|| NetworkHttpManager.isWap()) {
					Toast.makeText(
							VLC.this,
							"您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",
							Toast.LENGTH_LONG).show();
					// Setting startTime to now just before back() makes a successful, non-loading
					// status record about zero milliseconds.
					startTime = (System.currentTimeMillis());
					back();
					finish();
				} else {
					mLibVlc.setRtspOverTcp(false);
				}
			} else if (linkType == LINK_NET_NET_AND_WAP) {
				if (NetworkHttpManager.isWiFiActive(this)
						&& NetworkHttpManager.isChinaNetWifi(this)) {
					mLibVlc.setRtspOverTcp(false);
				} else if (NetworkHttpManager.isWiFiActive(this)
						&& !NetworkHttpManager.isWap()) {
					Toast.makeText(
							VLC.this,
							"您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",
							Toast.LENGTH_LONG).show();
					startTime = (System.currentTimeMillis());
					back();
					finish();
				} else {
					mLibVlc.setRtspOverTcp(false);
				}
			} else if (linkType == LINK_NET_ALL) {
				mLibVlc.setRtspOverTcp(false);
			}
			break;
		case TCP_AND_UDP:
			// TCP_AND_UDP only sets the transport for LINK_NET_ALL, using TCP on Wi-Fi or WAP and
			// UDP otherwise. Other linkTypes keep LibVLC's current setting.
			if (linkType == LINK_NET_ALL) {
				if (NetworkHttpManager.isWiFiActive(this)
						|| NetworkHttpManager.isWap()) {
					mLibVlc.setRtspOverTcp(true);
				} else {
					mLibVlc.setRtspOverTcp(false);
				}
			}
			break;
		default:
			break;
		}
	}
}
