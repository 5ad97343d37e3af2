package cn.welravia.android.usragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.android.usragent.storage.UsrActionDb;
import stubserver.LibsHandler;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UsrActionAgentTest {

	/** The home's exit ends the session: its end record is queued, saved, and the next upload hands it to the collector. */
	@Test
	public void appEndRecordIsSavedThenUploadedToTheCollector() throws Exception {
		Wait.server();
		Context context = RuntimeEnvironment.getApplication();
		// the agent ends once a process; another test of this JVM may have ended it already
		java.lang.reflect.Field ended = UsrActionAgent.class.getDeclaredField("appEnded");
		ended.setAccessible(true);
		ended.setBoolean(null, false);
		UsrActionAgent.onAppEnd(context);
		assertEquals("1", new UsrActionDb(context).loadAll().get(0).actType);

		int before = LibsHandler.events.size();
		UsrActionAgent.onUploadData(context);
		Wait.until(() -> new UsrActionDb(context).loadAll().isEmpty());
		String sent = String.join("\n", LibsHandler.events.subList(before, LibsHandler.events.size()));
		assertTrue(sent, sent.contains("\"type\":\"1\""));
		assertTrue(sent, sent.contains("\"type\":\"9\""));
	}

	/** Without a CDMA cell the area comes from the IP lookup, normalized, and the day's online report carries it. */
	@Test
	public void onlineReportCarriesTheAreaFoundByIp() {
		Wait.server();
		Context context = RuntimeEnvironment.getApplication();
		int before = LibsHandler.pulses.size();
		UsrActionAgent.sendOnLineReport(context);
		Wait.until(() -> LibsHandler.pulses.size() > before);
		String pulse = LibsHandler.pulses.get(before);
		assertTrue(pulse, pulse.contains("\"province\":\"福建\"") && pulse.contains("\"city\":\"福州\""));
		assertTrue(pulse, pulse.contains("\"projectid\":\"wisdomcity-android\""));
		Wait.until(() -> OnlineReporter.hasSentToday(context));
	}
}
