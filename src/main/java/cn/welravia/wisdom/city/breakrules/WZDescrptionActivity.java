/*
 * Shows one car's violations from the entity passed in the mWzCar extra and opens WzDetailActivity
 * for a tapped row. On finish it returns the car and its position string to the caller with
 * RESULT_OK.
 */
package cn.welravia.wisdom.city.breakrules;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.breakrules.adapter.WZCarDescriptionAdapter;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 车辆违章记录列表界面
 */
public class WZDescrptionActivity extends WisdomCityActivity implements
		AdapterView.OnItemClickListener {

	private WZCarDescriptionAdapter mDescriptionAdapter;
	private ListView mWzDetailListView;
	private WZCarDBEntity mWZCar;
	/**
	 * Row index in the caller's list, kept as the string received and handed back unchanged in
	 * finish.
	 */
	private String position;

	private TextView mWzCarNo;

	private TextView mUpdateTime;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wz_description_list;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		mWzDetailListView = (ListView) findViewById(R.id.break_rules_list);
		mWzDetailListView.setOnItemClickListener(this);
		mWzCarNo = (TextView) findViewById(R.id.wz_car_no);
		mUpdateTime = (TextView) findViewById(R.id.update_time);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.wz_title);
		Intent intent = this.getIntent();
		mWZCar = (WZCarDBEntity) intent.getSerializableExtra("mWzCar");
		position = intent.getStringExtra("position");
		mWzCarNo.setText(mWZCar.getCarNo());
		// Uses the entity's own update time when it is present; otherwise it falls back to the
		// time the list screen last stored under Refresh_update_time.
		if (!StringUtil.isEmpty(mWZCar.getUpdateTime())) {
			mUpdateTime.setText("更新于:" + mWZCar.getUpdateTime());
		} else {
			String updateTime = SharedPreferencesUtil.getValue(mContext,
					"Refresh_update_time");
			mUpdateTime.setText("更新于:" + updateTime);
		}
		refreshListView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which,
			long id) {
		Intent mIntent = new Intent(WZDescrptionActivity.this,
				WzDetailActivity.class);
		// which indexes the same list the adapter was built from, so a tapped row maps to its own
		// detail.
		WZCarDBEntity.WzCarDetail detail = mWZCar.getWzCarInfoList().get(which);
		mIntent.putExtra("k_return_title",
				getResources().getString(R.string.wz_list));
		mIntent.putExtra("mDetail", detail);
		startActivity(mIntent);
	}

	private void refreshListView() {
		if (mDescriptionAdapter == null) {
			mDescriptionAdapter = new WZCarDescriptionAdapter(mContext,
					mWZCar.getWzCarInfoList());
			mWzDetailListView.setAdapter(mDescriptionAdapter);
		} else {
			mDescriptionAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Every exit reports RESULT_OK, so the caller clears this car's new-violation mark
		// whenever this screen closes.
		intent.putExtra("position", position);
		intent.putExtra("mCar", mWZCar);
		setResult(RESULT_OK, intent);
		super.finish();
	}

}
