/*
 * Checks that the day's online report sent to the stub server contains the area found by IP and
 * the project id, and that the report is then recorded as sent today.
 */
package cn.welravia.android.usragent;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LibsHandler;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UsrActionAgentTest {

	/** Without a CDMA cell the area comes from the IP lookup, normalized, and the day's online report carries it. */
	@Test
	public void onlineReportCarriesTheAreaFoundByIp() {
		Wait.server();
		Context context = RuntimeEnvironment.getApplication();
		// The count taken before sending makes the report at index before the one this call
		// produced, even if earlier tests sent some.
		int before = LibsHandler.pulses.size();
		UsrActionAgent.sendOnLineReport(context);
		Wait.until(() -> LibsHandler.pulses.size() > before);
		String pulse = LibsHandler.pulses.get(before);
		assertTrue(pulse, pulse.contains("\"province\":\"福建\"") && pulse.contains("\"city\":\"福州\""));
		assertTrue(pulse, pulse.contains("\"projectid\":\"wisdomcity-android\""));
		// Marking the report as sent today may happen after the server has received it, so this
		// waits too.
		Wait.until(() -> OnlineReporter.hasSentToday(context));
	}
}
