/*
 * Road-video widget built on EditHomeWidget. It supplies the title and hint strings, the activity
 * class name to open and the extra key for the typed road name.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;

import cn.welravia.wisdom.city.v6.R;

/**
 * 路况视频小部件：输入路名，打开路况
 */
public class TrafficRoadVedioWidget extends EditHomeWidget {

	public TrafficRoadVedioWidget(Context context) {
		super(context, R.string.widget_road_title, R.string.widget_road_hint);
	}

	@Override
	String getTargetClass() {
		return "cn.welravia.road.activity.RoadMainActivity";
	}

	@Override
	String getInputExtra() {
		return "k_road_keyword";
	}
}
