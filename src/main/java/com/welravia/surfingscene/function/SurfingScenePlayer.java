/*
 * Plays an RTSP stream through LibVLC into a GLSurfaceView and asks the server for stream
 * addresses. A caller constructs it with an Activity and calls init with the surface, which takes
 * a screen wake lock and builds the Vout and LibVLC pair. Play calls then pass an address to
 * playVideo, or fetch one with playerVideo or playerVideoByPuId, whose callbacks pick the RTSP
 * transport in processNet before reading the media. setprogress registers a broadcast receiver for
 * buffering progress, retries and failures. playEnd releases LibVLC, the receiver and the wake
 * lock.
 */
package com.welravia.surfingscene.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;
import com.welravia.surfingscene.util.NetworkHttpManager;
import com.welravia.surfingscene.util.PublicUtils;
import com.welravia.surfingscene.util.SurfingRam;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import vlc.android.LibVLC;
import vlc.android.LibVlcException;
import vlc.android.Vout;

public class SurfingScenePlayer {
	public static final Float VERION = 1.01f;
	private static final String TAG = "SurfingScenePlayer";

	public LibVLC mLibVlc;
	public Vout mVout;
	/**
	 * Static, so the loading state is shared by every player instance; the receiver sets isLoading
	 * while buffering is under 100 and clears it at 100 or when the error dialog is dismissed.
	 */
	public static boolean isPlayingBack = false;
	public static boolean isLoading =false;
	public boolean isVideoLoading = true;
	/**
	 * Set to 1 by the receiver once buffering reaches 100 percent.
	 */
	public int playStatus = 0;

	/**
	 * Read only when the receiver gets a failure command, to choose the text written into
	 * errorMessage.
	 */
	private int showPlayErrorFlag = 1;
	/**
	 * Kept as a StringBuilder so its text is replaced in place before the error dialog shows it.
	 */
	private StringBuilder errorMessage = new StringBuilder("视频访问人数过多，请稍后再试");

	private Activity mcontext;

	/**
	 * Last address handed to the player; the receiver's "retry" command reads it again.
	 */
	private String rtspUrl;

	private BroadcastReceiver receiver;
	private IntentFilter filter;

	/**
	 * Starts at 3, then holds the return of the latest readMedia call, or 0 when LibVLC is absent;
	 * all three play methods return it.
	 */
	private int result = 3;

	private int progress = 0;

	/**
	 * Stamped at each stream request and sent again by playStatistics, so statistics refer to the
	 * most recent request.
	 */
	private long timestampId;


	/**
	 * Link types compared against the server's linkType in processNet.
	 */
	private static final int LINK_NET_ALL = 0;
	private static final int LINK_NET_NET = 1;
	private static final int LINK_NET_NET_AND_WAP = 4;
	/**
	 * netType values that pick the branch in processNet.
	 */
	private static final int TCP = 1;
	private static final int UDP = 2;
	private static final int TCP_AND_UDP = 3;
	private PowerManager.WakeLock mWakeLock;
	private onPlayListener listener;

	/**
	 * The Activity is used for system services, toasts, receiver registration, orientation changes
	 * and finish.
	 */
	public SurfingScenePlayer(Activity context) {
		this.mcontext = context;
	}

	/**
	 * Must run before any play or screen call. The wake lock stays held until playEnd releases it.
	 * Frames are drawn only when the renderer is asked to, and a failure to load native libvlc
	 * exits the process with status 1.
	 */
	public void init(GLSurfaceView surface) {
		PowerManager pm = (PowerManager) mcontext.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
		mWakeLock.acquire();
		mVout = new Vout(this.mcontext);
		surface.setRenderer(mVout);
		surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		mLibVlc = new LibVLC(surface, mVout);
		try {
			mLibVlc.init();
		} catch (LibVlcException lve) {
			Log.e(TAG, "Could not load underlying libvlc library: " + lve);
			mLibVlc = null;
			System.exit(1);
		}
	}

