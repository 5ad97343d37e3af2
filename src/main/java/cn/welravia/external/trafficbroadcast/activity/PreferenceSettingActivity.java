/*
 * Shows the VIP price and an open-VIP button. A tap reads the stored login flag and either opens a
 * login screen, named by class string, or starts OpenVIPActivity for a result with a pay type and
 * a fare. A RESULT_OK from that screen closes this one as well.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.example.external_trafficbroadcast.R;

/**
 * 偏好设置
 */
public class PreferenceSettingActivity extends BaseActivity {

	private TextView vipFareTv;// vip 费用
	private Button openVipBtn;// 开通vip

	@Override
	protected void initComponents() {
		vipFareTv = (TextView) findViewById(R.id.vipFareTv);
		openVipBtn = (Button) findViewById(R.id.openVipBtn);

		// The 10 shown here is the same fare passed as INTENT_OPEN_VIP_PAY_FARE below.
		vipFareTv.setText(Html
				.fromHtml("<em>最低<font color=#f97070>10</font>元/月</em>"));

		openVipBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// true：已经登录，false：没有登录
				boolean isLogin = Boolean.parseBoolean(SharedPreferencesUtil
						.getValue(PreferenceSettingActivity.this,
								"k_is_login"));

				if (!isLogin) {
					Intent intent = new Intent();
					// The target is given as a string, so a wrong name fails only at run time,
					// when the activity is started.
					intent.setClassName(PreferenceSettingActivity.this,
							"cn.welravia.wisdom.city.personcenter.LoginActivity");
					startActivity(intent);
				} else {
					Intent intent = new Intent(PreferenceSettingActivity.this,
							OpenVIPActivity.class);
					intent.putExtra(
							"INTENT_OPEN_VIP_PAY_TYPE",
							4);
					intent.putExtra(
							"INTENT_OPEN_VIP_PAY_FARE",
							10);
					// The request code 2211 must match the check in onActivityResult.
					startActivityForResult(intent,
							2211);
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2211) {
			if (resultCode == RESULT_OK) {
				// Any other result code leaves this screen open.
				finish();
			}
		}
	}

	@Override
	protected void initData() {
		View tv = findViewById(R.id.ll_back);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.activity_preference_setting;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
