/*
 * Speaks navigation prompts aloud. One shared instance receives AMap navigation events and passes
 * their text to an iFlytek SpeechSynthesizer, and it also receives that synthesizer's playback
 * callbacks. The isfinish flag joins the two sides: onSpeakBegin clears it, onCompleted sets it
 * again, and playText starts speech only while it is set, so prompts that arrive mid-sentence are
 * dropped, not queued. Callers get the instance from getInstance, call init once, and release the
 * synthesizer with destroy or stopSpeaking; a later playText builds a new one. Only guidance-text,
 * route-calculation, rerouting, arrival and emulator-end events produce speech.
 */
package cn.welravia.external.travel.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.external.travel.R;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class TTSController implements SynthesizerListener, AMapNaviListener {
	public static final String APPID = "YOUR_IFLYTEK_APPID";
	/**
	 * Created lazily by getInstance. It keeps the Context passed on the first call, and any
	 * Context passed later is ignored.
	 */
	public static TTSController ttsManager;
	/**
	 * Starts true, so the first playText can speak before any callback has arrived.
	 */
	private boolean isfinish = true;

	public static TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	// 合成对象
	private SpeechSynthesizer mSpeechSynthesizer;
	/**
	 * Created only in init; showTip depends on it, so init must run before any error tip is shown.
	 */
	private Toast mToast;
	private Context mContext;

	TTSController(Context context) {

		mContext = context;
	}

	// 初始化监听。
	private InitListener mTtsInitListener = new InitListener() {

		public void onInit(int code) {
			if (code != 0) {
				// Casts the stored Context to Activity, so the first getInstance call must pass an
				// Activity or this line throws ClassCastException.
				showTip(((Activity) mContext), "初始化失败,错误码：" + code);
			} else {
				// 初始化成功，设置参数
				setParam();
			}
		}
	};

	public void init() {
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		// The utility is registered with the app id before the synthesizer is created, which
		// relies on it.
		SpeechUtility.createUtility(mContext, "appid=" + APPID);
		// 使用SpeechSynthesizer 合成单例。
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext,
				mTtsInitListener);
		// Applies the voice, speed, volume and pitch from string resources. When onInit then
		// reports success, setParam overwrites these with its fixed values.
		initSpeechSynthesizer();// 初始化合成对象

	}

	private void initSpeechSynthesizer() {
		// 设置发音人
		mSpeechSynthesizer.setParameter("voice_name",
				mContext.getString(R.string.preference_default_tts_role));

		// 设置合成语速
		mSpeechSynthesizer.setParameter("speed",
				mContext.getString(R.string.preference_key_tts_speed));

		// 设置合成音量
		mSpeechSynthesizer.setParameter("volume",
				mContext.getString(R.string.preference_key_tts_volume));

		// 设置合成音调
		mSpeechSynthesizer.setParameter("pitch",
				mContext.getString(R.string.preference_key_tts_pitch));
	}

	// 停止播放并释放合成对象
	public void stopSpeaking() {

		// The field is set to null after destroy, so playText knows to build a new synthesizer,
		// and a second call does nothing.
		if (null != mSpeechSynthesizer) {
			mSpeechSynthesizer.stopSpeaking();
			// 退出时释放连接
			mSpeechSynthesizer.destroy();
			mSpeechSynthesizer = null;
		}

	}

	public void destroy() {
		stopSpeaking();

	}

	// 参数设置
	private void setParam() {
		// 清空参数
		mSpeechSynthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		mSpeechSynthesizer.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mSpeechSynthesizer.setParameter("voice_name", "xiaoyan");
		// 设置合成语速
		mSpeechSynthesizer.setParameter("speed", "50");
		// 设置合成音调
		mSpeechSynthesizer.setParameter("pitch", "50");
		// 设置合成音量
		mSpeechSynthesizer.setParameter("volume", "50");
		// 设置播放器音频流类型

		mSpeechSynthesizer.setParameter("stream_type", "3");


	}

	private void showTip(final Activity activity, final String tip) {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				mToast.setText(tip);
				mToast.show();

			}
		});
	}

	/**
	 * Example: if "路径计算就绪" is still speaking when a guidance text arrives, isfinish is false and
	 * that text is discarded. A synthesizer released by stopSpeaking is rebuilt here without
	 * calling init again.
	 */
	public void playText(String playText) {

		if (isfinish) {
			if (mSpeechSynthesizer == null) {
				mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(
						mContext, mTtsInitListener);
				initSpeechSynthesizer();// 初始化合成对象

			}
			mSpeechSynthesizer.startSpeaking(playText, this);
		}
	}

	/**
	 * Only reopens the gate and speaks nothing, so the next playText can start even if onCompleted
	 * never arrived.
	 */
	public void startSpeaking() {
		isfinish = true;
	}

	@Override
	public void onSpeakBegin() {

		isfinish = false;

	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}

	@Override
	public void onSpeakPaused() {

	}

	@Override
	public void onSpeakResumed() {

	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onCompleted(SpeechError error) {
		// Reopens the gate whether or not error is null, so a failed utterance does not block
		// later prompts.
		isfinish = true;

	}

	@Override
	public void onEvent(int eventType, int param1, int param2, Bundle bundle) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// Every guidance text from navigation goes through the same isfinish gate as the fixed
		// messages below.
		playText(text);

	}

	@Override
	public void onEndEmulatorNavi() {
		playText("导航结束");

	}

	@Override
	public void onArriveDestination() {
		playText("到达目的地");

	}

	@Override
	public void onCalculateRouteSuccess() {
		String calculateResult = "路径计算就绪";
		playText(calculateResult);

	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		String failure = "路径计算失败，请检查网络或输入参数";
		playText(failure);

	}

	@Override
	public void onReCalculateRouteForYaw() {
		String reCalculate = "您已偏航";
		playText(reCalculate);

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		String reCalculateRoute = "前方路线拥堵，路线重新规划";
		playText(reCalculateRoute);

	}

	@Override
	public void onArrivedWayPoint(int wayId) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo facilityInfo) {

	}

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void hideLaneInfo() {

	}

}
