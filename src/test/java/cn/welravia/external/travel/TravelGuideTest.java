package cn.welravia.external.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.welravia.external.travel.activity.GPSNaviActivity;
import cn.welravia.external.travel.activity.TravelExtImageShowActivityNew;
import cn.welravia.external.travel.activity.TravelExtMainActivity;
import cn.welravia.external.travel.activity.TravelExtPlayActivityNew;
import cn.welravia.external.travel.activity.TravelExtScenicNavigator;
import cn.welravia.external.travel.activity.TravelExtWapActivityNew;
import cn.welravia.external.travel.activity.TravelListActivity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.util.CalculateRouteEntityMgr;
import cn.welravia.road.RoadSupport;
import cn.welravia.external.travel.R;
import testsupport.Wait;

/** The travel guide menu item (导游) in 福州: nearby areas spoken on the map, the list, an area's details, its route. */
@RunWith(RobolectricTestRunner.class)
public class TravelGuideTest {

	private static String spoken() {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	private static Marker area(MapView map, String name) {
		for (Marker m : map.getMap().getMapScreenMarkers()) {
			if (m.getObject() instanceof ScenicAreaDataEntity && name.equals(((ScenicAreaDataEntity) m.getObject()).getName())) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void mapSpeaksNearbyAreasListsThemShowsDetailsAndPlansTheRoute() {
		Wait.server();
		TravelExtMainActivity a = RoadSupport.openMenu(TravelExtMainActivity.class, "导游");
		assertEquals("导游", ((TextView) a.findViewById(R.id.tv_travel_ext_main_title_name)).getText().toString());
		final MapView map = (MapView) a.findViewById(R.id.travel_ext_map_view);
		// by 三坊七巷 (the location SDK moves a GPS fix some 500 m onto China's map grid): the areas within reach get markers and the nearest is spoken
		RoadSupport.gps(a, 26.0875, 119.2950, () -> area(map, "三坊七巷") != null && spoken().contains("三坊七巷"));
		assertTrue(area(map, "鼓山") != null);
		assertTrue(area(map, "平潭海坛") == null);
		assertTrue(spoken(), spoken().contains("欢迎使用爱城市智能语音导游,三坊七巷,AAAAA,距您当前"));

		a.findViewById(R.id.btn_travel_ext_main_tolist).performClick();
		TravelListActivity l = RoadSupport.next(a, TravelListActivity.class);
		final ListView list = (ListView) l.findViewById(R.id.tourism_list);
		// nearest first once this fix has come (an earlier fix that the location SDK kept may order the list first)
		RoadSupport.gps(l, 26.0875, 119.2950, () -> RoadSupport.rows(list) == 3 && "三坊七巷".equals(((TextView) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.scenic_titile)).getText().toString()));
		View first = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) first.findViewById(R.id.distance)).getText().toString().matches("距离0\\.\\dkm"));

		// tapping the area's marker shows its card; the card opens the details
		a.onMarkerClick(area(map, "三坊七巷"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_travel_ext_scenic_details).getVisibility());
		assertEquals("三坊七巷", ((TextView) a.findViewById(R.id.tv_travel_ext_scenic_details_name)).getText().toString());
		a.findViewById(R.id.ll_travel_ext_scenic_details_left).performClick();
		TravelExtImageShowActivityNew d = RoadSupport.next(a, TravelExtImageShowActivityNew.class);
		final TextView title = (TextView) d.findViewById(R.id.top_title);
		Wait.until(() -> "三坊七巷".equals(title.getText().toString()));
		ExpandableListView related = (ExpandableListView) d.findViewById(R.id.expandablelist);
		assertEquals(2, related.getExpandableListAdapter().getChildrenCount(0));
		Wait.until(() -> spoken().contains("相关景点，南后街"));

