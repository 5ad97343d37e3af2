/*
 * Starts a play activity for a GlobalEyeEntity. playVideo hands a non-null entity to initParam,
 * which builds an Intent naming the activity class inside the calling context's own package and
 * adds a return title, a collect flag of false and player type "2". startRoadVideo then copies the
 * entity's fields into a Bundle and starts the activity, or shows an error toast if the version
 * check fails. startRoadVideoByComponent does the same packing but points the intent at a fixed
 * package and class, and swallows any exception.
 */
package cn.welravia.surfingscene.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.surfingscene.R;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

public class VideoPlayerTool {
	/**
	 * Only entities whose vlcplayerversion equals this string are launched; any other value, null
	 * included, leads to the play error toast.
	 */
	public final static String VIDEO_TYPE = "1";
	public static void playVideo(Activity mContext, GlobalEyeEntity mGloEyeEntity){
		// A null entity returns silently, with no toast.
		if(mGloEyeEntity != null){
			initParam(mContext, mGloEyeEntity);
		}
	}
	//初始化传递参数
		public static void initParam(Activity mContext, GlobalEyeEntity mGloEyeEntity){
			Intent intent = new Intent().setComponent(new ComponentName(mContext,
					"cn.welravia.external.trafficbroadcast.activity.RoadDetailPlayActivity"));
			String returnTitle = mContext.getString(R.string.glo_app_title);
			intent.putExtra("k_return_title", returnTitle);
			intent.putExtra("k_is_collect", false);
			intent.putExtra("k_player_type",
					"2");
			startRoadVideo(mContext, mGloEyeEntity, intent);
		}
		public static void startRoadVideo(Activity mContext, GlobalEyeEntity entity, Intent intent) {
			// A null entity or a null version falls to the else branch and shows the error toast
			// instead of starting the activity.
			if (entity != null && entity.getVlcplayerversion()!= null && entity.getVlcplayerversion().equals(VIDEO_TYPE)) {
				Bundle bundle = new Bundle();
				bundle.putInt("k_eye_id", entity.getGeyeId());
				bundle.putString("k_eye_title", entity.getPuName());
				bundle.putInt("high_flag", entity.getHighflag());
				bundle.putString("k_eye_name", entity.getPuName());
				bundle.putString("k_eye_in", entity.getIntro());
				// A null type or action ID becomes an empty string, while the other nullable
				// fields are put into the bundle unchanged.
				bundle.putString("k_glo_type", entity.getGeyeType() == null ? "" : entity.getGeyeType().getTypeCode());
				bundle.putString("k_action_id", entity.getActionId() == null ? "" : entity.getActionId()+"");
				bundle.putString("k_ad_image", entity.getAdvertimgUrl());
				bundle.putString("K_ad_click", entity.getAdverlink());
				bundle.putString("k_rtsp_address", entity.getRtspAddr());
				bundle.putSerializable("k_glo_entity", entity);
				bundle.putString("k_video_type", entity.getVlcplayerversion());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else {
				CommonUtils.showToast(mContext, R.string.glo_rtsp_play_error, Toast.LENGTH_SHORT);
			}
		}

		public static void startRoadVideoByComponent(Activity mContext, GlobalEyeEntity entity, Intent intent) {
			// Any exception thrown while building the bundle or starting the activity is only
			// printed, so the caller sees neither a failure nor a toast.
			try{
			if (entity != null && entity.getVlcplayerversion()!= null && entity.getVlcplayerversion().equals(VIDEO_TYPE)) {
				Bundle bundle = new Bundle();
				bundle.putInt("k_eye_id", entity.getGeyeId());
				bundle.putString("k_eye_title", entity.getPuName());
				bundle.putInt("high_flag", entity.getHighflag());
				bundle.putString("k_eye_name", entity.getPuName());
				bundle.putString("k_eye_in", entity.getIntro());
				bundle.putString("k_glo_type", entity.getGeyeType() == null ? "" : entity.getGeyeType().getTypeCode());
				bundle.putString("k_action_id", entity.getActionId() == null ? "" : entity.getActionId()+"");
				bundle.putString("k_ad_image", entity.getAdvertimgUrl());
				bundle.putString("K_ad_click", entity.getAdverlink());
				bundle.putString("k_rtsp_address", entity.getRtspAddr());
				bundle.putSerializable("k_glo_entity", entity);
				bundle.putString("k_video_type", entity.getVlcplayerversion());
				intent.putExtras(bundle);
				
				// Unlike startRoadVideo, the target is fixed by package and class name, replacing
				// any component the caller had already set on the intent.
				ComponentName comp = new ComponentName("cn.welravia.wisdom.city" , "cn.welravia.external.trafficbroadcast.activity.RoadDetailPlayActivity");
				intent.setComponent(comp);
				mContext.startActivity(intent);
			} else {
				CommonUtils.showToast(mContext, R.string.glo_rtsp_play_error, Toast.LENGTH_SHORT);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
}
