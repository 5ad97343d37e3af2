package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.AccountUtil;
import stubserver.ServicesHandler;
import testsupport.Wait;

/**
 * The forgotten password of the login screen, and the account's name, password and mobile changes of the
 * account page that registering opens (registering itself: V7HomeTest, from the v7 profile's register button).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {

	@Before
	public void server() {
		Wait.server();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String text) {
		Wait.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** A stored account, logged in on this device as the login or the register leaves it. */
	private static MyAccountActivity account(String mobile) {
		JsonObject u = new JsonObject();
		u.addProperty("mobile", mobile);
		u.addProperty("password", "abc123");
		u.addProperty("userName", "王芳");
		ServicesHandler.users().add(u);
		Account a = new Account();
		a.setMobile(mobile);
		a.setPassword("abc123");
		a.setUsername("王芳");
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		AccountMgr.getInstance().refresh(page, a);
		return page;
	}

	/** The login screen hands its mobile to the forgotten password; an unknown account is told. */
	@Test
	public void forgottenPasswordIsSent() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_mobile, "13800000001");
		login.findViewById(R.id.login_btn_forget).performClick();
		ForgetPswActivity f = next(login, ForgetPswActivity.class);
		assertEquals("13800000001", ((EditText) f.findViewById(R.id.mobile)).getText().toString());
		f.findViewById(R.id.top_right).performClick();
		toast(f.getString(R.string.forget_get_password_success));

		type(f, R.id.mobile, "13900000099");
		f.findViewById(R.id.top_right).performClick();
		toast("账号不存在");
	}

	@Test
	public void changesTheName() {
		MyAccountActivity page = account("13900000021");
		page.findViewById(R.id.account_name_layout).performClick();
		ChangeUsernameActivity c = next(page, ChangeUsernameActivity.class);
		type(c, R.id.username, "王小芳");
		c.findViewById(R.id.top_right).performClick();
		Wait.until(c::isFinishing);
		assertEquals("王小芳", ServicesHandler.user("13900000021").get("userName").getAsString());
		assertEquals("王小芳", AccountMgr.getInstance().getAccount(page).getUsername());
	}

	/** The old password is checked on the device before anything is sent. */
	@Test
	public void changesThePassword() {
		MyAccountActivity page = account("13900000031");
		page.findViewById(R.id.change_password).performClick();
		ChangePasswordActivity c = next(page, ChangePasswordActivity.class);
		type(c, R.id.old_pwd, "abc999");
		type(c, R.id.new_pwd, "xyz789");
		type(c, R.id.retry_pwd, "xyz789");
		c.findViewById(R.id.top_right).performClick();
		assertEquals(c.getString(R.string.change_pwd_old_pwd_wrong), String.valueOf(((EditText) c.findViewById(R.id.old_pwd)).getError()));

		type(c, R.id.old_pwd, "abc123");
		c.findViewById(R.id.top_right).performClick();
		Wait.until(c::isFinishing);
		assertEquals("xyz789", ServicesHandler.user("13900000031").get("password").getAsString());
		assertEquals("xyz789", AccountMgr.getInstance().getAccount(page).getPassword());
	}

	/** The password opens the new number's page; the code sent to the new number moves the account there. */
	@Test
	public void changesTheMobile() {
		MyAccountActivity page = account("13900000041");
		page.findViewById(R.id.account_mobile_layout).performClick();
		ChangeMobileActivity c = next(page, ChangeMobileActivity.class);
		type(c, R.id.change_mobile_password, "abc123");
		c.findViewById(R.id.changemobile_btn).performClick();
		NewMobileActivity n = next(c, NewMobileActivity.class);
		type(n, R.id.changemobile_mobile, "13900000042");
		n.findViewById(R.id.changemobile_btn_verify).performClick();
		Wait.until(() -> ServicesHandler.CODES.containsKey("13900000042"));
		type(n, R.id.changemobile_verify_code, ServicesHandler.CODES.get("13900000042"));
		n.findViewById(R.id.top_right).performClick();
		MyAccountActivity shown = next(n, MyAccountActivity.class);
		assertEquals("13900000042", ((TextView) shown.findViewById(R.id.my_account_mobile)).getText().toString());
		assertNull(ServicesHandler.user("13900000041"));
	}

	/** The community picker opens again after it was closed. */
	@Test
	public void communityPickerOpensTwice() {
		account("13900000051");
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		page.findViewById(R.id.community_layout).performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.community_layout).performClick();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		assertTrue(second.isShowing());
	}

	/** Confirming the community picker, where no other community can be chosen, keeps the account's community. */
	@Test
	public void confirmedCommunityPickerKeepsTheCommunity() {
		Account a = AccountMgr.getInstance().getAccount(account("13900000061"));
		a.setCommunityCode("350102001");
		a.setCommunityName("鼓楼区东街街道");
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		page.findViewById(R.id.community_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("鼓楼区东街街道", ((TextView) page.findViewById(R.id.my_community)).getText().toString());
		assertEquals("350102001", AccountUtil.readAccountInfo(page).getCommunityCode());
	}
}
