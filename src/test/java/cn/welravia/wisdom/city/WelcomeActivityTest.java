/*
 * Launches WelcomeActivity under Robolectric and follows the one intent it starts. launch waits
 * until the city request is marked as sent, then moves the main looper's clock ahead by
 * SPLASH_TIME so the delayed start runs, and the activity must have finished by then. The tests
 * check which screen comes next for a first run and for each saved city code, and whether the city
 * list was stored.
 */
package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import testsupport.Wait;

/** The launcher: splash, the city list asked for in the background, then the guide or the saved city's home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		Wait.server();
	}

	private Intent launch() {
		final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Waits for the city request to be marked as sent before the clock is moved.
		Wait.until(() -> ChangeCityUtil.getCityIsSend(a));
		// idleFor runs every task posted to the main looper that falls due within SPLASH_TIME
		// milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.SPLASH_TIME));
		assertTrue(a.isFinishing());
		// The first pending start is returned, which is the screen the launcher hands over to.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstRunFetchesTheCitiesAndOpensTheGuide() {
		Intent next = launch();
		assertEquals("cn.welravia.wisdom.city.NewbieGuidActivity", next.getComponent().getClassName());
		// The extra must be present and true. The default false makes a missing extra fail.
		assertTrue(next.getBooleanExtra("k_newguid_for_newuser", false));
		// the city list came from the server and was stored for the city choice
		assertTrue(ChangeCityUtil.getCityRequestNetTag(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void savedCityOpensTheHomeOfItsGeneration() {
		// saveCityCode writes the code the launcher reads on start. With 3501 the next screen is
		// HomePageActivity.
		MenuMgr.getInstance().saveCityCode(RuntimeEnvironment.getApplication(), "3501");
		assertEquals("cn.welravia.wisdom.city.home.HomePageActivity", launch().getComponent().getClassName());
		MenuMgr.getInstance().saveCityCode(RuntimeEnvironment.getApplication(), "3502");
		// launch builds a new WelcomeActivity, so this run reads the code saved just above and
		// opens a different home.
		Intent next = launch();
		assertNotNull(next);
		assertEquals("cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew",
				next.getComponent().getClassName());
	}
}
