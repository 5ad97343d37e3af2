/*
 * Signs in twice through the same LoginActivity. A wrong password must leave the account signed
 * out and show the server's message in the tip. The right password must then finish the activity
 * and store the mobile. Wait.server() is called before the activity is built and before any
 * request.
 */
package cn.welravia.wisdom.city.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.v6.R;
import testsupport.Wait;

/** Login against the server: a wrong password is refused with its message; the right one signs in and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void serverChecksThePassword() {
		Wait.server();
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_mobile)).setText("13800000001");
		((EditText) a.findViewById(R.id.login_password)).setText("wrong");
		a.findViewById(R.id.login_btn).performClick();
		final TextView tip = (TextView) a.findViewById(R.id.login_tip);
		// The tip is set only when the server's reply arrives, so it is polled.
		Wait.until(() -> "手机号或密码错误".equals(tip.getText().toString()));
		assertFalse(AccountMgr.getInstance().isLogin(a));

		((EditText) a.findViewById(R.id.login_password)).setText("secret1");
		a.findViewById(R.id.login_btn).performClick();
		// Finishing is the sign of a successful login, so the account checks come after it.
		Wait.until(a::isFinishing);
		assertTrue(AccountMgr.getInstance().isLogin(a));
		assertEquals("13800000001", AccountMgr.getInstance().getMobile(a));
	}
}
