/*
 * Lets the user link a Sina Weibo account for syncing. A tap on the Weibo row starts authorization
 * through SinaWeibo unless a token is already known. The listener saves the returned access token
 * and expiry in shared preferences and shows the success note. onResume reads the saved token
 * back, so a returning user sees the linked state without authorizing again.
 */
package cn.welravia.external.nd.shoot.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.service.SinaWeibo;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * 
 * Description:同步设置
 */
public class SyncSettingActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String callback = "icity://SyncSettingActivity";
	private RelativeLayout mSinaWeiboBtn;
	private TextView mSinaWeiboText;
	/**
	 * Set once a token is stored or read back; while it is true, taps on the Weibo row do nothing.
	 */
	private boolean sinaSuccess = false;

	public static final String ACTION_PIN_OK = "android.net.conn_PIN_OK";

	public String moauth_verifier;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A non-empty stored token marks the account as linked each time the screen resumes.
		String sinaAccessToken = SharedPreferencesUtil.getValue(
				getApplicationContext(),
				"sina_access_token");

		if (!StringUtil.isEmpty(sinaAccessToken)) {
			sinaSuccess = true;
			String note = getResources().getString(
					R.string.nd_shoot_sync_to_sina_weibo_success);

			mSinaWeiboText.setText(note);
		}

	}

	@Override
	public void onClick(View view) {
		if (!sinaSuccess) {
			SinaWeibo sinaWeibo = SinaWeibo.getInstance();
			sinaWeibo.authorize(SyncSettingActivity.this,
					new SinaWeiboDialogListener());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class SinaWeiboDialogListener implements WeiboDialogListener {
		/**
		 * Stores the access_token and expires_in values from the authorization result under the
		 * keys that onResume reads, then updates the flag and label at once so the screen shows
		 * the link without waiting for a resume.
		 */
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");

			SharedPreferencesUtil.setValue(SyncSettingActivity.this,
					"sina_access_token", token);
			SharedPreferencesUtil.setValue(SyncSettingActivity.this,
					"sina_expires_in", expires_in);
			sinaSuccess = true;
			String note = getResources().getString(
					R.string.nd_shoot_sync_to_sina_weibo_success);
			mSinaWeiboText.setText(note);
		}

		public void onError(DialogError value) {
			Toast.makeText(getApplicationContext(),
					"同步错误:" + value.getMessage(), Toast.LENGTH_LONG).show();
		}

		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消同步", Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"同步异常:" + e.getMessage(), Toast.LENGTH_LONG).show();

		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.nd_shoot_sync_setting;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {

	}

	@Override
	protected void initComponents() {
		mSinaWeiboBtn = (RelativeLayout) findViewById(R.id.sina_weibo);
		mSinaWeiboBtn.setOnClickListener(this);
		mSinaWeiboText = (TextView) findViewById(R.id.sina_weibo_text);

	}

	@Override
	protected void initData() {

	}
}
