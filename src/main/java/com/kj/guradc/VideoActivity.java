/*
 * Base Activity that plays an RTSP stream through the native "rtspclient" library and renders its
 * decoded frames and audio. onCreate sets the content view, initializes the native client with
 * this activity, binds the subclass's SurfaceView and keeps the screen on. To play, getRtsp
 * requests the stream from the "/geye/play" service, then mplayer checks the link type against the
 * phone's network and calls TCPORUDP, which starts RTSPClientPlay. The static methods
 * CreateBitmap, DrawBitmap, CreateAudio, WriteAudio, DestroyAudio and RTSPClientNotify are not
 * called from Java code in this class; they share static state (bitmap, rects, surface holder,
 * audio track, handler, listener), so only one player's output is served at a time.
 * RTSPClientNotify posts events to a static Handler that forwards play success and failure codes
 * to the registered listener.
 */
package com.kj.guradc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.function.onPlayListener;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;
import com.welravia.surfingscene.util.PublicUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.util.InetAddressUtils;

import vlc.android.LibVLC;

/**
 * 
 *<p>类名:VideoActivity.java</p>
 *<p>类属性：视频解码播放</p>
 */
public abstract class VideoActivity extends Activity implements
		SurfaceHolder.Callback {
	/**
	 * Subclass returns the id of the SurfaceView looked up in onCreate; the view must be in the
	 * content view, because its holder is used without a null check.
	 */
	public abstract int setSurViewId();

	// 屏幕显示
	public static Bitmap _bitmap = null;// 全局的
	/**
	 * Static so that the static DrawBitmap can reach the surface; each onCreate overwrites it with
	 * the newest activity's view.
	 */
	public static SurfaceView _vdoView;
	public static SurfaceHolder _surfaceHolder;
	/**
	 * Frame-sized source rect set in CreateBitmap; dstRect is sized to the surface in
	 * surfaceChanged, so each frame is scaled to fill the surface.
	 */
	private static Rect srcRect = new Rect();
	private static Rect dstRect = new Rect();
	private static float screenwidth = 0f;
	private static float screenheight = 0f;
	/**
	 * Set to 1 when the native side reports PLAY; nothing in this class resets it.
	 */
	public static int playStatus = 0;
	private PowerManager.WakeLock mWakeLock;
	private static onPlayListener listener;

	// 音频播放

	private static AudioTrack audiotrack = null;
	/**
	 * Set by getRtsp and sent again by playStatistics, so statistics carry the same id as the play
	 * request; it stays null until getRtsp runs.
	 */
	private Long timestampId;
	Toast toast;
	private Boolean isplay = false;
	private static Handler hand;
	public int failresult = 0;
	

	protected abstract void initComponents();

	protected abstract void initData();

	protected abstract int getMainContentViewId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content view is set before findViewById, otherwise the SurfaceView lookup below returns
		// null.
		if (getMainContentViewId() != 0) {
			setContentView(getMainContentViewId());
		}
		RTSPClientInit(this);// 初始化
		_vdoView = (SurfaceView) this.findViewById(setSurViewId());
		_surfaceHolder = _vdoView.getHolder();
		_surfaceHolder.addCallback(this);
		getApplication();

		
		initComponents();
		
		initData();
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during playback; onStop releases it and
		// onStart acquires it again.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
		mWakeLock.acquire();
	}

	@Override
	protected void onDestroy() {
		// Stop runs before destroy so the native client is torn down after the stream ends;
		// releaseWakeLock then nulls the lock so it cannot be acquired again.
		RTSPClientStop();
		RTSPClientDestroy();
		//释放锁
		releaseWakeLock();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	@Override
	protected void onStop() {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onStop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Destination covers the whole surface, e.g. a 1080x720 surface gives dstRect
		// (0,0,1080,720).
		dstRect.top = 0;
		dstRect.left = 0;
		dstRect.right = width;
		dstRect.bottom = height;
		System.out.println("w=" + width + "h=" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * TCPORUDP passes type 1 for TCP and 0 for UDP.
	 */
	public native long RTSPClientPlay(String url, int type);

	public native long RTSPClientInit(Object object);

	public native long RTSPClientDestroy();

	public native void RTSPClientStop();

	public native void RTSPClientPause();

	public native void RTSPClientReplay();

	public native void RTSPClientFastPlay(float speed);

	public native void RTSPClientSetRequestTimeout(int time);

	public native void RTSPClientSnap(String filename); // 抓拍

	public native void RTSPClientStartRecord(String url); // 录像

	public native void RTSPClientStopRecord();

	public native void RTSPClientPlayFile(String url);// 播放本地录像

	public native void RTSPClientStopPlayFile();

	private native void RTSPClientSetupAudio(int trackId);

	public native void RTSPClientPlayURLs(String url1, String url2,
			String url3, String url4, int rets);

	static {

		// Runs when the class is initialized, so the library is loaded before any native method
		// can be called.
		System.loadLibrary("rtspclient");
	}

	/**
	 * Maps native event names to Handler messages: a failed DESCRIBE goes to what=2 with the code,
	 * PLAYPOS to what=1 with true, SYSTEM codes -4 or -6 to what=3, and PLAY only sets playStatus.
	 * Routing through the Handler runs listener calls on the Handler's looper thread.
	 */
	public static void RTSPClientNotify(String strInfo, int nCode) { // 回调接口
		System.out.println(strInfo + ":" + nCode);

		if (strInfo != "RECORD") {
			if (strInfo.equals("DESCRIBE")) {
				// Any other code fails, e.g. 404 reaches the listener as onPlayFail(404).
				if (nCode == 200 || nCode == 302) {
					System.out.println("成功。。。。");
					
				} else {
					System.out.println("失败。。。。");
                    
					Message msg=hand.obtainMessage(2);
					msg.obj=nCode;
					hand.sendMessage(msg);
				}
			} else if (strInfo.equals("PLAY")) {
				playStatus = 1;

			} else if (strInfo != "PAUSE") {

				if (strInfo.equals("PLAYPOS")) {
                    
					Message msg=hand.obtainMessage(1);
					msg.obj=true;
					hand.sendMessage(msg);
				} else if (strInfo.equals("SYSTEM")) {
					if (nCode == -4 || nCode == -6) {
						Message msg=hand.obtainMessage(3);
						msg.obj=nCode;
						hand.sendMessage(msg);
					}
				}
			}
		}
	}

	/**
	 * Thread priority is raised only while no bitmap exists; every call allocates a new RGB_565
	 * bitmap of the given size and resets srcRect to cover it. It returns 0 even when allocation
	 * fails, leaving _bitmap null so DrawBitmap only logs.
	 */
	public static int CreateBitmap(int width, int height) {
		if (_bitmap == null) {
			try {
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
			} catch (Exception e) {
				Log.e("ERROR", "CreateBitmap error");
			}
		}

		try {

			_bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);

		} catch (Exception e) {
			_bitmap = null;
			Log.e("ERROR", "CreateBitmap error 2");
		}
		srcRect.top = 0;
		srcRect.left = 0;
		srcRect.right = width;
		srcRect.bottom = height;
		
		
		return 0;
	}

	public static void DestroyBitmap() {
		_bitmap = null;
	}

	public static void DrawBitmap(ByteBuffer _byteBuffer) {
		if (_bitmap != null && _byteBuffer != null) {
			// Rewinding makes the copy start at byte 0; the buffer needs at least width*height*2
			// bytes for RGB_565, e.g. 640x480 needs 614400.
			_byteBuffer.rewind();
			_bitmap.copyPixelsFromBuffer(_byteBuffer);
			Canvas canvas = _surfaceHolder.lockCanvas();
			if (canvas != null) {
				// Bitmap filtering smooths the scaling from the frame size in srcRect to the
				// surface size in dstRect.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				canvas.drawBitmap(_bitmap, srcRect, dstRect, null);
				_surfaceHolder.unlockCanvasAndPost(canvas);
			}
		} else {
			Log.e("ERROR", "bitmap or buffer is NULL");
		}
	}

	/**
	 * Output is always mono; bitpersample 8 selects 8-bit PCM and any other value 16-bit, with the
	 * minimum buffer size for that rate. An existing track is kept only while it is playing;
	 * otherwise a new one is assigned.
	 */
	public static int CreateAudio(int channels, int samplerate, int bitpersample) { // 创建播放器

		int channel = AudioFormat.CHANNEL_OUT_MONO;
		int format = (bitpersample == 8) ? AudioFormat.ENCODING_PCM_8BIT
				: AudioFormat.ENCODING_PCM_16BIT;
		int minsize = AudioTrack.getMinBufferSize(samplerate, channel, format);
		if (audiotrack == null)
			audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate,
					channel, format, minsize, AudioTrack.MODE_STREAM);
		else if (audiotrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate,
					channel, format, minsize, AudioTrack.MODE_STREAM);
		}
		return 0;
	}

	/**
	 * Playback starts on the first write after the track is built; len bytes are copied from the
	 * start of the buffer. Returns -1 when CreateAudio has not run or DestroyAudio has cleared the
	 * track.
	 */
	public static int WriteAudio(ByteBuffer data, int len) {

		if (audiotrack != null) {
			if (audiotrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
				audiotrack.play();
			byte[] da = new byte[len];
			data.rewind();
			data.get(da);
			audiotrack.write(da, 0, len);
			return 0;
		} else {
			return -1;
		}

	}

	public static void DestroyAudio() {
		if (audiotrack != null) {
			audiotrack.stop();
			audiotrack.release();
			// Clearing the field makes the next CreateAudio build a fresh track.
			audiotrack = null;
		}
	}
	// 获得本地ip地址
		public String getLocalIPAddress() {
			// Returns the first non-loopback IPv4 address in interface enumeration order, or null
			// when there is none or the interface list throws.
			try {
				for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
						.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
					NetworkInterface intf = mEnumeration.nextElement();
					for (Enumeration<InetAddress> enumIPAddr = intf
							.getInetAddresses(); enumIPAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIPAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()&&InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
				
			}
			return null;
		}

		public void getRtsp(int geyeId, int streamType, int plid,
				HttpCallBack<BaseResponse> callback, String typeCode,
				String actionId) {
			// A new timestamp is made for each request; playStatistics reuses it.
			timestampId = System.currentTimeMillis();
			FFCSHashMap ffcsmap = new FFCSHashMap();
			ffcsmap.put("geyeId", geyeId);
			ffcsmap.put("reqFlag", "1");
			ffcsmap.put("actionId", actionId);
			ffcsmap.put("typeCode", typeCode);
			ffcsmap.put("timestampId", timestampId);
			ffcsmap.put("streamingType", streamType);
			ffcsmap.put("plid", plid);
			// 设置设备终端类型
			ffcsmap.put("deviceType", 1);
			// 设置网络类型
			ffcsmap.put("netType", PublicUtils.netType(getApplication()));
			ffcsmap.put("imsi", PublicUtils.getmisi(getApplication()));
			ffcsmap.put("imei", PublicUtils.getimei(getApplication()));
			// 播放器类型
			ffcsmap.put("vPlayer", 1);
			System.out.println("netType==="
					+ PublicUtils.netType(getApplication()));
			@SuppressWarnings("unchecked")
			BaseAsyTask rtsptask = new BaseAsyTask(getApplication(),
					callback, "/geye/play", ffcsmap);
			try {
				// get() blocks the calling thread for up to 10 seconds waiting for the task; a
				// timeout is swallowed and the method returns normally.
				rtsptask.execute(0).get(10000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {

			}

		}

		public void setPlayListener(onPlayListener listener) {
			// The listener is static, so the last registration wins for every instance.
			VideoActivity.listener = listener;

		}
		static {
			// Handler() with no looper binds to the looper of the thread that initializes this
			// class.
			hand = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {

					// Sent for PLAYPOS, always with true, so each position event calls
					// setOnPlaysuccess again.
					case 1:
						Boolean isplay = (Boolean) msg.obj;
						System.out.println("isplay=" + isplay);
						if (isplay) {
							if (listener != null) {
								listener.setOnPlaysuccess();
								System.out.println("回调成功。。。。。");
							}
						}
						break;
					case 2:
						int failresult=(Integer) msg.obj;
						if (failresult!=0) {
							if (listener!=null) {
								listener.onPlayFail(failresult);
							}
						}
						break;
					// SYSTEM errors -4 and -6 reach the listener through the same onPlayFail as
					// DESCRIBE failures.
					case 3:
						int fail=(Integer) msg.obj;
						if (fail!=0) {
							if (listener!=null) {
								listener.onPlayFail(fail);
							}
						}
						break;
					default:
						break;
					}

				}

			};
		}
		private int mNetType;
		private int TCP = 1;// tcp播放
		private int UDP = 2;// udp播放
		private int TCP_UDP = 3;

		/**
		 * LinkType 0 plays on any network. 4, 5 and 6 refuse mNetType 2, 1 and 0 in turn; other
		 * values need mNetType equal to LinkType-1, e.g. LinkType 3 plays only when netType
		 * returns 2, otherwise a toast is shown and nothing plays.
		 */
		public void mplayer(String rstp, int NetType, int LinkType) {
			mNetType = PublicUtils.netType(this);
			System.out.println("mNetType=" + mNetType + "NetType=" + LinkType);

			if (LinkType == 0) {
				TCPORUDP(rstp, NetType);
			} else {
				if (LinkType == 4) {
					if (mNetType != 2) {
						TCPORUDP(rstp, NetType);
					} else {
						toast = Toast.makeText(this, "该摄像头只支持net或者wap网络,请尝试切换到其中一种网络",
								Toast.LENGTH_SHORT);
						toast.show();
					}
				} else if (LinkType == 5) {
					if (mNetType != 1) {
						TCPORUDP(rstp, NetType);
					} else {
						toast = Toast.makeText(this,
								"该摄像头只支持:net或者wifi网络,请尝试切换到其中一种网络",
					Toast.LENGTH_SHORT);
						toast.show();
					}
				} else if (LinkType == 6) {
					if (mNetType != 0) {
						TCPORUDP(rstp, NetType);
					} else {
						toast = Toast.makeText(this,
								"该摄像头只支持wap或者wifi网络,请尝试切换到其中一种网络",
								Toast.LENGTH_SHORT);
						toast.show();
					}
				} else {
					if (LinkType - 1 != mNetType) {
						switch (LinkType) {
						case 1:
							toast = Toast.makeText(this,
									"该摄像头只支持net网络,请尝试切换到net网络",
									Toast.LENGTH_SHORT);
							toast.show();
							break;
						case 2:
							toast = Toast.makeText(this,
									"该摄像头只支持wap网络,请尝试切换到wap网络",
									Toast.LENGTH_SHORT);
							toast.show();
							break;
						case 3:
							toast = Toast.makeText(this,
									"该摄像头只支持wifi网络,请尝试切换到wifi网络",
									Toast.LENGTH_SHORT);
							toast.show();
							break;
						default:
							toast = Toast.makeText(this,
									"摄像头不支持该你的手机网络,请尝试切换其他网络",
								Toast.LENGTH_SHORT);
							toast.show();
							break;
						}
					} else {
						TCPORUDP(rstp, NetType);
					}
				}
			}

		}

		/**
		 * NetType 1 plays with type 1 and 2 with type 0; 3 passes TCP, which is 1, the same as the
		 * TCP case; any other value starts nothing.
		 */
		public void TCPORUDP(String rstp, int NetType) {
			if (NetType == TCP) {
				System.out.println("正在用tcp播放。。。。");
				RTSPClientPlay(rstp, 1);
			} else if (NetType == UDP) {
				System.out.println("正在用udp播放。。。。");
				RTSPClientPlay(rstp, 0);
			} else if (NetType == TCP_UDP) {
				System.out.println(">>>3=" + NetType);
				RTSPClientPlay(rstp, TCP);
			}
		}

		/**
		 * Sends timestampId from the last getRtsp together with LibVLC.returnCode; the task is
		 * started without waiting for its result.
		 */
		@SuppressWarnings("unchecked")
		public void playStatistics(int geyeId, HttpCallBack<BaseResponse> callback,
				String MethodName, int playStatus, int playSubStatus,
				long playLongTime, String cityId, String midImgUrl,
				long midShowtime) {

			FFCSHashMap myMap = new FFCSHashMap();
			myMap.put("geyeId", geyeId);
			myMap.put("timestampId", timestampId);
			myMap.put("playStatus", playStatus);
			myMap.put("playSubStatus", playSubStatus);
			myMap.put("playLongTime", playLongTime);
			myMap.put("callBackError", LibVLC.returnCode);
			myMap.put("cityId", cityId);
			myMap.put("midImgUrl", midImgUrl);
			myMap.put("midShowtime", midShowtime);

			BaseAsyTask playstatistics = new BaseAsyTask(this,
					callback, MethodName, myMap);
			playstatistics.execute(0);
		}

		private void releaseWakeLock() {
			// The field is nulled only when the lock is still held; after onStop has released it,
			// the field keeps its value.
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
				mWakeLock = null;
			}
		}

}
