/*
 * Covers the reading account flows that start from the demo shelf: a paid chapter that needs a
 * login and then an order, SMS login, the read record's balance and order tabs, and the charge
 * amount check. Every test starts BookshelfActivity over a seeded shelf and uses it as the context
 * for later screens. When a screen finishes with a result, the test calls receiveResult on the
 * screen that started it, delivering each result itself. Ticket balances are read from
 * ReaderHandler.tickets, keyed by the phone number that login types.
 */
package com.welrivio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.R;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.sdk.chapter.ContentChapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReaderHandler;

/** The reading account: login (password and SMS), order, charge, read record and balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private BookshelfActivity shelf;

	@Before
	public void setUp() throws Exception {
		ReaderSupport.seedShelf();
		shelf = ReaderSupport.start(BookshelfActivity.class, null);
	}

	@After
	public void tearDown() {
		ReaderSupport.destroy();
	}

	/**
	 * Types the shared test phone number and the given password, then presses login; "123456" is
	 * the password the tests expect to succeed and "000000" the one they expect to be refused.
	 */
	private static void login(LoginActivity login, String password) {
		((EditText) ReaderSupport.view(login, "username")).setText("13800000001");
		((EditText) ReaderSupport.view(login, "password")).setText(password);
		ReaderSupport.view(login, "btn_login").performClick();
	}

	/** A paid chapter asks for a login (a wrong password is refused), then for an order, then shows. */
	@Test
	public void paidChapterNeedsLoginAndOrder() {
		Intent read = new Intent(shelf, ReaderActivity.class).putExtra("bid", "1002").putExtra("cid", "100202");
		// The balance before the order, so the later check can require exactly the ten tickets
		// that the order page quotes.
		int tickets = ReaderHandler.tickets.get("13800000001");
		ReaderActivity reader = ReaderSupport.start(ReaderActivity.class, read);
		// The reader opens LoginActivity itself once it finds the chapter paid, so the test waits
		// for that start before taking it.
		ReaderSupport.until(() -> shadowOf(reader).peekNextStartedActivity() != null);
		LoginActivity login = ReaderSupport.next(reader, LoginActivity.class);
		login(login, "000000");
		ReaderSupport.until(() -> ReaderSupport.view(login, "login_info").getVisibility() == View.VISIBLE);
		assertEquals("用户名或密码错误，请重新输入", ReaderSupport.text(login, "login_info"));
		login(login, "123456");
		ReaderSupport.until(login::isFinishing);
		// The finished login does not reach the reader on its own here; receiveResult hands
		// RESULT_OK back so the reader goes on to the order step.
		shadowOf(reader).receiveResult(new Intent(reader, LoginActivity.class), Activity.RESULT_OK, null);

		OrderActivity order = ReaderSupport.next(reader, OrderActivity.class);
		assertTrue(ReaderSupport.text(order, "info").contains("10书券"));
		ReaderSupport.view(order, "btn_order").performClick();
		ReaderSupport.until(order::isFinishing);
		assertEquals(tickets - 10, (int) ReaderHandler.tickets.get("13800000001"));
		// The order's own result code is passed on, and the reader then shows the paid chapter
		// 100202.
		shadowOf(reader).receiveResult(new Intent(reader, OrderActivity.class), shadowOf(order).getResultCode(), null);
		assertEquals("第二章 信号", ((ContentChapter) reader.currentChapter).getName());
	}

	/** The SMS login sends the operator's login message and logs in through the server's SMS address. */
	@Test
	public void smsLogin() {
		// A different paid chapter, 100203, also leads to the login screen.
		Intent read = new Intent(shelf, ReaderActivity.class).putExtra("bid", "1002").putExtra("cid", "100203");
		ReaderActivity reader = ReaderSupport.start(ReaderActivity.class, read);
		ReaderSupport.until(() -> shadowOf(reader).peekNextStartedActivity() != null);
		LoginActivity login = ReaderSupport.next(reader, LoginActivity.class);
		ReaderSupport.view(login, "btn_sms_cm").performClick();
		Intent sms = shadowOf(login).getNextStartedActivity();
		// The SMS button starts an activity aimed at the smsto address; the login then finishes on
		// its own with RESULT_OK.
		assertEquals("smsto:10658080", sms.getData().toString());
		ReaderSupport.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	/** Read record, 书券 tab: a login first, then the balance; a charge opens the (unpaid) billing page. */
	@Test
	public void balanceAndCharge() {
		// seedShelf leaves two books on the shelf, the same two that the order-record test counts
		// as rows.
		assertEquals(2, com.welrivio.demo.data.Bookshelf.instance().size());
		// onClick is given a new View whose only setting is the read_record id.
		View menu = new View(shelf);
		menu.setId(R.id.read_record);
		shelf.onClick(menu);
		ReadRecordActivity record = ReaderSupport.next(shelf, ReadRecordActivity.class);
		ReaderSupport.view(record, "btn_ticket").performClick();
		ReaderSupport.until(() -> shadowOf(record).peekNextStartedActivity() != null);
		LoginActivity login = ReaderSupport.next(record, LoginActivity.class);
		login(login, "123456");
		ReaderSupport.until(login::isFinishing);
		shadowOf(record).receiveResult(new Intent(record, LoginActivity.class), Activity.RESULT_OK, null);
		// Read after the login, so the shown text is compared with the balance the stub server
		// holds at that moment.
		int tickets = ReaderHandler.tickets.get("13800000001");
		assertEquals("剩余书券： " + tickets + "元", ReaderSupport.text(record, "tv_ticket"));

		ReaderSupport.view(record, "btn_charge").performClick();
		ChargeActivity charge = ReaderSupport.next(record, ChargeActivity.class);
		((EditText) ReaderSupport.view(charge, "charge_value")).setText("10");
		ReaderSupport.view(charge, "charge").performClick();
		// The charge opens a web view for billing; the balance check after it shows that nothing
		// is paid at this stage.
		ReaderSupport.until(() -> charge.webView != null);
		assertEquals(tickets, (int) ReaderHandler.tickets.get("13800000001"));
	}

	/** A charge outside 5 to 200 is refused before anything is asked of the server. */
	@Test
	public void chargeAmountOutOfRange() {
		// Opens the charge screen directly through Iqiyoo, with no record page in between.
		com.welrivio.sdk.Iqiyoo.startChargeActivity(shelf, shelf, 2);
		ChargeActivity charge = ReaderSupport.next(shelf, ChargeActivity.class);
		((EditText) ReaderSupport.view(charge, "charge_value")).setText("300");
		ReaderSupport.view(charge, "charge").performClick();
		// 300 is above the 200 limit, so the refusal toast is already shown when the click
		// returns.
		assertEquals("充值金额必须在5-200之间，请重新输入充值金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// This wait's condition already holds, so ReaderSupport.until gets one turn and work
		// started by the click can run before webView is checked.
		ReaderSupport.until(() -> true);
		assertTrue(charge.webView == null);
	}

	/** Read record, 订购记录 tab: a login through the records page, then the shelf's books with what was paid for each. */
	@Test
	public void orderRecords() {
		View menu = new View(shelf);
		menu.setId(R.id.read_record);
		shelf.onClick(menu);
		ReadRecordActivity record = ReaderSupport.next(shelf, ReadRecordActivity.class);
		ReaderSupport.view(record, "btn_order_record").performClick();
		ReaderSupport.until(() -> shadowOf(record).peekNextStartedActivity() != null);
		LoginActivity login = ReaderSupport.next(record, LoginActivity.class);
		// The login screen gets time to show its SMS button before the password login.
		ReaderSupport.until(() -> ReaderSupport.view(login, "btn_sms_cm").getVisibility() == View.VISIBLE);
		login(login, "123456");
		ReaderSupport.until(login::isFinishing);
		// This time the login's result intent is passed along with RESULT_OK, and the order list
		// fills with one row for each of the two shelf books.
		shadowOf(record).receiveResult(new Intent(record, LoginActivity.class), Activity.RESULT_OK, shadowOf(login).getResultIntent());
		ReaderSupport.until(() -> ((android.widget.ListView) ReaderSupport.view(record, "listview_order")).getAdapter().getCount() == 2);
	}
}
