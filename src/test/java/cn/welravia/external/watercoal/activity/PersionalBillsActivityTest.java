package cn.welravia.external.watercoal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.resp.WcResp;
import testsupport.Wait;

/**
 * Saved water, electricity and gas accounts, opened as the profile opens them: the water button (enabled by the
 * city's bill config) leads to the bill search, which finds the meter's bill, shows it and saves the account;
 * the accounts screen then lists it, and the saved account's bill opens from there.
 */
@RunWith(RobolectricTestRunner.class)
public class PersionalBillsActivityTest {

	@Test
	public void searchesABillAndSavesItsAccount() {
		Wait.server();
		Intent in = new Intent().putExtra("k_user_id", "13800000009").putExtra("k_icity_citycode", "3501");
		PersionalBillsActivity bills = Robolectric.buildActivity(PersionalBillsActivity.class, in).setup().get();
		Wait.until(() -> bills.findViewById(R.id.persionalbills_water_layout).isEnabled());
		bills.findViewById(R.id.persionalbills_water_layout).performClick();
		Intent toSearch = shadowOf(bills).getNextStartedActivity();

		WcSearchActivity search = Robolectric.buildActivity(WcSearchActivity.class, toSearch).setup().get();
		TextView unit = (TextView) search.findViewById(R.id.search_districtcode_type);
		Wait.until(() -> "鼓楼营业厅".equals(unit.getText().toString()));
		((EditText) search.findViewById(R.id.user_number)).setText("1001");
		((CheckBox) search.findViewById(R.id.remain_account)).setChecked(true);
		search.findViewById(R.id.search).performClick();
		Wait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent toDetails = shadowOf(search).getNextStartedActivity();
		WcResp resp = (WcResp) toDetails.getSerializableExtra("k_wc_resp");
		assertEquals("自来水公司", resp.getData().getApp_name());

		WaterCoalDetailsActivity details = Robolectric.buildActivity(WaterCoalDetailsActivity.class, toDetails).setup().get();
		assertEquals("户名：张三", ((TextView) details.findViewById(R.id.account_name)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.cost)).getText().toString().contains("36.5"));

		final ListView list = (ListView) bills.findViewById(R.id.persionalBillsListView);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// the saved account's bill opens from the list
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Wait.until(() -> shadowOf(bills).peekNextStartedActivity() != null);
		WcResp saved = (WcResp) shadowOf(bills).getNextStartedActivity().getSerializableExtra("k_wc_resp");
		assertEquals("自来水公司", saved.getData().getApp_name());
		assertEquals("1001", saved.getUserNumber());
	}

	/** The list shows the accounts the server holds for the user it is opened for; one deleted leaves it. */
	@Test
	public void listsTheUsersOwnAccountsAndDeletesOne() {
		Wait.server();
		Intent first = new Intent().putExtra("k_user_id", "u1").putExtra("k_icity_citycode", "3501");
		ActivityController<PersionalBillsActivity> c = Robolectric.buildActivity(PersionalBillsActivity.class, first).setup();
		ListView rows = (ListView) c.get().findViewById(R.id.persionalBillsListView);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		c.pause().stop();
		// signed in as another user: that user's account alone
		Intent other = new Intent().putExtra("k_user_id", "u2").putExtra("k_icity_citycode", "3501");
		PersionalBillsActivity bills = Robolectric.buildActivity(PersionalBillsActivity.class, other).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.persionalBillsListView);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "3003".equals(((AppEntity) list.getAdapter().getItem(0)).getAccount().getAccount_code()));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(cn.welravia.config.R.id.dialog_btn_sure).performClick();
		Wait.until(() -> bills.findViewById(R.id.persionalBillsTipsLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
