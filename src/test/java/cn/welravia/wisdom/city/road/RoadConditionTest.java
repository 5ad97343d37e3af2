package cn.welravia.wisdom.city.road;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import cn.welravia.road.RoadSupport;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.v6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Locating;
import testsupport.Wait;

/** Real-time road condition (实时路况), opened from its menu item. */
@RunWith(RobolectricTestRunner.class)
public class RoadConditionTest {

	/** The city's map page opens at the device's (or the city's) position; a place picked from the districts moves it there. */
	@Test
	public void showsThePositionThenAPickedPlace() {
		Wait.server();
		RoadConditionActivity condition = RoadSupport.openMenu(RoadConditionActivity.class, "实时路况");
		WebView web = (WebView) condition.findViewById(R.id.webview);
		RoadSupport.gps(condition, 26.0900, 119.3040, () -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// the device's position, or the city's default one when the location fails
		assertTrue(url, url.startsWith("http://www.icity-api.example:8081/traffic/condition.html?lat=26.0"));

		condition.findViewById(R.id.top_right).performClick();
		PlaceListActivity places = RoadSupport.next(condition, PlaceListActivity.class);
		ExpandableListView districts = (ExpandableListView) places.findViewById(R.id.myExpandableLiseView);
		Wait.until(() -> districts.getExpandableListAdapter() != null && districts.getExpandableListAdapter().getGroupCount() == 2);
		districts.expandGroup(1);
		int row = districts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		districts.performItemClick(null, row, 0);
		assertTrue(places.isFinishing());
		Intent picked = shadowOf(places).getResultIntent();
		assertEquals("宝龙广场", picked.getStringExtra("place"));
		shadowOf(condition).receiveResult(shadowOf(condition).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		assertEquals("http://www.icity-api.example:8081/traffic/condition.html?lat=26.0621&lon=119.2861",
				shadowOf(web).getLastLoadedUrl());
	}

	/** Opened before the city's districts have come, the place list fetches them itself and shows them. */
	@Test
	public void placeListFetchesTheDistrictsItself() {
		Wait.server();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlaceListActivity.class);
		intent.putExtra("cityCode", "350100");
		intent.putExtra("defaultUrl", "");
		PlaceListActivity places = org.robolectric.Robolectric.buildActivity(PlaceListActivity.class, intent).setup().get();
		ExpandableListView districts = (ExpandableListView) places.findViewById(R.id.myExpandableLiseView);
		Wait.until(() -> districts.getExpandableListAdapter().getGroupCount() == 2);
		assertTrue(districts.isGroupExpanded(0));
	}

	/** Closed before its location has come, the screen leaves no callback on the shared location client. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		Wait.server();
		Locating.closedBeforeTheLocationLeavesNoCallback(Robolectric.buildActivity(RoadConditionActivity.class,
				HomePageActivityTest.tapped(3, "实时路况")).setup());
	}
}
