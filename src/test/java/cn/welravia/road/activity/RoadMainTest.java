package cn.welravia.road.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.welravia.road.R;
import cn.welravia.road.RoadSupport;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.datamgr.Mp3ListMgr;
import cn.welravia.road.fragment.AllRoadFragmentActivity;
import cn.welravia.road.map.RoadMapActivity;
import cn.welravia.road.map.widget.MapSearchView;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.FreshSingletons;
import testsupport.Wait;

/** The road reports (路况), opened from their menu item by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class RoadMainTest {

	private RoadMainNewRoadActivity home;
	private ListView followed;
	private ListView latest;

	private void open(String mobile) {
		Wait.server();
		RoadSupport.login(mobile);
		home = RoadSupport.openMenu(RoadMainNewRoadActivity.class, "路况");
		followed = ((PullToRefreshListView) home.findViewById(R.id.road_add_care_listview)).getRefreshableView();
		latest = ((PullToRefreshListView) home.findViewById(R.id.road_new_info_listview)).getRefreshableView();
		Wait.until(() -> RoadSupport.rows(latest) == 5);
	}

	private static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** A road of the latest list shows its reports; a report opens on the share screen and is offered for sharing. */
	@Test
	public void showsARoadsReportsAndOpensOneToShare() {
		open("13900000011");
		RoadSupport.row(latest, R.id.road_address_name, "五四路").performClick();
		SubRoadActivity reports = RoadSupport.next(home, SubRoadActivity.class);
		ListView rows = list(reports, R.id.road_sub_info_listview);
		Wait.until(() -> RoadSupport.rows(rows) == 2);
		RoadSupport.row(rows, R.id.road_sub_traffic_info, "[缓行]五四路与东街口交叉处车多缓行").performClick();
		RoadShareActivity share = RoadSupport.next(reports, RoadShareActivity.class);
		assertEquals("五四路与东街口交叉处车多缓行。（来自路况）",
				((TextView) share.findViewById(R.id.road_share_content)).getText().toString());
		// sharing takes the photo from the loader's cache once it has arrived, and offers the share board
		Wait.until(() -> new RoadImageLoader(share).getBitmapFormCache(
				"http://road.example:29010/traffic_c/img/1002.png") != null);
		share.findViewById(R.id.road_share_btn).performClick();
		android.app.Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing()
				&& board.findViewById(cn.welravia.external.photo.R.id.custom_share_platform_gridview) != null);
	}

	/** A road collected on the all-roads screen (by district) shows in the home's followed list. */
	@Test
	public void collectsARoadByDistrict() {
		open("13900000012");
		assertEquals(0, RoadSupport.rows(followed));
		home.findViewById(R.id.road_main_add).performClick();
		AllRoadFragmentActivity all = RoadSupport.next(home, AllRoadFragmentActivity.class);
		Wait.until(() -> all.findViewById(R.id.road_all_listview) != null
				&& RoadSupport.rows(list(all, R.id.road_all_listview)) == 2);
		ListView gulou = list(all, R.id.road_all_listview);
		RoadSupport.row(gulou, R.id.road_address_name, "杨桥路").findViewById(R.id.road_collect_btn).performClick();
		Wait.until(() -> cn.welravia.road.tools.RoadTool.isRefreshRoad(home));
		all.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		Wait.until(() -> RoadSupport.rows(followed) == 1);
		assertEquals(View.GONE, home.findViewById(R.id.road_care_loading_bar).getVisibility());
		assertEquals("杨桥路", ((TextView) RoadSupport.row(followed, R.id.road_address_name, "杨桥路")
				.findViewById(R.id.road_address_name)).getText().toString());

		// a follow the server refuses (it no longer knows the user) is taken back: the star goes off again
		// (the road API keeps the latest screen it was given, whose preferences hold the user)
		Context api = ReflectionHelpers.getField(RoadApiService.getService(home), "mContext");
		String user = RoadTool.getUserId(api);
		RoadTool.saveUserId(api, "0");
		RoadSupport.row(latest, R.id.road_address_name, "五四路").findViewById(R.id.road_collect_btn).performClick();
		Wait.until(() -> R.drawable.road_collect_normal == shadowOf(((ImageView) RoadSupport.row(latest,
				R.id.road_address_name, "五四路").findViewById(R.id.road_collect_btn)).getDrawable()).getCreatedFromResId());
		RoadTool.saveUserId(api, user);
	}

	/** A road's location icon opens the road map, centred on the road; a place searched for and picked is shown. */
	@Test
	public void showsARoadOnTheMapAndASearchedPlace() {
		open("13900000013");
		RoadSupport.row(latest, R.id.road_address_name, "杨桥路").findViewById(R.id.road_loc_btn).performClick();
		RoadMapActivity map = RoadSupport.next(home, RoadMapActivity.class);
		Wait.until(() -> map.aMap.getCameraPosition().zoom == 18);
		assertEquals(26.0818, map.aMap.getCameraPosition().target.latitude, 1e-4);
		assertEquals(119.2905, map.aMap.getCameraPosition().target.longitude, 1e-4);
		AutoCompleteTextView search = ((MapSearchView) map.findViewById(R.id.road_map_search_view))
				.getAdvancedAutoCompleteTextView();
		search.setText("五四路口");
		Wait.until(() -> search.getAdapter().getCount() == 1);
		assertEquals("五四路口", search.getAdapter().getItem(0));
		// the pick sets the camera's target at once (the move itself then takes a second)
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals(26.0884, map.aMap.getCameraPosition().target.latitude, 1e-4);
		assertEquals(119.3043, map.aMap.getCameraPosition().target.longitude, 1e-4);
		// the locate button moves the map to the device
		((ViewGroup) ((ViewGroup) map.findViewById(R.id.road_map_location)).getChildAt(0)).getChildAt(0).performClick();
		RoadSupport.gps(map, 26.0500, 119.3000, () -> map.aMap.getCameraPosition().target.latitude < 26.06);
	}

	/** The road map's broadcast bar listens to the shared broadcast list while the map lives, and no longer after. */
	@Test
	public void roadMapStopsListeningToTheBroadcastsWhenDestroyed() throws Exception {
		open("13900000015");
		RoadSupport.row(latest, R.id.road_address_name, "杨桥路").findViewById(R.id.road_loc_btn).performClick();
		List<?> observers = FreshSingletons.observers(Mp3ListMgr.getInstance());
		int before = observers.size();
		ActivityController<RoadMapActivity> map = Robolectric.buildActivity(RoadMapActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		assertEquals(before + 1, observers.size());
		map.pause().stop().destroy();
		assertEquals(before, observers.size());
	}

	/** After a pull past the latest roads' last page, a search that is cleared again brings the latest roads back. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "h1600dp")
	public void clearedSearchShowsTheLatestRoadsAfterPaging() {
		open("13900000014");
		// a pull up at the end of the list (the screen is tall enough to show all five) asks for page 2, which is empty
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.road_new_info_listview);
		long t = android.os.SystemClock.uptimeMillis();
		float y = pull.getHeight() / 2f;
		for (int[] e : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, -400},
				{android.view.MotionEvent.ACTION_MOVE, -800}, {android.view.MotionEvent.ACTION_UP, -800}}) {
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 10, y + e[1], 0));
		}
		assertTrue(pull.isRefreshing());
		Wait.until(() -> !pull.isRefreshing());
		AutoCompleteTextView search = (AutoCompleteTextView) home.findViewById(R.id.road_main_search_edit);
		search.setText("五四");
		Wait.until(() -> RoadSupport.rows(latest) == 1);
		search.setText("");
		Wait.until(() -> RoadSupport.rows(latest) == 5);
	}
}
