package cn.welravia.external.watercoal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.widget.LoadingDialog;

import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.bo.AccountBo;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.mybill.MyBillsActivity;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import testsupport.Wait;

/**
 * The saved water, electricity and gas accounts, as the signed-in user reaches them: 我的账单 of the Fuzhou home
 * (after the login that it asks for), then its 添加其他账户.
 */
@RunWith(RobolectricTestRunner.class)
public class PersionalBillsActivityTest {

	@After
	public void logout() {
		AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication());
	}

	private static PersionalBillsActivity open(String mobile, String password) {
		Intent start = HomePageActivityTest.tappedAfterLogin(2, "我的账单", mobile, password);
		MyBillsActivity my = Robolectric.buildActivity(MyBillsActivity.class, start).setup().get();
		my.findViewById(cn.welravia.wisdom.city.v6.R.id.other_account_wc).performClick();
		Intent accounts = shadowOf(my).getNextStartedActivity();
		assertEquals(PersionalBillsActivity.class.getName(), accounts.getComponent().getClassName());
		return Robolectric.buildActivity(PersionalBillsActivity.class, accounts).setup().get();
	}

	/** The accounts that the list shows, by their codes. */
	private static String codes(ListView list) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			all.append(((AppEntity) list.getAdapter().getItem(i)).getAccount().getAccount_code()).append(' ');
		}
		return all.toString().trim();
	}

	/**
	 * The list shows the signed-in user's own accounts. The water button (enabled by the city's bill config) leads
	 * to the bill search, which finds the meter's bill, shows it and saves the account, whose bill then opens from
	 * the list; deleted, it leaves the list. Signed out and in as another user, that user's accounts alone show.
	 */
	@Test
	public void searchesABillSavesItsAccountAndListsTheUsersOwn() {
		PersionalBillsActivity bills = open("13800000008", "secret8");
		final ListView list = (ListView) bills.findViewById(R.id.persionalBillsListView);
		Wait.until(() -> "3003".equals(codes(list)) && bills.findViewById(R.id.persionalbills_water_layout).isEnabled());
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

		Wait.until(() -> codes(list).contains("1001") && list.getAdapter().getCount() == 2);
		// the saved account's bill opens from the list
		int saved = codes(list).startsWith("1001") ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(saved, null, list), saved, saved);
		Wait.until(() -> shadowOf(bills).peekNextStartedActivity() != null);
		WcResp bill = (WcResp) shadowOf(bills).getNextStartedActivity().getSerializableExtra("k_wc_resp");
		assertEquals("自来水公司", bill.getData().getApp_name());
		assertEquals("1001", bill.getUserNumber());
		// deleted, it leaves the list
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(saved, null, list), saved, saved);
		ShadowDialog.getLatestDialog().findViewById(cn.welravia.config.R.id.dialog_btn_sure).performClick();
		Wait.until(() -> "3003".equals(codes(list)));

		HomePageActivityTest.signedOut();
		ListView other = (ListView) open("13800000001", "secret1").findViewById(R.id.persionalBillsListView);
		Wait.until(() -> "2002".equals(codes(other)));
	}

	/** A long press on a bill only asks to delete it: lifting the finger does not also open the bill. */
	@Test
	public void aLongPressOnABillOnlyAsksToDeleteIt() {
		PersionalBillsActivity bills = open("13800000001", "secret1");
		final ListView list = (ListView) bills.findViewById(R.id.persionalBillsListView);
		Wait.until(() -> "2002".equals(codes(list)) && list.getChildCount() == 1);
		View row = list.getChildAt(0);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(cn.welravia.config.R.id.dialog_btn_sure) != null);
		// the finger lifts: no bill query with its loading dialog follows
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
	}

	/** An account save that the server refuses (a bill unit that it doesn't serve) is told to the user. */
	@Test
	public void aRefusedAccountSaveIsShown() {
		Wait.server();
		new AccountBo().saveAccount(RuntimeEnvironment.getApplication(), "u1", "3501", "99", "{\"account_code\":\"4004\"}");
		Wait.until(() -> "账户保存失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
