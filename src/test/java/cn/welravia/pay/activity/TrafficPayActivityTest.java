package cn.welravia.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.pay.entity.PayProduct;
import cn.welravia.wisdom.pay.R;
import testsupport.Wait;

/** The recharge shop, opened as a menu item opens it: the city's goods from the server, a tap opens the goods' details. */
@RunWith(RobolectricTestRunner.class)
public class TrafficPayActivityTest {

	@Test
	public void listsTheCitysGoodsAndOpensOne() {
		Wait.server();
		Intent in = new Intent().putExtra("k_icity_phonenumber", "13800000001").putExtra("k_icity_citycode", "3501");
		TrafficPayActivity a = Robolectric.buildActivity(TrafficPayActivity.class, in).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.productListView);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("话费充值50元", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TrafficPayDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("话费充值100元", ((PayProduct) next.getSerializableExtra("k_product")).goods_name);
	}
}
