/*
 * Checks the settings screen's version check against the newest version on the server. One test
 * lowers the installed version code, so the check reports a newer version and a tap opens the
 * download with ACTION_VIEW. The other test keeps the manifest's version and expects the
 * up-to-date text.
 */
package cn.welravia.wisdom.city.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.v6.R;
import testsupport.Wait;

/** Settings (the home's and the profile's settings button): the version check offers the newer version's download. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageActivityTest {

	@Test
	public void versionCheckOffersTheDownload() {
		Wait.server();
		// an installed version older than the server's 7150
		Application app = RuntimeEnvironment.getApplication();
		// The package manager's mutable info is changed before the activity is built, so the check
		// reads 7140; 7140 < 7150 makes the server's version newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7140;
		SettingPageActivity a = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
		a.findViewById(R.id.setting_check_version).performClick();
		final TextView version = (TextView) a.findViewById(R.id.setting_version);
		// The version text changes only when the reply arrives, so it is polled.
		Wait.until(() -> "有新版本：修复已知问题".equals(version.getText().toString()));
		version.performClick();
		Intent download = shadowOf(a).getNextStartedActivity();
		// The download is a VIEW intent on the apk address, left for whatever handles it.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.icity-api.example:8081/apk/icity.apk", download.getDataString());
	}

	/** The installed version (the manifest's 7150, the server's newest) is told it is up to date. */
	@Test
	public void newestVersionIsToldSo() {
		Wait.server();
		SettingPageActivity a = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
		a.findViewById(R.id.setting_check_version).performClick();
		final TextView version = (TextView) a.findViewById(R.id.setting_version);
		// With 7150 installed and 7150 on the server nothing is newer, so the screen shows
		// setting_newest.
		Wait.until(() -> a.getString(R.string.setting_newest).equals(version.getText().toString()));
	}
}
