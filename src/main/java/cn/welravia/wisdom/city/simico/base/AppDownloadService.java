/*
 * Background service that downloads one app's installer from the MenuItem passed as "MenuMessage",
 * saves it under the app file path, and opens the system installer when done. The static menuItem
 * marks a download in progress, and start requests that arrive while it is set, or without a menu,
 * are dropped. The work runs on a new thread, which clears menuItem, then starts the install
 * screen or shows a failure toast, and finally stops the service.
 */
package cn.welravia.wisdom.city.simico.base;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.welravia.wisdom.city.simico.activity.Utils;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 下载抽屉中应用的安装包（extra "MenuMessage"），存为 Utils.getAppFilePath()/包名.apk，完成后打开安装；同一时间只下载一个
 */
public class AppDownloadService extends Service {

	/** 正在下载的应用 */
	public static MenuItem menuItem;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final MenuItem menu = intent == null ? null : (MenuItem) intent.getSerializableExtra("MenuMessage");
		if (menu == null || menuItem != null) {
			return START_NOT_STICKY;
		}
		menuItem = menu;
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = download(menu);
				// Cleared as soon as the transfer ends, whether it succeeded or failed, so the
				// next request is accepted.
				menuItem = null;
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// NEW_TASK is required to start an activity from a service context.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} else {
					Application.showToastShort(menu.getMenuName() + "下载失败");
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	private File download(MenuItem menu) {
		File dir = new File(Utils.getAppFilePath());
		File out = new File(dir, menu.getPackage_() + ".apk");
		// Data is written to a .tmp file first and renamed only after the whole body is written,
		// so a partial download never sits at the .apk path.
		File tmp = new File(dir, menu.getPackage_() + ".apk.tmp");
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(menu.getAppUrl()).openConnection();
			InputStream in = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, and the loop also stops if it returns 0.
			while ((n = in.read(buf)) > 0) {
				fos.write(buf, 0, n);
			}
			fos.close();
			in.close();
			// A failed rename counts as a failure and yields null, which leads to the failure
			// toast.
			return tmp.renameTo(out) ? out : null;
		} catch (Exception e) {
			// Any exception removes the partial temp file and reports failure by returning null.
			tmp.delete();
			return null;
		}
	}
}
