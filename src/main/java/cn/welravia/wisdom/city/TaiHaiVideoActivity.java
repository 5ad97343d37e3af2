/*
 * Screen with two buttons: one starts video recording through SzyVideoRecord, the other uploads
 * using the user's mobile number. The number comes from the launching intent; without it the
 * upload button shows a warning whose button opens the login screen instead. Three description
 * texts are rewritten through StringUtil.ToDBC when data is initialised.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;

import com.quatevex.libvideorecord.R;
import com.quatevex.libvideorecord.SzyVideoRecord;

/**
 * 台海视频录制与上传
 */
public class TaiHaiVideoActivity extends BaseActivity {

	private Button recordBtn;
	private Button uploadBtn;

	private TextView desc1;// 描述1
	private TextView desc2;// 描述2

	private TextView desc3;// 描述3

	/**
	 * Replaced in initData by the intent extra, which is null when the extra is absent.
	 */
	private String mobile = "";

	private String showMsg;

	@Override
	protected int getMainContentViewId() {
		return R.layout.szy_act_taihai_video;
	}

	@Override
	protected Class<?> getResouceClass() {
		// Resource class from the video-record library's package, the same R used for the layout
		// and ids here.
		return R.class;
	}

	@Override
	protected void initComponents() {
		recordBtn = (Button) findViewById(R.id.record_taihai);
		uploadBtn = (Button) findViewById(R.id.upload_taihai);


		// Both buttons get the same listener type, which branches on the clicked view's id.
		recordBtn.setOnClickListener(new VideoOnclickListener());
		uploadBtn.setOnClickListener(new VideoOnclickListener());

		desc1 = (TextView) findViewById(R.id.taihai_main_desc1);
		desc2 = (TextView) findViewById(R.id.taihai_main_desc2);
		desc3 = (TextView) findViewById(R.id.taihai_main_desc3);
	}

	@Override
	protected void initData() {

		showMsg = getResources().getString(R.string.taihai_video_login_warn);

		// The key must match the one the launching screen puts into the intent.
		this.mobile = getIntent().getStringExtra("k_icity_phonenumber");

		// Reads texts already set by the layout, so the views must have been bound in
		// initComponents first.
		String desc1Text = desc1.getText().toString();
		String desc2Text = desc2.getText().toString();
		String desc3Text = desc3.getText().toString();


		desc1Text = StringUtil.ToDBC(desc1Text);
		desc2Text = StringUtil.ToDBC(desc2Text);
		desc3Text = StringUtil.ToDBC(desc3Text);
		desc1.setText(desc1Text);
		desc2.setText(desc2Text);
		desc3.setText(desc3Text);

	}

	private class VideoOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int resId = v.getId();
			if (resId == R.id.record_taihai) {
				SzyVideoRecord szyVideoRecord = new SzyVideoRecord();
				// Recording needs no number; only upload checks it.
				szyVideoRecord.startRecord(mActivity);
			}
			else if (resId == R.id.upload_taihai) {
				// No number from the intent means the user is treated as not logged in.
				if(StringUtil.isEmpty(mobile)){
					

					// The alert is dismissed before opening login so it does not stay over this
					// activity.
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 退出警告框
							AlertBaseHelper.dismissAlert(mActivity);
							// 跳转到登录页
							Intent intent = new Intent();
							// The login screen is named by a class string, so renaming that class
							// is not caught at compile time.
							intent.setClassName(mContext,
									"cn.welravia.wisdom.city.personcenter.LoginActivity");
							startActivity(intent);
						}
					};
					
					// The blank lines around the message pad it vertically inside the alert.
					AlertBaseHelper.showMessage(mActivity,
							"\n\n" + showMsg + "\n\n", listener);
				}else{
					SzyVideoRecord szyVideoRecord = new SzyVideoRecord();
					szyVideoRecord.startUpload(mActivity, mobile);
				}
			}
		}
	}

}
