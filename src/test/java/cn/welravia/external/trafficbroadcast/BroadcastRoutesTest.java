package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.welravia.external.trafficbroadcast.activity.CustomLocationActivity;
import cn.welravia.external.trafficbroadcast.activity.CustomRoadMangerActivity;
import cn.welravia.external.trafficbroadcast.activity.CustomTrafficActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.activity.TrafficOrderAMapActivity;
import cn.welravia.road.RoadSupport;
import cn.welravia.wisdom.city.utils.CommonConstants;

import com.example.external_trafficbroadcast.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

/** Commute routes of the traffic broadcast (路况播报 → 定制路况): booking a route, its map with the spoken road states. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRoutesTest {

	private CustomRoadMangerActivity openRoutes(String mobile) {
		Wait.server();
		RoadSupport.login(mobile);
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		RoadSupport.gps(home, 26.1129, 119.3190, () -> ((ListView) home.findViewById(R.id.lv_all)).getAdapter() != null);
		home.findViewById(R.id.f_traffic_custom_traffic).performClick();
		CustomRoadMangerActivity routes = RoadSupport.next(home, CustomRoadMangerActivity.class);
		Wait.until(() -> RoadSupport.rows((ListView) routes.findViewById(R.id.lv)) == 1);
		return routes;
	}

	/** Picks the row titled title (null: the first, the current position) on the place screen that form opened. */
	private void pick(CustomTrafficActivity form, int field, String title) {
		form.findViewById(field).performClick();
		Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
		CustomLocationActivity places = RoadSupport.next(form, CustomLocationActivity.class);
		ListView list = (ListView) places.findViewById(R.id.listView);
		RoadSupport.gps(places, 26.1129, 119.3190, () -> RoadSupport.rows(list) >= 2);
		int row = 0;
		while (title != null && !title.equals(((TextView) list.getAdapter().getView(row, null, list)
				.findViewById(R.id.address)).getText().toString())) {
			row++;
		}
		list.performItemClick(null, row, row);
		shadowOf(form).receiveResult(asked, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
	}

	/** A route is booked from the current position to a place picked before, on Mondays; the list then holds it. */
	@Test
	public void booksACommuteRoute() throws Exception {
		CustomRoadMangerActivity routes = openRoutes("13900000021");
		File history = new File(CommonConstants.CACHE_DIR + "his_locaton");
		history.getParentFile().mkdirs();
		Files.write(history.toPath(), "[{\"title\":\"五一广场\",\"lat\":\"26.0734\",\"lon\":\"119.3044\",\"time\":\"1\"}]"
				.getBytes(StandardCharsets.UTF_8));
		routes.findViewById(R.id.add_custom_road).performClick();
		CustomTrafficActivity form = RoadSupport.next(routes, CustomTrafficActivity.class);
		pick(form, R.id.myLocation, null);
		pick(form, R.id.stopLocation, "五一广场");
		assertEquals("五一广场", ((TextView) form.findViewById(R.id.stopLocation)).getText().toString());
		GridView week = (GridView) form.findViewById(R.id.gridView);
		week.getAdapter().getView(0, null, week).performClick();
		form.findViewById(R.id.sure).performClick();
		Wait.until(form::isFinishing);
		assertEquals("订制成功", ShadowToast.getTextOfLatestToast());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(routes);
		ListView list = (ListView) routes.findViewById(R.id.lv);
		Wait.until(() -> RoadSupport.rows(list) == 2);
		TextView name = (TextView) RoadSupport.row(list, R.id.tv_time_desc, "周一").findViewById(R.id.tv_road_name);
		assertTrue(name.getText().toString(), name.getText().toString().endsWith("-五一广场"));
	}

	/** A booked route opens on its map: the three strategies' times show and each road of the first is spoken. */
	@Test
	public void routeMapSpeaksTheRoadStates() {
		ListView list = (ListView) openRoutes("13900000022").findViewById(R.id.lv);
		CustomRoadMangerActivity routes = (CustomRoadMangerActivity) list.getContext();
		RoadSupport.row(list, R.id.tv_time_desc, "工作日").performClick();
		TrafficOrderAMapActivity map = RoadSupport.next(routes, TrafficOrderAMapActivity.class);
		Wait.until(() -> spoken().size() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next road a second after
		assertEquals("21.0分钟", ((TextView) map.findViewById(R.id.tv_order_avoidPrior_time)).getText().toString());
		assertEquals("6.4千米", ((TextView) map.findViewById(R.id.tv_order_policyPrior_distance)).getText().toString());
		assertEquals("[实时华林路畅通, 实时五四路缓行]", spoken().subList(0, 2).toString());
	}

	private static List<String> spoken() {
		List<String> texts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			texts.add(item.msg);
		}
		return texts;
	}
}
