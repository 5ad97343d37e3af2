/*
 * Opens the road video player through the caller's intent after checking the camera entity,
 * passing the entity's fields as extras.
 */
package cn.welravia.road.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

public class VideoPlayerTool {

	/**
	 * 进入视频播放页
	 * 
	 * @param activity
	 * @param entity
	 * @param intent
	 */
	public static void startRoadVideo(Activity activity, GlobalEyeEntity entity,
			Intent intent) {
		// Only an entity whose player version is exactly "1" is playable. A null entity, a null
		// version or any other value shows an error toast and starts nothing.
		if (entity == null || null == entity.getVlcplayerversion()
				|| !entity.getVlcplayerversion().equals("1")) {
			CommonUtils.showToast(activity, R.string.glo_rtsp_play_error,
					Toast.LENGTH_SHORT);
			return;
		}
		// The station name goes under both k_eye_title and k_eye_name, and the whole entity is
		// also attached as k_glo_entity.
		Bundle bundle = new Bundle();
		bundle.putInt("k_eye_id", entity.getGeyeId());
		bundle.putString("k_eye_title", entity.getPuName());
		bundle.putInt("high_flag", entity.getHighflag());
		bundle.putString("k_eye_name", entity.getPuName());
		bundle.putString("k_eye_in", entity.getIntro());
		// A null type or action id becomes an empty string rather than null in the extras.
		bundle.putString(
				"k_glo_type",
				entity.getGeyeType() == null ? "" : entity.getGeyeType()
						.getTypeCode());
		bundle.putString("k_action_id",
				entity.getActionId() == null ? "" : entity.getActionId() + "");
		bundle.putString("k_ad_image", entity.getAdvertimgUrl());
		bundle.putString("K_ad_click", entity.getAdverlink());
		bundle.putString("k_rtsp_address", entity.getRtspAddr());
		bundle.putSerializable("k_glo_entity", entity);
		bundle.putString("k_video_type", entity.getVlcplayerversion());
		// The intent's target is chosen by the caller; this method only adds the extras and starts
		// it.
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