		// go there: the three strategies' times and distances, the route spoken, then GPS navigation
		a.findViewById(R.id.iv_travel_ext_scenic_details_goto).performClick();
		TravelExtScenicNavigator n = RoadSupport.next(a, TravelExtScenicNavigator.class);
		final TextView fastest = (TextView) n.findViewById(R.id.tv_scenic_navigator_speedPrior_distance);
		Wait.until(() -> fastest.getText().length() > 0);
		assertTrue(fastest.getText().toString(), fastest.getText().toString().endsWith("千米"));
		Wait.until(() -> spoken().contains("路径规划,八一七北路,到杨桥东路"));
		n.findViewById(R.id.btn_nav_begin).performClick();
		RoadSupport.next(n, GPSNaviActivity.class);
		Wait.until(() -> AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPath() != null);
		AMapNaviPath path = AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPath();
		assertEquals(26.0870, path.getEndPoint().getLatitude(), 1e-6);
	}

	/** A list row opens the screen of its area's type: a wap area its page with the area's details, a picture area its pictures, a video area its camera. */
	@Test
	public void listRowOpensTheScreenOfItsType() throws Exception {
		Wait.server();
		// the wap page embeds its web pages as activities
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
		TravelListActivity l = org.robolectric.Robolectric.buildActivity(TravelListActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), TravelListActivity.class)
						.putExtra("latitude", 26.0875).putExtra("longitude", 119.2950)).setup().get();
		final ListView list = (ListView) l.findViewById(R.id.tourism_list);
		RoadSupport.gps(l, 26.0875, 119.2950, () -> RoadSupport.rows(list) == 3);
		list.performItemClick(null, position(list, "鼓山"), 0);
		TravelExtWapActivityNew w = RoadSupport.next(l, TravelExtWapActivityNew.class);
		final TextView title = (TextView) w.findViewById(R.id.top_title);
		Wait.until(() -> "鼓山".equals(title.getText().toString()));
		list.performItemClick(null, position(list, "三坊七巷"), 0);
		android.content.Intent pictures = shadowOf(l).getNextStartedActivity();
		assertEquals(TravelExtImageShowActivityNew.class.getName(), pictures.getComponent().getClassName());
		assertEquals(101L, pictures.getLongExtra("targetID", 0));
		// a video area plays its camera: the old player (LibVLC stand-in) under the camera's name
		list.performItemClick(null, position(list, "西湖公园"), 0);
		TravelExtPlayActivityNew v = RoadSupport.next(l, TravelExtPlayActivityNew.class);
		final TextView video = (TextView) v.findViewById(R.id.video_title);
		Wait.until(() -> "西湖公园湖心亭".equals(video.getText().toString()));
	}

	/** An area the server has no details of (result 0, no data): the wap page says the request failed. */
	@Test
	public void wapPageOfAnAreaWithoutDetailsSaysSo() {
		Wait.server();
		org.robolectric.Robolectric.buildActivity(TravelExtWapActivityNew.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), TravelExtWapActivityNew.class)
						.putExtra("targetID", 999L).putExtra("latitude", 26.0875).putExtra("longitude", 119.2950))
				.setup();
		Wait.until(() -> "数据请求失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** Closing the wap page destroys the page it embeds on top. */
	@Test
	public void closingTheWapPageDestroysItsEmbeddedPage() throws Exception {
		Wait.server();
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
		org.robolectric.android.controller.ActivityController<TravelExtWapActivityNew> c = org.robolectric.Robolectric.buildActivity(
				TravelExtWapActivityNew.class, new android.content.Intent(RuntimeEnvironment.getApplication(), TravelExtWapActivityNew.class)
						.putExtra("targetID", 103L).putExtra("latitude", 26.0875).putExtra("longitude", 119.2950)).setup();
		final TextView title = (TextView) c.get().findViewById(R.id.top_title);
		Wait.until(() -> "鼓山".equals(title.getText().toString()));
		java.lang.reflect.Field f = TravelExtWapActivityNew.class.getDeclaredField("mLocalActivityManager");
		f.setAccessible(true);
		android.app.Activity top = ((android.app.LocalActivityManager) f.get(c.get())).getActivity("top0");
		c.get().finish();
		c.pause().stop().destroy();
		assertTrue(top.isDestroyed());
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ScenicAreaDataEntity) list.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Choosing another strategy plans the route with it and speaks that strategy's roads instead. */
	@Test
	public void anotherStrategyIsPlannedAndSpoken() {
		Wait.server();
		android.content.Intent go = new android.content.Intent(RuntimeEnvironment.getApplication(), TravelExtScenicNavigator.class)
				.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT", "26.0800,119.2900")
				.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT", "26.0960,119.2930")
				.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME", "").putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME", "西湖公园");
		TravelExtScenicNavigator n = org.robolectric.Robolectric.buildActivity(TravelExtScenicNavigator.class, go).setup().get();
		Wait.until(() -> spoken().contains("路径规划,湖东路,到西湖路"));
		((android.widget.RadioButton) n.findViewById(R.id.rb_scenic_navigator_policyPrior)).performClick();
		Wait.until(() -> spoken().contains("路径规划,湖滨路,到西湖路"));
		assertEquals(AMapNavi.DrivingNoExpressways,
				AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPath().getStrategy());
	}

	/** The details' tabs: one with a page (攻略) embeds it, one without (热卖) says there is none. */
	@Test
	public void detailTabShowsItsPageOrSaysThereIsNone() throws Exception {
		Wait.server();
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
		TravelExtImageShowActivityNew d = org.robolectric.Robolectric.buildActivity(TravelExtImageShowActivityNew.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), TravelExtImageShowActivityNew.class)
						.putExtra("targetID", 101L).putExtra("latitude", 26.0875).putExtra("longitude", 119.2950))
				.setup().get();
		final TextView title = (TextView) d.findViewById(R.id.top_title);
		Wait.until(() -> "三坊七巷".equals(title.getText().toString()));
		android.view.ViewGroup page = (android.view.ViewGroup) d.findViewById(R.id.container);
		View none = d.findViewById(R.id.travelext_tv_null_url);
		tab(d, "tvTourismGuide").performClick();
		assertEquals(1, page.getChildCount());
		assertEquals(View.GONE, none.getVisibility());
		tab(d, "tvHotSale").performClick();
		assertEquals(0, page.getChildCount());
		assertEquals(View.VISIBLE, none.getVisibility());
	}

	/** A tab of the list's pinned header, where the screen binds its tabs. */
	private static View tab(TravelExtImageShowActivityNew d, String field) throws Exception {
		java.lang.reflect.Field f = TravelExtImageShowActivityNew.class.getDeclaredField(field);
		f.setAccessible(true);
		return (View) f.get(d);
	}

	/** Before the first fix the list button waits for one (it needs the position); once located it opens the list. */
	@Test
	public void listWaitsForTheFirstFix() {
		Wait.server();
		TravelExtMainActivity a = RoadSupport.openMenu(TravelExtMainActivity.class, "导游");
		a.findViewById(R.id.btn_travel_ext_main_tolist).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		final MapView map = (MapView) a.findViewById(R.id.travel_ext_map_view);
		RoadSupport.gps(a, 26.0875, 119.2950, () -> area(map, "三坊七巷") != null);
		a.findViewById(R.id.btn_travel_ext_main_tolist).performClick();
		RoadSupport.next(a, TravelListActivity.class);
	}

	/** The sound turned off and on while the route details are still on their way: the route is spoken once they come. */
	@Test
	public void soundTurnedOnBeforeTheRouteArrives() {
		Wait.server();
		CalculateRouteEntityMgr.getInstance().setRouteDataList(null); // as a new process has it
		android.content.Intent go = new android.content.Intent(RuntimeEnvironment.getApplication(), TravelExtScenicNavigator.class)
				.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT", "26.0800,119.2900")
				.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT", "26.0960,119.2930")
				.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME", "").putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME", "西湖公园");
		org.robolectric.android.controller.ActivityController<TravelExtScenicNavigator> c = org.robolectric.Robolectric
				.buildActivity(TravelExtScenicNavigator.class, go).create();
		c.get().findViewById(R.id.ll_scenic_navigator_ampa_speeker).performClick();
		c.get().findViewById(R.id.ll_scenic_navigator_ampa_speeker).performClick();
		c.start().resume().visible();
		Wait.until(() -> spoken().contains("路径规划,湖东路,到西湖路"));
	}

	/** Closed before its location has come, the list leaves no callback on the shared location client. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		Wait.server();
		testsupport.Locating.closedBeforeTheLocationLeavesNoCallback(org.robolectric.Robolectric.buildActivity(TravelListActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), TravelListActivity.class)
						.putExtra("latitude", 26.0875).putExtra("longitude", 119.2950)).setup());
	}
}
