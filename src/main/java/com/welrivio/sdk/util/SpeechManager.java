/*
 * Wraps one text-to-speech synthesizer that reads book text aloud, and tracks its state in
 * mListenBookState with the LISTEN_BOOK_STATE constants. Callers run initRead, wait for the
 * INIT_FINISH broadcast, then use startRead, pauseRead, resumeRead and stopRead. stopRead destroys
 * the synthesizer and saves the speed, so reading again needs a new initRead. The speed is read
 * from and saved to shared preferences under READ_SPEED, with a default of 60.
 */
package com.welrivio.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welrivio.sdk.data.ResourceExchange;
import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SpeechUtility;
import com.iflytek.speech.SynthesizerListener;

public class SpeechManager {
	private static final String TAG = "SpeechManager";
	private static SpeechManager speechManager = null;
	private SpeechSynthesizer mTts;

	public final static int LISTEN_BOOK_STATE_NONE = 0;
	public final static int LISTEN_BOOK_STATE_PLAY = 1;
	public final static int LISTEN_BOOK_STATE_PAUSE = 2;
	public final static int LISTEN_BOOK_STATE_INIT = 3;
	public final static int LISTEN_BOOK_STATE_WAITING = 4;
	public final static int LISTEN_BOOK_STATE_ERROR = 5;

	public static final String INIT_FINISH = "init_finish";
	public static final String READ_FINISH = "read_finish";


	int mListenBookState = LISTEN_BOOK_STATE_NONE;
	private int mReadSpeed = 60;// 设置朗读速度
	private SharedPreferences prefs;
	/**
	 * Runs when the synthesizer finishes initialising; on a non-zero code nothing changes, so the
	 * state stays INIT and no broadcast is sent.
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (0 == code) {
				// 初始成功，之后可以调用startSpeaking方法
				mListenBookState = mTts != null ? LISTEN_BOOK_STATE_PLAY
						: LISTEN_BOOK_STATE_ERROR;
				// The state becomes PLAY here before anything is spoken, or ERROR if stopRead
				// cleared the synthesizer first.
				mContext.sendBroadcast(new Intent(INIT_FINISH));
			}
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakResumed() {

		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		@Override
		public void onCompleted(com.iflytek.speech.SpeechError error) {
			if (error != null) {
				android.util.Log.d(TAG, "onCompleted:" + error.toString());
				// Only this error code ends the session: it resets the state, sends READ_FINISH,
				// and tears the synthesizer down; other errors are only logged, and a completion
				// without error does nothing.
				if (error.getErrorCode() == 10115) {
					mListenBookState = LISTEN_BOOK_STATE_NONE;
					Intent intent = new Intent();
					intent.setAction(READ_FINISH);
					mContext.sendBroadcast(intent);
					stopRead();
				}
			}
		}
	};

	Context mContext;

	private SpeechManager(Context context) {
		mContext = context;
		// 设置你申请的应用appid
		SpeechUtility.getUtility(mContext).setAppid("YOUR_APP_ID");
		// The preferences file name is a string resource looked up by key through
		// ResourceExchange.
		prefs = mContext.getSharedPreferences(mContext.getString(ResourceExchange
				.instance(mContext).getstring("prefs_iqiyoo")), Context.MODE_PRIVATE);
		mReadSpeed = prefs.getInt("READ_SPEED",60);
	}

	public static SpeechManager getInstance(Context context) {
		if (speechManager == null) {
			speechManager = new SpeechManager(context);
		}
		return speechManager;
	}

	public void destory() {
		if (speechManager != null) {
			// Stops only when speaking, then drops the singleton so the next getInstance builds a
			// new manager with the given context.
			if (isSpeaking()) {
				stopRead();
			}
			speechManager = null;
		}
	}

	public int getListenBookState() {
		return mListenBookState;
	}

	public int getReadSpeed() {
		return mReadSpeed;
	}

	// 已初始化返回true，新建合成对象时返回false
	public boolean initRead() {
		// Returns true without touching parameters when a synthesizer exists; a new one starts in
		// INIT and is usable only after the init callback.
		if (mTts != null) {
			return true;
		} else {
			// 使用SpeechSynthesizer合成语音，传入Context对象和初始化监听器
			mTts = new SpeechSynthesizer(mContext, mTtsInitListener);
			mListenBookState = LISTEN_BOOK_STATE_INIT;

			// 根据合成引擎设置相应参数
			mTts.setParameter("engine_type",
					prefs.getString("engine_preference", "local"));
			// 设置发音人
			mTts.setParameter("voice_name", "xiaoyan");
			// 设置合成音量和音调
			mTts.setParameter("volume", "60");
			mTts.setParameter("pitch", "60");
			// The speed is applied at creation from mReadSpeed; the engine type comes from the
			// engine_preference setting, default local.
			String speed = Integer.toString(mReadSpeed);
			int code = mTts.setParameter("speed", speed);
			android.util.Log.i(TAG, "initRead:" + code);
		}
		return false;
	}

	public boolean isSpeaking() {
		return mTts != null ? mTts.isSpeaking() : false;
	}

	public boolean pauseRead() {
		if (mTts == null)
			return false;
		int code = mTts.pauseSpeaking(mTtsListener);
		android.util.Log.i(TAG, "pauseRead:" + code);
		// The state becomes PAUSE whatever code the engine returned.
		mListenBookState = LISTEN_BOOK_STATE_PAUSE;
		return true;
	}

	public boolean resumeRead() {
		if (mTts == null)
			return false;
		int code = mTts.resumeSpeaking(mTtsListener);
		android.util.Log.i(TAG, "resumeRead:" + code);
		mListenBookState = LISTEN_BOOK_STATE_PLAY;
		return true;
	}

	// 设置朗读速度，下次开始朗读时生效
	public boolean setReadSpeed(int readSpeed) {
		// Returns false when no synthesizer exists, so a speed chosen while stopped is not kept.
		if (mTts == null)
			return false;
		mReadSpeed = readSpeed;
		return true;
	}

	// 开始朗读
	public boolean startRead(String content) {
		// Refuses to start while the engine is speaking; stop or wait for completion first.
		if (mTts == null || mTts.isSpeaking())
			return false;
		android.util.Log.i(TAG, "startRead:" + content.length());
		String speed = Integer.toString(mReadSpeed);
		// The speed is compared as text and set only when it differs, e.g. after setReadSpeed(80)
		// the engine's "60" becomes "80" before speaking.
		if (!speed.equals(mTts.getParameter("speed"))) {
			mTts.setParameter("speed", speed);
		}
		int code = mTts.startSpeaking(content, mTtsListener);
		// A non-zero return code moves the state to ERROR and returns false.
		if (code == 0) {
			mListenBookState = LISTEN_BOOK_STATE_PLAY;
		} else {
			mListenBookState = LISTEN_BOOK_STATE_ERROR;
			return false;
		}
		return true;

	}

	public boolean stopRead() {
		// The state is reset even when there is no synthesizer to stop.
		mListenBookState = LISTEN_BOOK_STATE_NONE;
		if (mTts != null) {
			mTts.stopSpeaking(mTtsListener);
			mTts.destory();
			mTts = null;
			// This is the only place READ_SPEED is written, so a speed change persists only once
			// reading is stopped.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("READ_SPEED", mReadSpeed);
			editor.commit();
		} else {
			return false;
		}
		return true;
	}

}
