/*
 * Speaks text through one lazily created iFlytek SpeechSynthesizer held by a synchronized
 * singleton. toSpeech stops any running speech and records the calling context as the progress
 * delegate when it implements SpeechDelegate. It then starts the new text with this object as
 * listener, and the synthesizer callbacks are forwarded to that delegate. The delegate is dropped
 * on completion or on stopSpeaking, so a screen gets no callbacks after either.
 */
package cn.welravia.tts.utils;

import android.content.Context;
import android.os.Bundle;

import cn.welravia.tts.R;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音播报（讯飞在线合成）：一次只播一段，新的播报先停掉正在播的；
 * 播报进度回调给发起播报的界面（{@link SpeechDelegate}）。
 */
public class TtsSpeechApi implements SynthesizerListener {

	/** 默认发音人 */
	private static final String DEFAULT_VOICER = "xiaoyan";

	private static TtsSpeechApi sInstance;

	private SpeechSynthesizer mTts;
	/**
	 * The screen that started the current speech, or null. This field keeps that Activity
	 * referenced until completion or stopSpeaking.
	 */
	private SpeechDelegate mDelegate;

	/** 播报进度的回调 */
	public interface SpeechDelegate {
		void onSpeakBegin();

		void onSpeakPaused();

		void onSpeakResumed();

		void onBufferProgress(int percent, int beginPos, int endPos, String info);

		void onSpeakProgress(int percent);

		void onCompleted();
	}

	private TtsSpeechApi() {
	}

	public static synchronized TtsSpeechApi getIntance() {
		if (sInstance == null) {
			sInstance = new TtsSpeechApi();
		}
		return sInstance;
	}

	/**
	 * 播报一段文字
	 * 
	 * @param context 发起播报的界面，实现 {@link SpeechDelegate} 时收到播报进度
	 * @param text 要播报的文字
	 * @param type 播报类型（调用方均为 0）
	 * @param voicer 发音人，空时用默认发音人
	 */
	public void toSpeech(Context context, String text, int type, String voicer) {
		if (mTts == null) {
			// The synthesizer is built once from the application context, so it does not hold the
			// first caller's Activity.
			Context app = context.getApplicationContext();
			SpeechUtility.createUtility(app, "appid=" + app.getPackageName());
			mTts = SpeechSynthesizer.createSynthesizer(app, null);
		}
		// Stops the current speech before the delegate is replaced, so the previous text is cut
		// off and the new caller takes over the callbacks.
		mTts.stopSpeaking();
		mDelegate = context instanceof SpeechDelegate ? (SpeechDelegate) context : null;
		mTts.setParameter("engine_type", "cloud");
		// A null or empty voicer falls back to xiaoyan.
		mTts.setParameter("voice_name", voicer == null || voicer.length() == 0 ? DEFAULT_VOICER : voicer);
		mTts.startSpeaking(text, this);
	}

	public void pauseSpeaking() {
		if (mTts != null) {
			mTts.pauseSpeaking();
		}
	}

	public void resumeSpeaking() {
		if (mTts != null) {
			mTts.resumeSpeaking();
		}
	}

	public void stopSpeaking() {
		if (mTts != null) {
			mTts.stopSpeaking();
		}
		mDelegate = null;
	}

	/** 发音人序号对应的发音人名（R.array.voicer_cloud_values） */
	public static String getLanguageVoice(Context context, int index) {
		String[] values = context.getResources().getStringArray(R.array.voicer_cloud_values);
		// An out-of-range index falls back to the default voice instead of throwing.
		return index >= 0 && index < values.length ? values[index] : DEFAULT_VOICER;
	}

	/** 发音人序号对应的显示文字（R.array.voicer_cloud_entries） */
	public static String getLanguageText(Context context, int index) {
		String[] entries = context.getResources().getStringArray(R.array.voicer_cloud_entries);
		// An out-of-range index falls back to the first entry, which matches the 0 that
		// getLanguageIndex returns for unknown text.
		return index >= 0 && index < entries.length ? entries[index] : entries[0];
	}

	/** 显示文字对应的发音人序号，找不到时为 0 */
	public static int getLanguageIndex(Context context, String text) {
		String[] entries = context.getResources().getStringArray(R.array.voicer_cloud_entries);
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].equals(text)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onSpeakBegin() {
		if (mDelegate != null) {
			mDelegate.onSpeakBegin();
		}
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		if (mDelegate != null) {
			mDelegate.onBufferProgress(percent, beginPos, endPos, info);
		}
	}

	@Override
	public void onSpeakPaused() {
		if (mDelegate != null) {
			mDelegate.onSpeakPaused();
		}
	}

	@Override
	public void onSpeakResumed() {
		if (mDelegate != null) {
			mDelegate.onSpeakResumed();
		}
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		// Only the percentage is passed on; the begin and end positions are dropped.
		if (mDelegate != null) {
			mDelegate.onSpeakProgress(percent);
		}
	}

	@Override
	public void onCompleted(SpeechError error) {
		SpeechDelegate delegate = mDelegate;
		// The field is cleared before notifying, so if the delegate starts new speech from
		// onCompleted, its new delegate is not wiped afterwards. The error is not passed on, so
		// failures also arrive as a plain onCompleted.
		mDelegate = null;
		if (delegate != null) {
			delegate.onCompleted();
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
}
