/*
 * Robolectric tests of a booked route's map screen, which shows the jam-avoiding plan and speaks
 * the plan's roads. spoken() counts the playback-completed log lines under tag traffic_e, one for
 * each road spoken. The first test reaches the map from the route list and feeds a fix. The second
 * clears the shared road-list manager, builds the map screen from intent extras, and taps the
 * speaker twice and swipes the plan pager between lifecycle steps, before any roads have come in.
 */
package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.CustomRoadMangerActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.activity.TrafficOrderAMapActivity;
import cn.welravia.external.trafficbroadcast.util.TrafficOrderRoadListMgr;
import cn.welravia.road.RoadSupport;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.example.external_trafficbroadcast.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;

import testsupport.Wait;

/** The booked commute routes of the traffic broadcast (路况播报) and a route's map with its spoken road report. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRouteTest {

	private static int spoken() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("traffic_e")) {
			// The pattern takes one or more '=' followed by digits, so a line such as "语音播放,
			// onCompleted()=1,playlist=2" counts once.
			n += item.msg.matches("语音播放, onCompleted\\(\\)=+\\d+,playlist=\\d+") ? 1 : 0;
		}
		return n;
	}

	/** A booked route opens on the map: the jam-avoiding plan's time and length, and its roads spoken one by one. */
	@Test
	public void opensABookedRouteAndSpeaksItsRoads() {
		Wait.server();
		RoadSupport.login("13900000031");
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		ListView nearby = (ListView) home.findViewById(R.id.lv_all);
		RoadSupport.gps(home, 26.0900, 119.3040, () -> RoadSupport.rows(nearby) == 3);
		home.findViewById(R.id.f_traffic_custom_traffic).performClick();
		CustomRoadMangerActivity routes = RoadSupport.next(home, CustomRoadMangerActivity.class);
		ListView list = (ListView) routes.findViewById(R.id.lv);
		Wait.until(() -> RoadSupport.rows(list) == 1);
		// This user's one booked route runs from 福州火车站 to 五一广场.
		RoadSupport.row(list, R.id.tv_road_name, "福州火车站-五一广场").performClick();
		TrafficOrderAMapActivity map = RoadSupport.next(routes, TrafficOrderAMapActivity.class);
		TextView time = (TextView) map.findViewById(R.id.tv_order_avoidPrior_time);
		// the screen speaks with the voice of the broadcast preferences it asks for at start: let them arrive first
		Wait.until(() -> ReflectionHelpers.getField(map, "pInfo") != null);
		// The fix is fed until the plan's time text is filled in.
		RoadSupport.gps(map, 26.1129, 119.3190, () -> time.getText().length() > 0);
		assertEquals("21.0分钟", time.getText().toString());
		assertEquals("5.8千米", ((TextView) map.findViewById(R.id.tv_order_avoidPrior_distance)).getText().toString());
		// the plan's two roads are spoken one after the other, a second apart (the screen logs each one spoken)
		long end = System.currentTimeMillis() + 10000;
		while (spoken() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertEquals(2, spoken());
		// the map shows the device's position
		AMap amap = ((MapView) map.findViewById(R.id.map_View)).getMap();
		// A latitude above 26.1 shows that the map's own location came from this fix of 26.1129.
		RoadSupport.gps(map, 26.1129, 119.3190, () -> amap.getMyLocation() != null && amap.getMyLocation().getLatitude() > 26.1);
	}

	/** The sound turned off and on, and another plan swiped to, before the route's roads are in: the roads are spoken once they come. */
	@Test
	public void soundAndPlanChosenBeforeTheRoadsAreIn() {
		Wait.server();
		RoadSupport.login("13900000032");
		// Clearing the manager's list means the screen must fetch the roads itself rather than
		// reuse a list cached by an earlier screen.
		TrafficOrderRoadListMgr.getInstance().setToriDataList(null); // as a new process has it
		ActivityController<TrafficOrderAMapActivity> c = Robolectric.buildActivity(TrafficOrderAMapActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TrafficOrderAMapActivity.class)
						.putExtra("KEY_START_LON_LAT", "119.3190,26.1129").putExtra("INTENT_END_LON_LAT", "119.3044,26.0734")
						.putExtra("INTENT_START_ROAD_NAME", "福州火车站").putExtra("INTENT_END_ROAD_NAME", "五一广场")).create();
		TrafficOrderAMapActivity map = c.get();
		// The first tap turns the sound off and the second turns it back on, both after create and
		// before any road data exists.
		map.findViewById(R.id.ll_traffic_order_ampa_speeker).performClick();
		map.findViewById(R.id.ll_traffic_order_ampa_speeker).performClick();
		// The pager is swiped between start and resume, so the plan change also comes before the
		// roads are in.
		c.start();
		((ViewPager) map.findViewById(R.id.vp_traffic_order_road)).setCurrentItem(1);
		c.resume().visible();
		Wait.until(() -> ReflectionHelpers.getField(map, "pInfo") != null);
		// At least one road must be spoken once the roads and the fix arrive.
		RoadSupport.gps(map, 26.1129, 119.3190, () -> spoken() > 0);
	}
}
