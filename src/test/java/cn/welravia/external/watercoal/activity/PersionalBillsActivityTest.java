package cn.welravia.external.watercoal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.resp.WcResp;
import testsupport.Wait;

/**
 * Saved water, electricity and gas accounts, opened as the profile opens them: the water button (enabled by the
 * city's bill config) leads to the bill search, which finds the meter's bill, shows it and saves the account;
 * the accounts screen then lists it.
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
	}
}
