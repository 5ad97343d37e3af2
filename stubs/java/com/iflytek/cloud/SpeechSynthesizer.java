// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), whose engine synthesises through the vendor's
// cloud and native libraries: this one makes no sound and calls no server. It keeps the parameters, logs
// each text (tag SpeechSynthesizer) and reports it to the listener as spoken (begin, progress, completed)
// on the main thread, holding the end while paused. Only the members this app calls. See README "Stand-ins".
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> mParams = new HashMap<String, String>();
	private SynthesizerListener mListener;
	private Runnable mPendingEnd;
	private boolean mSpeaking;
	private boolean mPaused;

	private SpeechSynthesizer(final InitListener listener) {
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(listener);
	}

	/** value null with key "params" clears all parameters. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
		return true;
	}

	public String getParameter(String key) {
		return mParams.get(key);
	}

	public int startSpeaking(final String text, final SynthesizerListener listener) {
		stopSpeaking();
		android.util.Log.i("SpeechSynthesizer", text); // what is spoken, for whoever reads the log
		mListener = listener;
		mSpeaking = true;
		mPaused = false;
		final int length = text == null ? 0 : text.length();
		mPendingEnd = new Runnable() {
			@Override
			public void run() {
				mPendingEnd = null;
				mSpeaking = false;
				if (listener != null) {
					listener.onSpeakProgress(100, length, length);
					listener.onCompleted(null);
				}
			}
		};
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != listener || !mSpeaking) {
					return;
				}
				if (listener != null) {
					listener.onSpeakBegin();
					listener.onBufferProgress(100, 0, length, null);
				}
				if (!mPaused && mPendingEnd != null) {
					mHandler.post(mPendingEnd);
				}
			}
		});
		// This stub always returns 0; the SDK's startSpeaking returns a nonzero error code when
		// synthesis cannot start.
		return 0;
	}

	public void pauseSpeaking() {
		if (mSpeaking && !mPaused) {
			mPaused = true;
			if (mPendingEnd != null) {
				mHandler.removeCallbacks(mPendingEnd);
			}
			if (mListener != null) {
				mListener.onSpeakPaused();
			}
		}
	}

	public void resumeSpeaking() {
		if (mSpeaking && mPaused) {
			mPaused = false;
			if (mListener != null) {
				mListener.onSpeakResumed();
			}
			if (mPendingEnd != null) {
				mHandler.post(mPendingEnd);
			}
		}
	}

	public void stopSpeaking() {
		if (mPendingEnd != null) {
			mHandler.removeCallbacks(mPendingEnd);
			mPendingEnd = null;
		}
		mSpeaking = false;
		mPaused = false;
	}

	public boolean isSpeaking() {
		return mSpeaking;
	}

	public boolean destroy() {
		stopSpeaking();
		mListener = null;
		return true;
	}
}
