// Stand-in for the older iFlytek speech SDK (com.iflytek.speech), whose engine runs in the vendor's speech
// service app: this one makes no sound. It keeps the parameters and reports each text to the listener as
// spoken (begin, progress, completed) on the main thread, holding the end while paused. Only the members
// this app calls. See README "Stand-ins".
package com.iflytek.speech;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> mParams = new HashMap<String, String>();
	private Runnable mPendingEnd;
	private boolean mSpeaking;
	private boolean mPaused;

	public SpeechSynthesizer(Context context, final InitListener listener) {
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
	}

	public int setParameter(String key, String value) {
		mParams.put(key, value);
		return 0;
	}

	public String getParameter(String key) {
		return mParams.get(key);
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		mHandler.removeCallbacksAndMessages(null);
		mSpeaking = true;
		mPaused = false;
		final int length = text == null ? 0 : text.length();
		mPendingEnd = new Runnable() {
			@Override
			public void run() {
				mPendingEnd = null;
				mSpeaking = false;
				listener.onSpeakProgress(100, length, length);
				listener.onCompleted(null);
			}
		};
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSpeakBegin();
				listener.onBufferProgress(100, 0, length, null);
				if (!mPaused && mPendingEnd != null) {
					mHandler.post(mPendingEnd);
				}
			}
		});
		return 0;
	}

	public int pauseSpeaking(SynthesizerListener listener) {
		if (mSpeaking && !mPaused) {
			mPaused = true;
			if (mPendingEnd != null) {
				mHandler.removeCallbacks(mPendingEnd);
			}
			listener.onSpeakPaused();
		}
		return 0;
	}

	public int resumeSpeaking(SynthesizerListener listener) {
		if (mSpeaking && mPaused) {
			mPaused = false;
			listener.onSpeakResumed();
			if (mPendingEnd != null) {
				mHandler.post(mPendingEnd);
			}
		}
		return 0;
	}

	public int stopSpeaking(SynthesizerListener listener) {
		mHandler.removeCallbacksAndMessages(null);
		mPendingEnd = null;
		mSpeaking = false;
		mPaused = false;
		return 0;
	}

	public boolean isSpeaking() {
		return mSpeaking;
	}

	public boolean destory() {
		stopSpeaking(null);
		return true;
	}
}
