package cn.welravia.external.tourism;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.external.tourism.activity.CityTourismActivity;
import cn.welravia.external.tourism.activity.JdskTourismActivity;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.activity.SearchResultActivity;
import cn.welravia.external.tourism.activity.SearchSceneryActivity;
import cn.welravia.external.tourism.activity.SelectCityActivity;
import cn.welravia.external.tourism.activity.StarRankTourismActivity;
import testsupport.Locating;
import testsupport.Wait;

/**
 * The spots tab's search icon: hot cities open a city's page (its best spots and their cameras), a keyword
 * finds spots that open their cameras, the 5A level lists the five-star spots, and the city choice filters
 * cities by initials.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSceneryActivityTest {

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static void tap(final GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void citiesKeywordsLevelsAndCityChoiceLeadToSpotsAndCameras() {
		Wait.server();
		JdskTourismActivity spots = Robolectric.buildActivity(JdskTourismActivity.class).setup().get();
		spots.findViewById(R.id.top_right).performClick();
		SearchSceneryActivity search = next(spots, SearchSceneryActivity.class);
		final GridView hot = (GridView) search.findViewById(R.id.hot_city_grid);
		Wait.until(() -> hot.getAdapter() != null);
		assertEquals(3, hot.getAdapter().getCount());

		tap(hot, 0);
		CityTourismActivity city = next(search, CityTourismActivity.class);
		final ExpandableListView actions = (ExpandableListView) city.findViewById(R.id.tourism_scenicspot_expandalbelistview);
		Wait.until(() -> actions.getExpandableListAdapter() != null && actions.getExpandableListAdapter().getGroupCount() == 4);
		assertEquals("福州", ((TextView) city.findViewById(R.id.top_title)).getText().toString());
		assertEquals(2, actions.getExpandableListAdapter().getChildrenCount(3));

		((EditText) search.findViewById(R.id.search_content_view)).setText("鼓");
		search.findViewById(R.id.search).performClick();
		SearchResultActivity result = next(search, SearchResultActivity.class);
		final ListView found = (ListView) result.findViewById(R.id.search_result);
		Wait.until(() -> found.getAdapter() != null);
		assertEquals(2, found.getAdapter().getCount());
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("鼓浪屿", ((TextView) row.findViewById(R.id.jdsk_listview_item_title)).getText().toString());
		found.performItemClick(row, 0, 0);
		ScenicSpotTourismActivity spot = next(result, ScenicSpotTourismActivity.class);
		final ListView cameras = (ListView) spot.findViewById(R.id.tourism_scenicspot_listview);
		Wait.until(() -> cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0);

		tap((GridView) search.findViewById(R.id.scenery_level_grid), 1);
		StarRankTourismActivity five = next(search, StarRankTourismActivity.class);
		final ListView fiveStars = (ListView) five.findViewById(R.id.tourism_starrank_listview);
		Wait.until(() -> fiveStars.getAdapter() != null);
		assertEquals(5, fiveStars.getAdapter().getCount());

		search.findViewById(R.id.select_city_layout).performClick();
		SelectCityActivity choose = next(search, SelectCityActivity.class);
		final ExpandableListView cities = (ExpandableListView) choose.findViewById(R.id.city_list);
		Wait.until(() -> cities.getExpandableListAdapter() != null);
		assertEquals(2, cities.getExpandableListAdapter().getGroupCount());
		((EditText) choose.findViewById(R.id.search_view)).setText("xm");
		assertEquals(1, cities.getExpandableListAdapter().getGroupCount());
		assertEquals("厦门", ((com.welravia.surfingscene.entity.AreaEntity) cities.getExpandableListAdapter().getChild(0, 0)).getAreaName());
	}

	/** Closed before its location has come, the search leaves no callback on the shared location client. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		Wait.server();
		JdskTourismActivity spots = Robolectric.buildActivity(JdskTourismActivity.class).setup().get();
		spots.findViewById(R.id.top_right).performClick();
		Locating.closedBeforeTheLocationLeavesNoCallback(Robolectric.buildActivity(SearchSceneryActivity.class,
				shadowOf(spots).getNextStartedActivity()).setup());
	}
}