	/**
	 * processNet runs before retry so the TCP or UDP choice is set before the media is opened;
	 * without LibVLC the method returns 0 and plays nothing.
	 */
	public int playVideo(String rtspAddr, int netType, int linkType) {
		this.rtspUrl = rtspAddr;
		if (mLibVlc != null) {
			processNet(netType, linkType);
			result = retry(rtspAddr);
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Requests a stream by camera id with reqFlag "1" on the /geye/play path and blocks the
	 * calling thread for up to 10000 ms on the task; a timeout is ignored silently, while
	 * interruption and task failures are only printed.
	 */
	public void getRtsp(int geyeId, int streamingType, int plid,
			HttpCallBack<BaseResponse> callback, String typeCode,
			String actionId) {
		timestampId = System.currentTimeMillis();

		FFCSHashMap ffcsmap = new FFCSHashMap();



		ffcsmap.put("geyeId", geyeId);
		ffcsmap.put("reqFlag", "1");
		ffcsmap.put("actionId", actionId);
		ffcsmap.put("typeCode", typeCode);
		ffcsmap.put("timestampId", timestampId);
		ffcsmap.put("streamingType", streamingType);

		ffcsmap.put("plid", plid);
		ffcsmap.put("deviceType", 1);
		ffcsmap.put("netType", PublicUtils.netType(mcontext));
		ffcsmap.put("imsi", PublicUtils.getmisi(mcontext));
		ffcsmap.put("imei", PublicUtils.getimei(mcontext));
		ffcsmap.put("vPlayer", 1);

		BaseAsyTask rtsptask = new BaseAsyTask(mcontext, callback,"/geye/play", ffcsmap);
		try {
			rtsptask.execute(0).get(10000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException timeout) {
		}
	}

	/**
	 * Same request as getRtsp but addressed by puid and channel number with reqFlag "2", area,
	 * login and user fields; a timeout here is printed instead of ignored.
	 */
	public void getRtspByPuId(String puidAndChannelno, int streamingType,
			String areaCode, int plid, Integer loginFlag, String userId,
			Integer ptzlag, HttpCallBack<BaseResponse> callback) {
		timestampId = System.currentTimeMillis();
		FFCSHashMap ffcsmap = new FFCSHashMap();

		ffcsmap.put("puidAndChannelno", puidAndChannelno);
		ffcsmap.put("reqFlag", "2");

		ffcsmap.put("areaCode", areaCode);

		ffcsmap.put("timestampId", timestampId);

		ffcsmap.put("streamingType", streamingType);
		ffcsmap.put("plid", plid);
		ffcsmap.put("loginFlag", loginFlag);
		ffcsmap.put("userId", userId);
		ffcsmap.put("ptzlag", ptzlag);
		ffcsmap.put("deviceType", 1);
		ffcsmap.put("netType", PublicUtils.netType(mcontext));
		ffcsmap.put("imsi", PublicUtils.getmisi(mcontext));
		ffcsmap.put("imei", PublicUtils.getimei(mcontext));
		ffcsmap.put("vPlayer", 1);

		BaseAsyTask rtsptask = new BaseAsyTask(mcontext, callback,
				"/geye/play", ffcsmap);

		try {
			rtsptask.execute(0).get(10000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The callback accepts only return code "1": it stores the address, forces UDP as netType with
	 * the server's link type, and reads the media. Any other code, or any exception while reading
	 * the response, shows a failure toast and leaves result unchanged. The value returned is the
	 * field as it stands once getRtspByPuId returns.
	 */
	public int playerVideoByPuId(final String puidAndChannelno, int streamingType, String areaCode, int plid, Integer loginFlag,
			String userId, final Integer ptzlag) {

		getRtspByPuId(puidAndChannelno, streamingType, areaCode, plid, loginFlag,
				userId, ptzlag, new HttpCallBack<BaseResponse>() {
					@Override
					public void callBack(BaseResponse response,
							String MethodName) {
						try {
							if ("1".equals(response.getReturnCode())) {
								rtspUrl = response.getGeye().getRtspAddr();
								if (mLibVlc != null) {
									processNet(UDP, response.getGeye()
											.getLinkType());
									result = retry(response.getGeye()
											.getRtspAddr());
								} else {
									result = 0;
								}
							} else {
								Toast.makeText(mcontext, "请求播放失败",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							Toast.makeText(mcontext, "请求播放失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		return result;
	}

	/**
	 * Like playerVideoByPuId, but processNet receives the server's own netType rather than a fixed
	 * UDP.
	 */
	public int playerVideo(int geyeid, int streamingType, int plid, String actType, String actid) {

		getRtsp(geyeid, streamingType, plid, new HttpCallBack<BaseResponse>() {
			@Override
			public void callBack(BaseResponse response, String MethodName) {
				try {
					if ("1".equals(response.getReturnCode())) {
						rtspUrl = response.getGeye().getRtspAddr();
						if (mLibVlc != null) {
							processNet(response.getGeye().getNetType(),
									response.getGeye().getLinkType());
							result = retry(response.getGeye().getRtspAddr());
						} else {
							result = 0;
						}
					} else {
						Toast.makeText(mcontext, "请求播放失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(mcontext, "请求播放失败", Toast.LENGTH_SHORT).show();
				}

			}

		} ,actType, actid);
		return result;
	}

	/**
	 * Reports the outcome of the last stream request, tagged with its timestampId and LibVLC's
	 * static returnCode as callBackError; unlike getRtsp, it starts the task without waiting for
	 * it.
	 */
	public void playStatistics(int geyeId,HttpCallBack<BaseResponse> callback,String MethodName, int playStatus,
			int playSubStatus, long playLongTime, String cityid,String imageUrl,long imagetime) {
		FFCSHashMap myMap = new FFCSHashMap();
		myMap.put("geyeId", geyeId);
		myMap.put("timestampId", timestampId);
		myMap.put("playStatus", playStatus);
		myMap.put("playSubStatus", playSubStatus);
		myMap.put("playLongTime", playLongTime);
		myMap.put("callBackError", LibVLC.returnCode);
		myMap.put("cityId", cityid);
		myMap.put("midImgUrl", imageUrl);
		myMap.put("midShowtime", imagetime);
		BaseAsyTask playstatistics = new BaseAsyTask(mcontext,callback,MethodName,
				myMap);
			playstatistics.execute(0);

	}

	/**
	 * Writes the shared SurfingRam flag to false and passes that same value to setFullScreen, then
	 * locks the Activity to portrait.
	 */
	public void changetoNfullScreen() {
		SurfingRam.notfullScreen = false;
		mVout.setFullScreen(SurfingRam.notfullScreen);
		mcontext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Mirror of changetoNfullScreen: flag true, landscape orientation.
	 */
	public void changetofullScreen() {
		SurfingRam.notfullScreen = true;
		mVout.setFullScreen(SurfingRam.notfullScreen);
		mcontext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Every step checks for null first, so a second call, or a call after the receiver has already
	 * unregistered itself, skips the work already done.
	 */
	public void playEnd() {
		
		if (mLibVlc != null) {
			mLibVlc.destroy();
			mLibVlc = null;
			mVout = null;
		}
		if (receiver != null) {
			mcontext.unregisterReceiver(receiver);
			receiver = null;
		}
		releaseWakeLock();
	}

	/**
	 * The readMedia return code becomes result in every caller that assigns it.
	 */
	private int retry(String rtsp) {
		return mLibVlc.readMedia(rtsp);
	}

	/**
	 * Listens for the player's "com.welravia.qqy.msg" broadcasts with a "cmd" extra: "retry" replays
	 * the last URL, "buffering" reports 0 to 100 percent, and anything else, including a missing
	 * cmd, counts as a failure.
	 */
	public void setprogress(final TextView textview) {
		// Holds the receiver in a field so the success branch and playEnd can unregister it.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String cmd = intent.getStringExtra("cmd");
				Log.e(TAG, "OnReceiver? " + cmd);

				if (cmd != null && cmd.equalsIgnoreCase("retry")) {
					retry(rtspUrl);
				} else if (cmd != null && cmd.equalsIgnoreCase("buffering")) {
					// A missing extra reads as 0, which falls into the progress text branch.
					progress = intent.getIntExtra("extra_data", 0);
					// At 100 the receiver unregisters itself, so later broadcasts reach nothing
					// and playEnd finds receiver already null.
					if (progress == 100) {
						textview.setText("");
						if(listener!=null){
							listener.setOnPlaysuccess();
						}
						
						mcontext.unregisterReceiver(receiver);
						receiver = null;
						playStatus = 1;
						isLoading = false;
					} else {
						isLoading = true;
						textview.setText("视频缓冲进度:" + progress + "%");
					}
				} else {
					// mLibVlc is cleared after destroy here, so playEnd does not destroy it a
					// second time.
					if (mLibVlc != null) {
						mLibVlc.destroy();
						mLibVlc = null;
					}
					if (showPlayErrorFlag == 0) {
						errorMessage.replace(0, errorMessage.length(),
								"视频访问人数过多，请稍后再试。");
					} else if (showPlayErrorFlag == 1) {
						errorMessage.replace(0, errorMessage.length(),
								"视频访问人数过多，请稍后再试。");
					}

					// The dialog is not cancelable, so only its button closes it, and that button
					// finishes the Activity.
					new AlertDialog.Builder(context).setTitle("播放提示")
							.setCancelable(false).setMessage(errorMessage.toString())
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isLoading = false;
									 dialog.dismiss();
									mcontext.finish();
								}
							}).show();

				}
			}
		};
		filter = new IntentFilter();
		filter.addAction("com.welravia.qqy.msg");
		// From API 33 the receiver is registered as not exported, so other apps cannot deliver to
		// it; earlier versions use the plain registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mcontext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mcontext.registerReceiver(receiver, filter);
		}
	}

	public void unReceiver() {
	}

	/**
	 * Vout.savepng is static, so this setting applies to every Vout, not just this player's.
	 */
	public void setsavepng(boolean is_savepng) {
		Vout.savepng = is_savepng;
	}

	/**
	 * pw and ph go to the Vout's point size, w and h to its screen size; init must have created
	 * mVout first.
	 */
	public void setSreen(int pw, int ph, int w, int h) {
		mVout.sreenw = w;
		mVout.sreenh = h;
		mVout.pointw = pw;
		mVout.pointh = ph;
	}

	/**
	 * Turns full screen on without touching SurfingRam or the requested orientation.
	 */
	public void setSreen_Nochange() {
		mVout.setFullScreen(true);
	}

	/**
	 * TCP always uses RTSP over TCP. UDP uses UDP except on a non-matching network: for linkType
	 * 1, any WiFi that is not isChinaNetWifi, or WAP, shows a toast and finishes the Activity; for
	 * linkType 4, only such WiFi without WAP does. TCP_AND_UDP acts only for linkType 0, choosing
	 * TCP on WiFi or WAP. Example: netType 2, linkType 1, mobile data without WAP gives UDP.
	 * Unmatched values leave the transport as it was.
	 */
	private void processNet(int netType, int linkType) {
		System.out.println("netType:" + netType + "linkType:" + linkType);
		switch (netType) {
		case TCP:
			mLibVlc.setRtspOverTcp(true);
			break;
		case UDP:
			if (linkType == LINK_NET_NET) {
				if (NetworkHttpManager.isWiFiActive(mcontext)
						&& NetworkHttpManager.isChinaNetWifi(mcontext)) {
					mLibVlc.setRtspOverTcp(false);
				} else if (NetworkHttpManager.isWiFiActive(mcontext)
						|| NetworkHttpManager.isWap()) {
					Toast.makeText(mcontext, "您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",
							Toast.LENGTH_LONG).show();
					mcontext.finish();
				} else {
					mLibVlc.setRtspOverTcp(false);
				}

			} else if (linkType == LINK_NET_NET_AND_WAP) {

				if (NetworkHttpManager.isWiFiActive(mcontext)
						&& NetworkHttpManager.isChinaNetWifi(mcontext)) {
					mLibVlc.setRtspOverTcp(false);
				} else if (NetworkHttpManager.isWiFiActive(mcontext)
						&& !NetworkHttpManager.isWap()) {
					Toast.makeText(mcontext, "您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",
							Toast.LENGTH_LONG).show();
					mcontext.finish();
				} else {
					mLibVlc.setRtspOverTcp(false);
				}
			} else if (linkType == LINK_NET_ALL) {
				mLibVlc.setRtspOverTcp(false);
			}
			break;
		case TCP_AND_UDP:

			if (linkType == LINK_NET_ALL) {
				if (NetworkHttpManager.isWiFiActive(mcontext)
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
	
	/**
	 * The receiver calls setOnPlaysuccess on this listener when buffering reaches 100; null means
	 * no notification.
	 */
	public void setPlayListener(onPlayListener listener){
		this.listener = listener;
	}
	/**
	 * The reference is cleared only when the lock was held; an unheld lock keeps its reference.
	 */
	private void releaseWakeLock() {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

}
