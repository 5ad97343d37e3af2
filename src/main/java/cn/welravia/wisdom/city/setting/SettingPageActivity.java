/*
 * Settings screen that shows the installed version name and, when the check button is tapped, asks
 * VersionCheckBo whether an update exists. The answer rewrites the same version text view: either
 * the update description with a tap-to-download link, an up-to-date message, or a network error
 * message.
 */
package cn.welravia.wisdom.city.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.setting.about.VersionCheckBo;
import cn.welravia.wisdom.city.setting.about.VersionResp;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;

/**
 * 设置：当前版本，检查更新
 */
public class SettingPageActivity extends WisdomCityActivity {

	private TextView mVersion;

	@Override
	protected void initComponents() {
		mVersion = (TextView) findViewById(R.id.setting_version);
		findViewById(R.id.setting_check_version).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkVersion();
			}
		});
	}

	@Override
	protected void initData() {
		// The version name fills the placeholder in the setting_version string.
		mVersion.setText(getString(R.string.setting_version, AppHelper.getVersionName(mContext)));
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_setting;
	}

	private void checkVersion() {
		new VersionCheckBo(mContext, new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				// Three outcomes: a success with a VersionResp whose needupdate is true offers the
				// download; any other success, including a missing body or needupdate false, shows
				// the newest-version text; a failed response shows the same error as a network
				// failure.
				if (resp.isSuccess() && resp.getObj() != null && ((VersionResp) resp.getObj()).getNeedupdate()) {
					// Declared final so the click listener below can read it.
					final VersionResp version = (VersionResp) resp.getObj();
					mVersion.setText(getString(R.string.setting_new_version, version.getUpdate_desc()));
					// 点击下载新版本，同首页的更新提示
					mVersion.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hands the download URL to whichever installed app handles
							// ACTION_VIEW for it.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownload_url())));
						}
					});
				} else if (resp.isSuccess()) {
					mVersion.setText(R.string.setting_newest);
				} else {
					mVersion.setText(R.string.net_error);
				}
			}

			@Override
			public void onNetWorkError() {
				mVersion.setText(R.string.net_error);
			}

			@Override
			public void progress(Object... obj) {
			}
		}).check();
	}
}
