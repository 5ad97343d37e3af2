/*
 * Full-screen camera screen that shows a live preview on a SurfaceView and records MP4 video with
 * microphone audio into a timestamped file under a libVideoRec folder on external storage.
 * onCreate sets up the window and the folder, and the first window focus runs init and shows the
 * overlay popup. Each surfaceChanged reopens the camera through SetCamera, which picks the preview
 * size later reused as the recording size. The start button begins recording and a
 * self-rescheduling Handler ticks the elapsed-time label once per second. A second press, or the
 * back key, stops the recorder, releases the camera and finishes the activity.
 */
package com.quatevex.libvideorecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
* @ClassName: VideoRecordActivity 
* @Description: 视频录制Activity
 */
public class VideoRecordActivity extends Activity implements
		SurfaceHolder.Callback  {
	private Camera mCamera = null;
	private MediaRecorder mMediaRecorder;
	private LinearLayout mLayoutRecordinfo;
	private RotateTextView mTextRecordtime;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	private ImageButton mStartButton;
	private PopupWindow mPopRecordStars;
	/**
	 * Width and height are written by SetCamera from the camera's preview sizes and read again by
	 * initMediaRecorder as the recording size.
	 */
	private int mIntVideoWidth = 0; // 视频宽
	private int mIntVideoHeight = 0; // 视频高
	private boolean mBoolRecording = false; // 正在录制
	/**
	 * Used only as the what value of the timer messages, so it is the key that removeMessages in
	 * stopRecord cancels.
	 */
	private final int COUNT_RECORD_TIME = 201327; // 录制计时消息
	private ImageButton mImgbtnCamera;
	/**
	 * Elapsed recording seconds, shown and then incremented by each timer tick, and reset to 0 in
	 * stopRecord.
	 */
	private int mSumRecordtime = 0; // 计算录制时间
	/**
	 * Guards the one-time init in onWindowFocusChanged, and lets onResume reshow the popup only
	 * once that has happened.
	 */
	private boolean mBoolInit = false;
	private int mCameraId = 0; // 当前摄像头ID

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mBoolInit = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏窗口标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, // 屏幕常亮
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.szy_videorecord);

		// When storage is not mounted no folder is made; prepare then fails in initMediaRecorder
		// and the click handler reports it.
		try {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) { // 是否存在SD卡
				String path = Environment.getExternalStorageDirectory()
						.toString();
				String pathvoice = path + "/libVideoRec"; // libVideoRec目录
				File dir = new File(pathvoice);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	* @Title: init 
	* @Description: 初始化 
	* @return void
	 */
	private void init() {
		// Runs from the first window focus rather than onCreate, because the layout widths read
		// below are still zero before the first layout pass.
		mStartButton = (ImageButton) findViewById(R.id.start_button);
		mStartButton.setOnClickListener(mOnClickListener);

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(VideoRecordActivity.this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		LinearLayout mLayoutRecord = (LinearLayout) findViewById(R.id.llayout_record);
		LinearLayout mLayoutTitle = (LinearLayout) findViewById(R.id.llayout_title);
		LinearLayout mLayoutCtrl = (LinearLayout) findViewById(R.id.llayout_ctrl);
		// The preview takes the record area's width minus the title and control columns, e.g. 1280
		// - 100 - 150 = 1030 px, at the full record height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mLayoutRecord.getWidth() - mLayoutTitle.getWidth() -  mLayoutCtrl.getWidth(),
				mLayoutRecord.getHeight());
		mSurfaceView.setLayoutParams(params);
		
		mSurfaceHolder.setFixedSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
	}

	/**
	 * 准备并开始录制，失败时删除输出文件
	 * @return 是否成功开始录制
	 */
	private boolean initMediaRecorder() {
		boolean boolResult = true;

		// The camera must be unlocked before setCamera so the recorder can use it; stopRecord and
		// the failed-start path lock it again.
		mMediaRecorder = new MediaRecorder();
		mCamera.unlock();
		mMediaRecorder.setCamera(mCamera);

		// step 1:
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// step 2:
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// step 3:
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// step 4:
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
		mMediaRecorder.setVideoSize(mIntVideoWidth, mIntVideoHeight);
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

		// The name is a timestamp to the second, so two recordings started in the same second
		// would get the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strVideoFilePath = Environment.getExternalStorageDirectory()
				+ File.separator + "libVideoRec/" + sdf.format((new Date()))
				+ ".mp4";
		mMediaRecorder.setOutputFile(strVideoFilePath);
		try {
			// step 5
			mMediaRecorder.prepare();

			// step 6
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			boolResult = false;
			File f = new File(strVideoFilePath);
			if (f.exists()) {
				f.delete();
			}
		}
		return boolResult;
	}

	/**
	 * 
	* @Title: showRecordStarsPop 
	* @Description: 显示录制POPUP 
	* @return void
	 */
	@SuppressLint("InflateParams")
	private void showRecordStarsPop() {
		// Dismissing the old popup first keeps onResume from stacking a second one.
		hideRecordStarsPop();
		LinearLayout mLayoutTitle = (LinearLayout) findViewById(R.id.llayout_title);
		LayoutInflater inflater = LayoutInflater.from(this);
		mPopRecordStars = new PopupWindow(this);
		final View vPopView = inflater.inflate(R.layout.szy_record_stas, null);
		mLayoutRecordinfo = (LinearLayout) vPopView.findViewById(R.id.llayout_recordinginfo);
		mPopRecordStars.setContentView(vPopView);

		// The popup is a transparent 250x250 px overlay pinned bottom-left, shifted right by the
		// title column's width so it sits over the preview.
		mPopRecordStars.getBackground().setAlpha(0);
		mPopRecordStars.setWidth(250);
		mPopRecordStars.setHeight(250);
		mPopRecordStars.showAtLocation(vPopView, Gravity.LEFT | Gravity.BOTTOM,
				mLayoutTitle.getWidth(), 0);// 设置layout在PopupWindow中显示的位置

		mTextRecordtime = (RotateTextView) vPopView
				.findViewById(R.id.text_recordtime);
		mImgbtnCamera = (ImageButton) vPopView
				.findViewById(R.id.btn_cameraswitch);
		mImgbtnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching the camera moves to the next camera id and reopens it through
				// Camera.open(int). The button is disabled while recording, so the camera is never
				// released under a running recorder.
				mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
				DestroyedCamare();
				SetCamera(mSurfaceHolder);
			}
		});
	}

	/**
	 * 
	* @Title: hideRecordStarsPop 
	* @Description: 隐藏POPUP 
	* @return void
	 */
	private void hideRecordStarsPop() {
		if (mPopRecordStars != null) {
			mPopRecordStars.dismiss();
			mPopRecordStars = null;
		}
	}

	/**
	 * 
	* @Title: stopRecord 
	* @Description: 结束录制 
	* @return void
	 */
	private void stopRecord() {
		// With no recording running, mMediaRecorder is null, so reset throws and the outer catch
		// skips the rest; only the counter below is then reset.
		try {
			// step 7
			try {
				// stop throws when the recorder captured no valid data, e.g. on a very short
				// recording; catching it lets reset and release still run.
				mMediaRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			// Relocking returns the camera to this activity so the preview keeps running after
			// recording.
			mCamera.lock();
			mBoolRecording = false;
			if (mImgbtnCamera != null)
				mImgbtnCamera.setEnabled(true);
			if (mLayoutRecordinfo != null)
				mLayoutRecordinfo.setVisibility(View.INVISIBLE);
			// Cancels the pending tick so the self-rescheduling timer stops.
			mHandler.removeMessages(COUNT_RECORD_TIME);
			mStartButton.setImageResource(R.drawable.btn_record_lvr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSumRecordtime = 0; // 计算录制时间赋值0
	}

	/**
	 * 
	* @Title: SetCamera 
	* @Description: 获取摄像机 
	* @param @param holder 
	* @return void
	 */
	private void SetCamera(SurfaceHolder holder) {
		try {
			// Only IOException is caught here, so a failing Camera.open propagates to the caller.
			mCamera = Camera.open(mCameraId);
			mCamera.stopPreview();
			Camera.Parameters cParam = mCamera.getParameters();

			List<Camera.Size> supportedPreviewSizes = cParam
					.getSupportedPreviewSizes();
			if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
				Camera.Size cs = null;
				// Scans from the last size down to index 1 (index 0 is never checked) and takes
				// the first width in 640..720; for widths [1920, 1280, 720, 640, 320] it meets
				// 320, then picks 640.
				for (int i = supportedPreviewSizes.size() - 1; i > 0; i--) {
					cs = supportedPreviewSizes.get(i);

					if (cs.width >= 640 && cs.width <= 720) {
						mIntVideoWidth = cs.width;
						mIntVideoHeight = cs.height;
						break;
					}
				}

				// Fallback to the middle entry, e.g. index 2 of five sizes; it is taken only while
				// the stored size is still non-positive, so values kept from an earlier camera
				// also skip it.
				if (mIntVideoWidth <= 0 || mIntVideoHeight <= 0) {
					cs = supportedPreviewSizes.get(supportedPreviewSizes.size() / 2);
					mIntVideoWidth = cs.width;
					mIntVideoHeight = cs.height;
				}
			}

			cParam.setPreviewSize(mIntVideoWidth, mIntVideoHeight);
			cParam.set("orientation", "portrait");
			cParam.setRotation(90);
			mCamera.setParameters(cParam);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException exception) {
			Log.e("Demo", exception.getMessage());
		}
	}

	/**
	 * 
	* @Title: DestroyedCamare 
	* @Description: 释放摄像机 
	* @return void
	 */
	private void DestroyedCamare() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the event after stopping, releasing and finishing, so the default back
		// handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopRecord();
			DestroyedCamare();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		hideRecordStarsPop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Only recording stops here; the camera itself is released when the surface is destroyed.
		stopRecord();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (this.mBoolInit)
			showRecordStarsPop();
		super.onResume();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The camera is reopened on every surface change so the preview binds to the current
		// surface; mSurfaceHolder is the only holder registered with this callback.
		DestroyedCamare();
		SetCamera(mSurfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		DestroyedCamare();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus arrives after layout, so init can read real view sizes; the flag limits this to
		// the first focus.
		if (hasFocus && !this.mBoolInit) {
			init();
			showRecordStarsPop();
			this.mBoolInit = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Formats seconds as HH:MM:SS, e.g. 3725 gives 01:02:05; hours past 99 print three digits.
	 */
	private String getTimeString(int time) {
		String strH = "" + time / 3600;
		if (strH.length() <= 1)
			strH = "0" + strH;
		String strM = "" + time % 3600 / 60;
		if (strM.length() <= 1)
			strM = "0" + strM;
		String strS = "" + time % 60;
		if (strS.length() <= 1)
			strS = "0" + strS;
		return strH + ":" + strM + ":" + strS;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// The label shows the count before it is incremented, so the first tick reads 00:00:00;
		// each tick schedules the next one 1000 ms later.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNT_RECORD_TIME: {
				if (mTextRecordtime != null)
					mTextRecordtime
							.setText(getTimeString(mSumRecordtime));
				mSumRecordtime++;
				mHandler.sendEmptyMessageDelayed(COUNT_RECORD_TIME,
						1000l);
				break;
			}
			}
		};
	};
	
	//录制事件 
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.start_button) {
				if (mBoolRecording == false) { // 开始录制
					// 检测SD卡
					if (!initMediaRecorder()) {
						try {
							mMediaRecorder.stop();
						} catch (Exception e) {
							e.printStackTrace();
						}
						mMediaRecorder.reset();
						mMediaRecorder.release();
						mMediaRecorder = null;
						mCamera.lock();
						Toast.makeText(VideoRecordActivity.this, "未检测到手机SD卡，不能视频录制", Toast.LENGTH_SHORT).show();
						return;
					}
					mBoolRecording = true; // 正在录制
					if (mImgbtnCamera != null)
						mImgbtnCamera.setEnabled(false);
					if (mLayoutRecordinfo != null)
						mLayoutRecordinfo.setVisibility(View.VISIBLE);
					if (mTextRecordtime != null)
						mTextRecordtime.setText("");
					// Sent with no delay so the label shows zero at once and the ticks begin.
					mHandler.sendEmptyMessage(COUNT_RECORD_TIME);
					mStartButton.setImageResource(R.drawable.btn_record_stop_lvr);
				} else { // 结束录制
					// A second press ends the whole screen, not just the recording.
					stopRecord();
					DestroyedCamare();
					finish();
				}
			}
		}
	};
}
