/*
 * Walks the violation query from the home cell to deletion. HomePageActivityTest.tapped supplies
 * the intent the cell starts. The car is then added and queried, its violation list and one
 * record's detail are opened, and the car is deleted through the context menu. The car count text
 * and the car store are checked after the add and after the delete.
 */
package cn.welravia.wisdom.city.breakrules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import testsupport.Wait;

/** The violations cell (违章查询) of the Fuzhou home: add a car, see its violations and their detail, delete the car. */
@RunWith(RobolectricTestRunner.class)
public class BreakRulesActivityTest {

	@Test
	public void addCarShowsItsViolationsThenDeleteRemovesIt() {
		// The intent is the one the home cell starts, so the screen sees exactly the extras the
		// home passes.
		Intent start = HomePageActivityTest.tapped(3, "违章查询");
		BreakRulesActivity a = Robolectric.buildActivity(BreakRulesActivity.class, start).setup().get();
		EditText plate = (EditText) a.findViewById(R.id.car_number);
		// The plate field starts as A, and the add form is visible. The typed plate replaces the
		// whole text, while the stored plate shown below carries a leading character.
		assertEquals("A", plate.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_new_car).getVisibility());
		plate.setText("A12345");
		((EditText) a.findViewById(R.id.car_last_4)).setText("6789");
		a.findViewById(R.id.car_btn_search).performClick();
		final ListView list = (ListView) a.findViewById(R.id.listview);
		final TextView count = (TextView) a.findViewById(R.id.car_numbers);
		// The count text changes only once the query has returned, so it is waited for.
		Wait.until(() -> "共1辆车".equals(count.getText().toString()));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("闽A12345", ((TextView) row.findViewById(R.id.break_rules_car)).getText().toString());
		assertEquals("2次违章", ((TextView) row.findViewById(R.id.break_rules_number)).getText().toString());
		// Clicking the row opens the car's record list. Its intent is read without a wait because
		// the click starts it directly.
		list.performItemClick(row, 0, 0);
		Intent description = shadowOf(a).getNextStartedActivity();
		WZDescrptionActivity d = Robolectric.buildActivity(WZDescrptionActivity.class, description).setup().get();
		ListView records = (ListView) d.findViewById(R.id.break_rules_list);
		assertEquals(2, records.getAdapter().getCount());
		// The first record's row is built off screen and clicked, and the detail screen is built
		// from the intent that click started.
		records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
		WzDetailActivity detail = Robolectric.buildActivity(WzDetailActivity.class, shadowOf(d).getNextStartedActivity())
				.setup().get();
		assertEquals("福州市五四路与东街口交叉口",
				((TextView) detail.findViewById(R.id.break_rules_place)).getText().toString());

		// The long-click listener is called directly so that a context menu item can be chosen
		// next. RoboMenuItem(0) carries item id 0 into onContextItemSelected.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		a.onContextItemSelected(new RoboMenuItem(0));
		// The count drops to 0 asynchronously. After that the no_data view must show and the car
		// store must be empty.
		Wait.until(() -> "共0辆车".equals(count.getText().toString()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
		assertEquals(0, WzCarInfoService.getInstance(a).findAll().size());
	}
}
