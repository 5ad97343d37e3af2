/*
 * Walks the recharge shop from its goods list to a paid-for order and then to that order's detail.
 * Each screen is built from the intent that the screen before it started. buyByAlipay is the
 * shared step: it presses order on the detail screen, picks Alipay on the order screen, presses
 * buy and waits for the next start. In these tests the payment answer always leaves the order
 * unpaid, so the result screen shows its fail layout and the order detail reads 未支付. The second
 * test repeats the purchase under a comma-decimal locale and restores the locale afterwards.
 */
package cn.welravia.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.pay.entity.PayProduct;
import cn.welravia.wisdom.pay.R;
import testsupport.Wait;

/**
 * The recharge shop, opened as a menu item opens it: the city's goods from the server, a goods' details, its order
 * paid through the Alipay stand-in (which answers unpaid), the result screen, then my orders and the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficPayActivityTest {

	@Test
	public void ordersGoodsThatStayUnpaid() {
		Wait.server();
		// The phone number and city code extras tell the shop which user is buying and which
		// city's goods to list; 3501 is the city code the server answers for.
		Intent in = new Intent().putExtra("k_icity_phonenumber", "13800000001").putExtra("k_icity_citycode", "3501");
		TrafficPayActivity a = Robolectric.buildActivity(TrafficPayActivity.class, in).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.productListView);
		Wait.until(() -> list.getAdapter() != null);
		// The server lists two goods for this city: a 50-yuan recharge first and a 100-yuan one
		// second.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("话费充值50元", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

		// The view is row 0 but the position is 1. The started intent carries the 100-yuan
		// product, so the position decides which goods open, not the view passed in.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("话费充值100元", ((PayProduct) next.getSerializableExtra("k_product")).goods_name);
		TrafficPayDetailActivity detail = Robolectric.buildActivity(TrafficPayDetailActivity.class, next).setup().get();
		TrafficPayOrderActivity order = buyByAlipay(detail);
		TrafficPayResultActivity result = Robolectric
				.buildActivity(TrafficPayResultActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// The fail layout shows and the success layout is gone because the payment came back
		// unpaid.
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_fail_layout).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.pay_result_success_layout).getVisibility());
		// a later activity result (no pay plug-in answers Alipay that way) does not count as paid
		shadowOf(order).callOnActivityResult(0, android.app.Activity.RESULT_OK, null);
		assertEquals(null, shadowOf(order).peekNextStartedActivity());

		// The top-right title leads to the user's own orders.
		a.findViewById(R.id.top_right_title).performClick();
		TrafficPayPersonActivity mine = Robolectric
				.buildActivity(TrafficPayPersonActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		final ListView orders = (ListView) mine.findViewById(R.id.productListView);
		// The orders list fills from the server, so it is awaited until it holds at least one
		// order.
		Wait.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		OrderDetailActivity od = Robolectric
				.buildActivity(OrderDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals("状态：未支付", ((TextView) od.findViewById(R.id.trade_status)).getText().toString());
	}

	/** On a device whose language writes decimals with a comma, ordering still reaches the (unpaid) result. */
	@Test
	public void ordersUnderACommaDecimalLocale() {
		Wait.server();
		java.util.Locale before = java.util.Locale.getDefault();
		// German formatting writes decimals with a comma, for example 50,00 instead of 50.00. The
		// finally block restores the previous default so later tests run under their usual locale.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			Intent in = new Intent().putExtra("k_icity_phonenumber", "13800000001").putExtra("k_icity_citycode", "3501");
			TrafficPayActivity a = Robolectric.buildActivity(TrafficPayActivity.class, in).setup().get();
			final ListView list = (ListView) a.findViewById(R.id.productListView);
			Wait.until(() -> list.getAdapter() != null);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			TrafficPayDetailActivity detail = Robolectric
					.buildActivity(TrafficPayDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
			TrafficPayOrderActivity order = buyByAlipay(detail);
			TrafficPayResultActivity result = Robolectric
					.buildActivity(TrafficPayResultActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
			assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_fail_layout).getVisibility());
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	/** Orders the product of detail, pays by Alipay and waits until the order screen starts the next one. */
	private static TrafficPayOrderActivity buyByAlipay(TrafficPayDetailActivity detail) {
		detail.findViewById(R.id.pay_product_order).performClick();
		TrafficPayOrderActivity order = Robolectric
				.buildActivity(TrafficPayOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		((RadioButton) order.findViewById(R.id.pay_type_alipay_check)).setChecked(true);
		order.findViewById(R.id.pay_order_buy_btn).performClick();
		// Buying goes through the server before the next screen starts, so the start is awaited
		// rather than read right away.
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		return order;
	}
}
