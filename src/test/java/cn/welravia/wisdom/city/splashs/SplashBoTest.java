/*
 * Drives SplashBo against the server Wait.server starts, one request per saved city code, and
 * checks what SplashBo.getSplashPath then reports for each city. Both requests run in turn on one
 * activity, so the second city's empty result is checked next to the path the first one kept.
 */
package cn.welravia.wisdom.city.splashs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import testsupport.Wait;

/** A city's own splash is fetched after a city change and kept for the next start; a city without one has none. */
@RunWith(RobolectricTestRunner.class)
public class SplashBoTest {

	@Test
	public void citySplashIsDownloadedForTheNextStart() {
		Wait.server();
		final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		MenuMgr.getInstance().saveCityCode(a, "3501");
		new SplashBo(a).reqSplashUrlTask();
		// The request completes asynchronously, so the test polls until 3501 has a path before
		// switching the city.
		Wait.until(() -> SplashBo.getSplashPath(a, "3501") != null);

		MenuMgr.getInstance().saveCityCode(a, "3301");
		new SplashBo(a).reqSplashUrlTask();
		// The wait ends once the preference for the second city holds an empty string; only then
		// are both lookups checked.
		Wait.until(() -> "".equals(cn.welravia.wisdom.tools.SharedPreferencesUtil.getValue(a, "k_splash_path330100")));
		assertNull(SplashBo.getSplashPath(a, "3301"));
		assertNotNull(SplashBo.getSplashPath(a, "3501"));
	}
}
