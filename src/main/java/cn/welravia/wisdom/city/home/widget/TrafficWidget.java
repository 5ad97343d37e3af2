/*
 * Violation-lookup widget built on EditHomeWidget. It supplies the title and hint strings, the
 * activity class name to open and the extra key for the typed plate number.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;

import cn.welravia.wisdom.city.v6.R;

/**
 * 违章查询小部件：输入车牌号，打开违章查询
 */
public class TrafficWidget extends EditHomeWidget {

	public TrafficWidget(Context context) {
		super(context, R.string.widget_traffic_title, R.string.widget_traffic_hint);
	}

	@Override
	String getTargetClass() {
		return "cn.welravia.wisdom.city.breakrules.BreakRulesActivity";
	}

	@Override
	String getInputExtra() {
		return "k_car_number";
	}
}
