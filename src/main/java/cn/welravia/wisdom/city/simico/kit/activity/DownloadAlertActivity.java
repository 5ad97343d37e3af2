/*
 * Shows one of three dialogs for the MenuItem passed as the extra "MenuMessage": wait because
 * another download is running, already downloading, or not installed with an offer to download.
 * Choosing download starts AppDownloadService with the same MenuItem. The activity exists only to
 * host the dialog and finishes whenever the dialog is dismissed.
 */
package cn.welravia.wisdom.city.simico.kit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.wisdom.city.simico.base.AppDownloadService;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 下载提示：extra "MenuMessage" 的应用未安装时询问是否下载（确定则启动 AppDownloadService）；
 * "isDownload" 为真表示已在下载，"isWait" 为真表示正在下载另一个应用、需等待
 */
public class DownloadAlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MenuItem menu = (MenuItem) getIntent().getSerializableExtra("MenuMessage");
		boolean isDownload = getIntent().getBooleanExtra("isDownload", false);
		boolean isWait = getIntent().getBooleanExtra("isWait", false);
		String name = menu == null ? "" : menu.getMenuName();
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("下载提示");
		// isWait is checked first, so it wins when both flags are true.
		if (isWait) {
			b.setMessage("正在下载" + name + "，请稍候再试").setPositiveButton("确定", null);
		} else if (isDownload) {
			b.setMessage(name + "正在下载中").setPositiveButton("确定", null);
		} else {
			b.setMessage("尚未安装" + name + "，是否下载？")
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The service gets the same MenuItem under the same extra key; a
							// missing menu is passed on as null.
							Intent intent = new Intent(DownloadAlertActivity.this, AppDownloadService.class);
							intent.putExtra("MenuMessage", menu);
							startService(intent);
						}
					}).setNegativeButton("取消", null);
		}
		// Either button or the back key dismisses the dialog, and every dismiss closes this
		// activity.
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		b.show();
	}
}
