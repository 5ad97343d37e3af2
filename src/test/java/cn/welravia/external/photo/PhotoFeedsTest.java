/*
 * Drives one signed-in session through the city photo home from start to end. It waits for the
 * welcome screen to report the city as sent, opens the home through PhotoHomeTest.openHome, and
 * searches the latest feed. It then favourites a photo, checks the Mine tab's favourites, and
 * finally switches city through PhotoChangeCityActivity. The lists fill asynchronously, so each
 * step polls an adapter with Wait.until. Robolectric only records started activities, so each next
 * screen is built by hand from the intent the previous one recorded.
 */
package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.activity.PhotoSearchActivity;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import cn.welravia.wisdom.city.changecity.photo.PhotoChangeCityActivity;
import cn.welravia.wisdom.city.entity.CityEntity;
import testsupport.Wait;

/** The latest feed's search, a favourite that the Mine tab's favourites then list, and the city switch. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFeedsTest {

	/**
	 * Inflates a fresh row view through the adapter instead of reading a laid-out child, so rows
	 * off screen work too; the cast assumes the id names a TextView in that row.
	 */
	private static TextView row(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void searchFavouriteAndCitySwitch() {
		Wait.server();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Blocks until ChangeCityUtil reports the city as sent for the welcome activity, so the
		// home opened next starts only after that step.
		Wait.until(() -> ChangeCityUtil.getCityIsSend(welcome));
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		// At least three rows are needed because titles are looked up later, and rowOf fails with
		// an AssertionError when a title is absent.
		Wait.until(() -> latest.getAdapter() != null && latest.getAdapter().getCount() >= 3);

		home.findViewById(R.id.photo_search_keyword).performClick();
		// The search screen is built from the intent the click recorded on the home's shadow.
		PhotoSearchActivity search = Robolectric.buildActivity(PhotoSearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((TextView) search.findViewById(R.id.photo_search_keyword)).setText("闽江");
		search.findViewById(R.id.photo_search_btn).performClick();
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
		// The keyword must match exactly one photo.
		Wait.until(() -> found.getAdapter().getCount() == 1);
		assertEquals("闽江夜色", row(found, 0, R.id.title).getText().toString());

		// the oldest of the city's photos, 101, has one favourite
		int oldest = PhotoHomeTest.rowOf(latest, "三坊七巷的清晨");
		// The click goes to the favourite area of a freshly inflated row; the count is then
		// re-read from another fresh view, so the wait sees the adapter's updated data go from one
		// favourite to two.
		latest.getAdapter().getView(oldest, null, latest).findViewById(R.id.favorite_layer).performClick();
		Wait.until(() -> "2".equals(row(latest, oldest, R.id.favorite).getText().toString()));
		home.findViewById(R.id.photo_fourth_layout).performClick();
		// Idling the main looper lets the tab switch run before the favourites list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView favourites = ((PullToRefreshListView) home.findViewById(R.id.photo_myfav_listview)).getRefreshableView();
		Wait.until(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() > 0);
		StringBuilder titles = new StringBuilder();
		// Titles are joined with ';' so the assertion message lists every favourite if the
		// expected one is missing; the trailing ';' keeps a longer title with the same prefix from
		// matching.
		for (int i = 0; i < favourites.getAdapter().getCount(); i++) {
			titles.append(row(favourites, i, R.id.title).getText()).append(';');
		}
		assertEquals(titles.toString(), true, titles.toString().contains("三坊七巷的清晨;"));

		// Back to the first tab, whose title bar holds the city switch.
		home.findViewById(R.id.photo_first_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.top_right_title).performClick();
		// The change-city screen is started for a result; this same intent is handed back in
		// receiveResult below so the home matches the answer to its request.
		Intent change = shadowOf(home).getNextStartedActivityForResult().intent;
		PhotoChangeCityActivity cities = Robolectric.buildActivity(PhotoChangeCityActivity.class, change).setup()
				.windowFocusChanged(true).get();
		// Window focus and a short idle let the city screen finish its first layout before the
		// province list is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		ExpandableListView provinces = (ExpandableListView) cities.findViewById(cn.welravia.wisdom.city.R.id.province_expandableListView);
		Wait.until(() -> provinces.getExpandableListAdapter() != null && provinces.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter adapter = provinces.getExpandableListAdapter();
		long xiamen = -1;
		// Scans every province's children for city code 3502, expanding the matching group so its
		// child gets a flat position; xiamen stays -1 until a match, and the last match wins.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if ("3502".equals(((CityEntity) adapter.getChild(g, c)).getCity_code())) {
					provinces.expandGroup(g);
					xiamen = ExpandableListView.getPackedPositionForChild(g, c);
				}
			}
		}
		// With only that group expanded, the flat position is g + c + 1, counting the earlier
		// group headers and this group's header; for example, group 2 child 1 gives 4.
		int flat = provinces.getFlatListPosition(xiamen);
		provinces.performItemClick(provinces.getAdapter().getView(flat, null, provinces), flat, 0);
		// The city screen must answer RESULT_OK; the home is then fed that result by hand and
		// reloads its latest feed, which for the new city holds one photo.
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		shadowOf(home).receiveResult(change, Activity.RESULT_OK, null);
		Wait.until(() -> latest.getAdapter().getCount() == 1);
		assertEquals("鼓浪屿的日落", row(latest, 0, R.id.title).getText().toString());
	}
}
