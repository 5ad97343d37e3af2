/*
 * Speaks navigation prompts through the iFlytek speech synthesizer, kept as one shared instance
 * returned by getInstance. init must run before anything else: it prepares the toast, registers
 * the app id, creates the synthesizer and applies parameters read from string resources. As the
 * AMap navigation listener, the class turns navigation text and route events into playText calls,
 * and as its own synthesis listener it flips isfinish between onSpeakBegin and onCompleted, so
 * text arriving while a prompt plays is dropped rather than queued. stopSpeaking and destroy free
 * the synthesizer, and the next playText creates a fresh one.
 */
package cn.welravia.external.trafficbroadcast.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.example.external_trafficbroadcast.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音合成播报导航信息
 * 
 */
public class TTSController implements SynthesizerListener, AMapNaviListener{
	/**全局实例对象*/
	public static TTSController ttsManager;
	/**
	 * Starts true so the first playText speaks; onSpeakBegin clears it and onCompleted sets it
	 * again, whatever error the completion reports.
	 */
	private boolean isfinish = true;
	/**初始化引擎监听*/
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// A non-zero code is an init failure shown as a toast; on success setParam runs and
			// replaces the parameters set from resources.
			if (code != 0) {
				showTip((Activity)mContext,"初始化失败,错误码："+code);
			} else {
				setParam();
			}		
		}
	};
	/**appid*/
	public static final String APPID = "YOUR_IFLYTEK_APPID";
	private Context mContext = null;
	//语音合成	
	private SpeechSynthesizer mSpeechSynthesizer;
	/**
	 * 构造函数
	 * @param context
	 */
	TTSController(Context context){
		this.mContext = context;
	}
	/**
	 * 创建引擎 
	 * @param context
	 * @return
	 */
	public static TTSController getInstance(Context context){
		// Created on the first call with that call's context; contexts passed in later calls are
		// ignored.
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}
	/**
	 * 初始化
	 */
	public void init(){
		// The toast is created before the synthesizer so showTip has one if onInit reports a
		// failure.
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT); 
		SpeechUtility.createUtility(mContext, "appid=" + APPID); 
		// 初始化合成对象
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext,
				mTtsInitListener);
		initSpeechSynthesizer();
	}
	/**
	 * 初始化合成参数
	 */
	private void initSpeechSynthesizer() {
		// 设置发音人
		mSpeechSynthesizer.setParameter("voice_name",
				mContext.getString(R.string.preference_default_tts_role));
		// 设置合成语速
		mSpeechSynthesizer.setParameter(
				"speed",
				""
						+ mContext
								.getString(R.string.preference_key_tts_speed));
		// 设置合成音量
		mSpeechSynthesizer
				.setParameter(
						"volume",
						""
								+ mContext
										.getString(R.string.preference_key_tts_volume));
		// 设置合成音调
		mSpeechSynthesizer
				.setParameter(
						"pitch",
						""
								+ mContext
										.getString(R.string.preference_key_tts_pitch));
	}
	/**
	 * 停止播报
	 */
	public void stopSpeaking(){
		if (null != mSpeechSynthesizer) {
			mSpeechSynthesizer.stopSpeaking();
			// The synthesizer is destroyed and the field cleared, so playText recreates it
			// afterwards.
			mSpeechSynthesizer.destroy();
			mSpeechSynthesizer = null;
		}
	}
	/**
	 * 摧毁
	 */
	public void destroy(){
		stopSpeaking();
	}
	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mSpeechSynthesizer.setParameter("params", null);
		// 设置在线合成发音人
		mSpeechSynthesizer.setParameter("engine_type", "cloud");
		mSpeechSynthesizer.setParameter("voice_name", "xiaoyan");
		//设置合成语速
		mSpeechSynthesizer.setParameter("speed", "50");
		//设置合成音调
		mSpeechSynthesizer.setParameter("pitch", "50");
		mSpeechSynthesizer.setParameter("volume", "50");
		//设置播放器音频流类型
		mSpeechSynthesizer.setParameter("stream_type", "3");
	}
	
	private void showTip(final Activity activity,final String str){
		   // Posts to the activity's UI thread so the shared toast is updated there whatever
		   // thread delivered the callback.
		   activity.runOnUiThread(new Runnable() {
			   @Override
			public void run() {
				mToast.setText(str);
				mToast.show();
			}
		});
	}
	
    private Toast mToast;
    
	public void playText(final String text){
		
		// While a prompt is playing, the new text is discarded, not queued.
		if (isfinish) {
			// Recreates the synthesizer after stopSpeaking, with the same init listener and
			// resource parameters.
			if(mSpeechSynthesizer == null ){
				mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
				initSpeechSynthesizer();
	        }
			// This object is the synthesis listener, so its begin and completed callbacks drive
			// the isfinish gate.
			mSpeechSynthesizer.startSpeaking(text, TTSController.this);
		}
	}
	
	@Override
	public void onInitNaviFailure() {
		
	}
	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onStartNavi(int type) {
		
	}

	@Override
	public void onTrafficStatusUpdate() {
		
	}
	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
	}
	/**
	 * 播报文字
	 */
	@Override
	public void onGetNavigationText(int type, String text) {
		// Every navigation text goes through playText and is subject to the same gate.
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
		playText("路径计算就绪");
	}
	
	@Override
	public void onCalculateRouteFailure(int errorCode) {
		playText("路径计算失败，请检查网络或输入参数");	
	}

	@Override
	public void onReCalculateRouteForYaw() {
		playText("您已偏航");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		playText("前方路线拥堵，路线重新规划");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {

	}
	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}
	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		
	}
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo facilityInfo) {
		
	}
	@Override
	public void hideCross() {
		
	}
	@Override
	public void hideLaneInfo() {
		
	}
	@Override
	public void showCross(AMapNaviCross cross) {
		
	}
	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
		
	}

	@Override
	public void onSpeakBegin() {
		isfinish = false;

	}
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}
	@Override
	public void onCompleted(SpeechError error) {
		isfinish = true;

	}
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

	}
	@Override
	public void onSpeakPaused() {

	}
	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}
	@Override
	public void onSpeakResumed() {

	}

	public void startSpeaking() {
		// Only reopens the gate so the next playText speaks; it starts no speech itself.
		isfinish = true;
	}
}
