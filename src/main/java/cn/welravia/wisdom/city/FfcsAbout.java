/*
 * About screen that shows the app's version name, a support contact that opens a mail composer,
 * and an OS requirement line built from the app's target SDK level. A long press on the top view
 * opens a dialog asking for a number. Confirming a non-empty value shows the progress dialog
 * created by that long press, and call() dismisses it when a MSG_CHANNEL_REGISTER result arrives.
 * getAppVersion returns the release name for the target SDK and also stores the version name in
 * the static mAppVersion, which the version label reads.
 */
package cn.welravia.wisdom.city;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.base.ICallBack;
import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.StringUtil;

/**
 * 关于
 */
public class FfcsAbout extends WisdomActivity implements ICallBack {

	/**
	 * Filled as a side effect of getAppVersion and shared by all instances because it is static.
	 */
	public static String mAppVersion;
	ProgressDialog progressDialog;// 可取消的进度条
	TextView email = null;

	@Override
	protected void initComponents() {
		// The label shows mAppVersion rather than osRelease; it is skipped only when getAppVersion
		// returned an empty string, which happens when versionName is null.
		String osRelease = getAppVersion(this);
		if (!osRelease.equals("")) {
			TextView versionView = (TextView) findViewById(R.id.version);
			versionView.setText(getString(R.string.about_version) + mAppVersion);
		}
		email = (TextView) findViewById(R.id.technology_support_email);
		email.setTextColor(Color.BLUE);
		String str = "<u>support@mail.example</u>";
		email.setText(Html.fromHtml(str));
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
					i.putExtra(Intent.EXTRA_CC, "");
					i.putExtra(Intent.EXTRA_SUBJECT, "");
					i.putExtra(Intent.EXTRA_TEXT, "");
					// startActivity throws when no installed app handles ACTION_SEND, so that case
					// becomes a toast instead of a crash.
					startActivity(i);
				} catch (Exception e) {
					Toast.makeText(FfcsAbout.this, "你手机上没有邮件程序",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		String osRequireFmt = this.getResources().getString(
				R.string.about_os_requirement);
		String osRequire = String.format(osRequireFmt, osRelease);
		TextView osRequireTv = (TextView) findViewById(R.id.os_require);
		osRequireTv.setText(osRequire);

		View view = findViewById(R.id.top);
		view.setOnLongClickListener(new ChannelClickListener());
	}

	/**
	 * 取得版本号
	 */
	public static String getAppVersion(Context context) {
		// Default kept when the package lookup fails, in which case the method returns
		// versionWrapper(7), which is 2.1.
		int targetSdkVersion = 7;
		try {
			PackageManager pm = context.getPackageManager();// 获取包管理器
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);// 获取包信息

			String versionName = pi.versionName;
			targetSdkVersion = pi.applicationInfo.targetSdkVersion;// 获取目标SDK版本

			mAppVersion = versionName;
			if (versionName == null) {
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionWrapper(targetSdkVersion);
	}

	/**
	 * Maps a target SDK level to the release name listed for it; levels outside 3 to 14, such as
	 * 15, fall to the default 2.1.
	 */
	private static String versionWrapper(int version) {
		String versionName = "";
		switch (version) {
		case 3:
			versionName = "1.5";
			break;
		case 4:
			versionName = "1.6";
			break;
		case 5:
			versionName = "2.0";
			break;
		case 6:
			versionName = "2.0.1";
			break;
		case 7:
			versionName = "2.1";
			break;
		case 8:
			versionName = "2.2";
			break;
		case 9:
			versionName = "2.3";
			break;
		case 10:
			versionName = "2.3.3";
			break;
		case 11:
			versionName = "3.0";
			break;
		case 12:
			versionName = "3.1";
			break;
		case 13:
			versionName = "3.2";
			break;
		case 14:
			versionName = "4.0";
			break;

		default:
			versionName = "2.1";
			break;
		}
		return versionName;
	}

	class ChannelClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {

			FfcsAbout.this.onCreateDialog().show();
			// Created on the first long press and reused afterwards; the confirm button and call()
			// both use this dialog.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(FfcsAbout.this);
			}

			return true;
		}
	}

	/**
	 * 弹出等待输入窗口
	 */
	protected Dialog onCreateDialog() {

		final EditText input = new EditText(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.FILL_PARENT);
		input.setLayoutParams(params);

		return new AlertDialog.Builder(this)
				.setTitle("请输入编号")
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String assistantNum = input.getText().toString();

						if (StringUtil.isEmpty(assistantNum)) {
							Toast.makeText(getApplicationContext(), "编号不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							progressDialog.setTitle("正在激活，请稍候...");
							progressDialog.show();
						}
					}
				}).setNegativeButton("取消", null).create();
	}

	/**
	 * Unlike getAppVersion, this returns the package versionName itself and leaves mAppVersion
	 * untouched; a lookup failure yields an empty string.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void call(String which, Object... objs) {

		if ("MSG_CHANNEL_REGISTER".equals(which)) {
			// objs[0] is the result code, with -1 meaning failure; otherwise objs[1] carries the
			// message to show.
			if (((Integer) objs[0]) != -1) {
				AlertHelper.showMessage(this, (String) objs[1]);
			} else {
				AlertHelper.showMessage(this, "注册失败，请重试");
			}
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_ffcs_about;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		setTopTitle(R.string.about);
		
	}

	@Override
	protected void initData() {
		
		
	}

}
