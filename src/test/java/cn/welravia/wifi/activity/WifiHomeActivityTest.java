/*
 * Robolectric tests of the Wi-Fi home's embedded screens. The home holds its screens in a local
 * activity manager, and the tests fetch them by tab id to reach their views. The location comes
 * from the "stub.location" system property set before the home is built and cleared after each
 * test. Hotspot results appear as a WifiItemOverlay on the map, or as list rows, and are polled
 * with Wait.until.
 */
package cn.welravia.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.wifi.R;
import cn.welravia.wifi.widget.WifiItemOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import testsupport.Sandbox;
import testsupport.Wait;

/**
 * The Wi-Fi home as its menu item opens it: the guide shows on first use and leads to the hotspot map, which
 * locates the user and marks the ChinaNet hotspots within the range; the search tab finds the hotspots of a
 * type around the user, and a hotspot's route screen tells its distance and address.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiHomeActivityTest {

	@After
	public void noLocation() {
		// System properties are JVM-wide, so the location set by one test is cleared before the
		// next.
		System.clearProperty("stub.location");
	}

	/**
	 * Returns the first WifiItemOverlay on the map, or null while none has been added, which lets
	 * Wait.until poll for it.
	 */
	private static WifiItemOverlay hotspots(MapView map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof WifiItemOverlay) {
				return (WifiItemOverlay) o;
			}
		}
		return null;
	}

	@Test
	public void guideLeadsToTheHotspotsAroundTheUser() throws Exception {
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		Wait.server();
		// The hotspot counts asserted below (4 within 500 m, 2 within 100 m) depend on this
		// position.
		System.setProperty("stub.location", "26.0865,119.3025");
		WifiHomeActivity home = Robolectric.buildActivity(WifiHomeActivity.class).setup().get();
		View guide = home.findViewById(R.id.guide_page_bg);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		// One click on the guide hides it and leaves the map screen showing.
		assertEquals(View.GONE, guide.getVisibility());

		// The map screen is the embedded activity under the id "歪地图".
		WifiMapViewAvtivity mapScreen = (WifiMapViewAvtivity) home.getLocalActivityManager().getActivity("歪地图");
		MapView map = (MapView) mapScreen.findViewById(R.id.wifi_map);
		Wait.until(() -> hotspots(map) != null);
		assertEquals(4, hotspots(map).size());
		assertEquals("搜索范围：500米", ((TextView) mapScreen.findViewById(R.id.wifi_show_chioce_distance)).getText().toString());

		// a smaller range asks again around the same centre: only the two hotspots at the user's spot
		WifiItemOverlay before = hotspots(map);
		mapScreen.findViewById(R.id.setting_btn).performClick();
		mapScreen.findViewById(R.id.wifi_100_distance).performClick();
		// Waits for a different overlay object, because the old overlay stays non-null until the
		// new answer replaces it.
		Wait.until(() -> hotspots(map) != null && hotspots(map) != before);
		assertEquals(2, hotspots(map).size());
		assertEquals("搜索范围：100米", ((TextView) mapScreen.findViewById(R.id.wifi_show_chioce_distance)).getText().toString());
	}

	@Test
	public void searchesATypeAndShowsAHotspotsRoute() throws Exception {
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		Wait.server();
		System.setProperty("stub.location", "26.0865,119.3025");
		WifiHomeActivity home = Robolectric.buildActivity(WifiHomeActivity.class).setup().get();
		home.findViewById(R.id.wifi_search_line).performClick();
		// The search screen is the embedded activity under the id "找歪".
		WifiSeachActivity search = (WifiSeachActivity) home.getLocalActivityManager().getActivity("找歪");
		search.findViewById(R.id.wifi_btn_telecom_line).performClick();
		// The list intent is read from the application's shadow, not from the search screen's.
		Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("电信自有", toList.getStringExtra("hptype"));

		WifiSearchListActivity list = Robolectric.buildActivity(WifiSearchListActivity.class, toList).setup().get();
		assertEquals("电信", ((TextView) list.findViewById(R.id.top_title)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.wifi_search_listview);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// getView builds the first row outside the list so its texts can be read, and it is reused
		// for the click and the distance check.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("福州电信营业厅", ((TextView) row.findViewById(R.id.wifi_address)).getText().toString());
		rows.performItemClick(row, 0, 0);

		Intent toRoute = shadowOf(list).getNextStartedActivity();
		WifiItemMapRouteActivity route = Robolectric.buildActivity(WifiItemMapRouteActivity.class, toRoute).setup().get();
		assertEquals("福州电信营业厅", ((TextView) route.findViewById(R.id.wifi_item_address)).getText().toString());
		// The list row's distance reads "距离 : " before the same text the route screen shows.
		assertEquals(((TextView) row.findViewById(R.id.wifi_item_distance)).getText().toString(),
				"距离 : " + ((TextView) route.findViewById(R.id.wifi_item_distance)).getText().toString());
		// The route screen then reports that no walking route was found.
		Wait.until(() -> "抱歉，未找到相应的步行路线结果".equals(ShadowToast.getTextOfLatestToast()));
	}
}
