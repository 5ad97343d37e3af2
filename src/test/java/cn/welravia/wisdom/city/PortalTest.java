package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import testsupport.Wait;

/** The old portal generation's screens, opened as More and the user centre open them. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

	@Before
	public void server() {
		Wait.server();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A stored user logs in: a wrong password is refused; then the account is kept, the login flag set, and the screen closes. */
	@Test
	public void logsIn() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_mobile, "13800000001");
		type(a, R.id.login_password, "wrong1");
		a.findViewById(R.id.login_btn_login).performClick();
		Wait.until(() -> a.getString(R.string.login_login_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_btn_login).performClick();
		Wait.until(a::isFinishing);
		assertEquals("true", SharedPreferencesUtil.getValue(a, "k_is_login"));
		assertEquals("林晓", AccountMgr.getInstance().getAccount(a).getUsername());
	}

	/** A logged-in user sends an advice; the reply list then shows it. */
	@Test
	public void sendsFeedback() {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		SharedPreferencesUtil.setValue(a, "k_is_login", "true");
		type(a, R.id.feedback_content, "公交查询希望加上末班车时间");
		a.findViewById(R.id.feedback_submit).performClick();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FeedbackResultActivity.class.getName(), next.getComponent().getClassName());
		FeedbackResultActivity r = Robolectric.buildActivity(FeedbackResultActivity.class, next).setup().get();
		ListView list = (ListView) r.findViewById(R.id.feedback_listview);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}
}
