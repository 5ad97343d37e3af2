package cn.welravia.wisdom.city.mybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.wisdom.city.breakrules.BreakRulesActivity;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.city.v6.R;
import testsupport.Wait;

/**
 * My bills (the home's "我的账单", which asks for a login) and its linked accounts: the phone balance, the saved
 * electricity account and its bill, the housing fund account and the kinds one can add; a car linked through the violations screen, then
 * unlinked.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBillsActivityTest {

	/** 我的账单 of the Fuzhou home, once the login that it asks for is done. */
	private static MyBillsActivity open() {
		Intent start = HomePageActivityTest.tappedAfterLogin(2, "我的账单", "13800000001", "secret1");
		return Robolectric.buildActivity(MyBillsActivity.class, start).setup().get();
	}

	@After
	public void logout() {
		AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsBalanceBillsAndLinkedAccounts() {
		MyBillsActivity a = open();
		final TextView charge = (TextView) a.findViewById(R.id.telep_charge);
		Wait.until(() -> "话费余额：56.3 元".equals(charge.getText().toString()));
		final LinearLayout fund = (LinearLayout) a.findViewById(R.id.listview_relevance);
		final ListView wc = (ListView) a.findViewById(R.id.listview_wc);
		// the bill config shows the sections; the linked and the saved accounts fill them
		Wait.until(() -> a.findViewById(R.id.relevance).getVisibility() == View.VISIBLE && fund.getChildCount() == 1
				&& wc.getAdapter() != null && wc.getAdapter().getCount() == 1);
		assertEquals("(福州)350102123456", ((TextView) fund.getChildAt(0).findViewById(R.id.rel_name)).getText().toString());
		// the city has no menu for this account: a tap tells so and opens nothing
		fund.getChildAt(0).performClick();
		Wait.until(() -> "栏目维护中，请日后再试...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(a).peekNextStartedActivity());

		// another housing fund account: its kind opens the city's menu that links it
		a.findViewById(R.id.other_account_relevance).performClick();
		MyRelevanceActivityNew add = Robolectric.buildActivity(MyRelevanceActivityNew.class, shadowOf(a).getNextStartedActivity()).setup().get();
		GridView kinds = (GridView) add.findViewById(R.id.relevance_gridview);
		Wait.until(() -> kinds.getAdapter() != null);
		kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
		Wait.until(() -> shadowOf(add).peekNextStartedActivity() != null);
		assertEquals("公积金查询", shadowOf(add).getNextStartedActivity().getStringExtra("title"));

		wc.performItemClick(wc.getAdapter().getView(0, null, wc), 0, 0);
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		WcResp bill = (WcResp) shadowOf(a).getNextStartedActivity().getSerializableExtra("k_wc_resp");
		assertEquals("供电公司", bill.getData().getApp_name());
		assertEquals("12.00", bill.getData().getBal());
	}

	@Test
	public void linksACarThenUnlinksIt() {
		MyBillsActivity bills = open();
		// no car linked yet: the traffic header leads to adding one
		bills.findViewById(R.id.traffic).performClick();
		Intent in = shadowOf(bills).getNextStartedActivity();
		assertEquals(1, in.getIntExtra("key_type", 0));
		ActivityController<MyRelevanceActivityNew> c = Robolectric.buildActivity(MyRelevanceActivityNew.class, in).setup();
		MyRelevanceActivityNew a = c.get();
		final View noData = a.findViewById(R.id.no_data);
		Wait.until(() -> noData.getVisibility() == View.VISIBLE);
		linkCar(a);

		c.pause().resume();
		final LinearLayout rows = (LinearLayout) a.findViewById(R.id.relvancelayout);
		Wait.until(() -> rows.getChildCount() == 1);
		View row = rows.getChildAt(0);
		assertEquals("(福州)闽A12345", ((TextView) row.findViewById(R.id.rel_name)).getText().toString());
		// a tap opens the city's menu the account belongs to (违章查询)
		row.performClick();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(BreakRulesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(cn.welravia.config.R.id.dialog_btn_sure).performClick();
		Wait.until(() -> rows.getChildCount() == 0 && noData.getVisibility() == View.VISIBLE);
		assertEquals(0, WzCarInfoService.getInstance(a).findAll().size());
	}

	/** A car unlinked on the violations screen leaves my bills' traffic rows, while the housing fund account stays. */
	@Test
	public void anUnlinkedCarLeavesTheTrafficRows() {
		ActivityController<MyBillsActivity> c = Robolectric.buildActivity(MyBillsActivity.class,
				HomePageActivityTest.tappedAfterLogin(2, "我的账单", "13800000001", "secret1")).setup();
		c.get().findViewById(R.id.traffic).performClick();
		MyRelevanceActivityNew kinds = Robolectric.buildActivity(MyRelevanceActivityNew.class, shadowOf(c.get()).getNextStartedActivity())
				.setup().get();
		BreakRulesActivity cars = linkCar(kinds);
		final TextView count = (TextView) cars.findViewById(cn.welravia.wisdom.city.R.id.car_numbers);
		c.pause().resume();
		final LinearLayout traffic = (LinearLayout) c.get().findViewById(R.id.listview_traffic);
		final LinearLayout fund = (LinearLayout) c.get().findViewById(R.id.listview_relevance);
		Wait.until(() -> traffic.getChildCount() == 1 && fund.getChildCount() == 1);

		ListView list = (ListView) cars.findViewById(cn.welravia.wisdom.city.R.id.listview);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		cars.onContextItemSelected(new RoboMenuItem(0));
		Wait.until(() -> "共0辆车".equals(count.getText().toString()));
		c.pause().resume();
		Wait.until(() -> traffic.getChildCount() == 0);
		assertEquals(1, fund.getChildCount());
	}

	/** Picks the first kind (违章查询) on the relevance screen and links the car 闽A12345 on the violations screen it opens. */
	private static BreakRulesActivity linkCar(MyRelevanceActivityNew kinds) {
		GridView grid = (GridView) kinds.findViewById(R.id.relevance_gridview);
		Wait.until(() -> grid.getAdapter() != null);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		BreakRulesActivity cars = Robolectric.buildActivity(BreakRulesActivity.class, shadowOf(kinds).getNextStartedActivity())
				.setup().get();
		((EditText) cars.findViewById(cn.welravia.wisdom.city.R.id.car_number)).setText("A12345");
		((EditText) cars.findViewById(cn.welravia.wisdom.city.R.id.car_last_4)).setText("6789");
		cars.findViewById(cn.welravia.wisdom.city.R.id.car_btn_search).performClick();
		final TextView count = (TextView) cars.findViewById(cn.welravia.wisdom.city.R.id.car_numbers);
		Wait.until(() -> "共1辆车".equals(count.getText().toString()));
		return cars;
	}
}
