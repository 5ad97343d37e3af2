/*
 * Tour widget with a fixed title and nothing to load. A tap launches the tourism activity by class
 * name and passes the current city code under three extras. refresh is empty, so the widget never
 * changes after construction.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.v6.R;

/**
 * 旅游小部件：点击打开旅游
 */
public class TourWidget extends BaseHomeWidget {

	public TourWidget(Context context) {
		super(context);
		((TextView) findViewById(R.id.widget_image_title)).setText(R.string.widget_tour_title);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cityCode = MenuMgr.getInstance().getCityCode(mContext);
				Intent intent = new Intent();
				intent.setClassName(mContext, "cn.welravia.external.tourism.activity.TourismMainActivity");
				intent.putExtra("k_icity_citycode", cityCode);
				intent.putExtra("k_city_code", cityCode);
				// The area code is the city code with "00" appended, so city code "3501" is sent
				// as "350100".
				intent.putExtra("AREA_CODE", cityCode + "00");
				intent.putExtra("k_return_title", mContext.getString(R.string.home_name));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int setContentView() {
		return R.layout.widget_image;
	}

	@Override
	public void refresh() {
	}
}
