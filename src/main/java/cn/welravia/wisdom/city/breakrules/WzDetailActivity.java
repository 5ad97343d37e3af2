/*
 * Shows the full details of one traffic violation record. It reads a serialized WzCarDetail from
 * the launching intent and writes its time, place, action, points and fine into five text views.
 * initData writes to the views that initComponents looks up, so those fields must be set before
 * initData runs.
 */
package cn.welravia.wisdom.city.breakrules;

import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;

/**
 * 违法明细
 * 
 */
public class WzDetailActivity extends WisdomCityActivity {
	private TextView wzCarDateTv;
	private TextView wzCarPlaceTv;
	private TextView wzCarActionTv;
	private TextView wzCarPointTv;
	private TextView wzCarMoneyTv;
	private WZCarDBEntity.WzCarDetail mDetail;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wz_detail;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		this.wzCarDateTv = (TextView) this.findViewById(R.id.break_rules_date);
		this.wzCarPlaceTv = (TextView) this
				.findViewById(R.id.break_rules_place);
		this.wzCarActionTv = (TextView) this
				.findViewById(R.id.break_rules_action);
		this.wzCarPointTv = (TextView) this
				.findViewById(R.id.break_rules_point);
		this.wzCarMoneyTv = (TextView) this
				.findViewById(R.id.break_rules_money);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.wz_detail_title);
		// The launching intent must carry a WzCarDetail under the key "mDetail", because every
		// line below dereferences it without a check.
		mDetail = (WZCarDBEntity.WzCarDetail) getIntent().getSerializableExtra("mDetail");
		wzCarDateTv.setText(mDetail.getWzTime());
		wzCarPlaceTv.setText(mDetail.getWzAddress());
		wzCarActionTv.setText(mDetail.getWzAction());
		// Points and fine are not set as raw values; each is passed as the format argument of a
		// string resource (wz_car_fen, wz_car_yuan).
		wzCarPointTv.setText(mContext.getString(R.string.wz_car_fen, mDetail
				.getWzPoints()));
		wzCarMoneyTv.setText(mContext.getString(R.string.wz_car_yuan, mDetail
				.getFineMonery()));
	}
}
