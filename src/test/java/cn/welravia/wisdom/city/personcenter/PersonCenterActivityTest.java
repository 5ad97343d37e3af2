/*
 * Checks that an account stays signed in through auto login until the person centre's logout ends
 * it. run() drives LoginBo with a callback that only records the reply, then waits for it, so each
 * call returns the server's response. The callback ignores network errors and progress. The test
 * logs in by password, auto logs in with the saved account and stores that account. It then logs
 * out and shows that auto login now fails.
 */
package cn.welravia.wisdom.city.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import testsupport.Wait;

/** Staying logged in: the home's auto login uses the saved account; the person centre's logout ends it. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

	private static BaseResp run(boolean auto, Activity a, Application app) {
		// Holds the reply set inside the anonymous callback so the polling lambda can read it; a
		// plain local could not be assigned from there.
		final AtomicReference<BaseResp> got = new AtomicReference<BaseResp>();
		LoginBo bo = new LoginBo(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				got.set(resp);
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		}, a);
		// auto picks autoLogin, which depends on the account an earlier login saved; otherwise a
		// fixed mobile and password are sent, with two empty strings passed as they are.
		if (auto) {
			bo.autoLogin(app);
		} else {
			bo.login("13800000001", "secret1", "", "", app);
		}
		Wait.until(() -> got.get() != null);
		return got.get();
	}

	@Test
	public void autoLoginKeepsTheAccountUntilLogout() {
		Wait.server();
		Application app = RuntimeEnvironment.getApplication();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(run(false, home, app).isSuccess());
		BaseResp auto = run(true, home, app);
		assertTrue(auto.isSuccess());
		// The account from the auto login is stored, so the person centre built next shows that
		// user's name.
		AccountMgr.getInstance().refreshAccountInfo(app, (cn.welravia.wisdom.city.personcenter.entity.Account) auto.getObj());

		PersonCenterActivityNew center = Robolectric.buildActivity(PersonCenterActivityNew.class).setup().get();
		assertEquals("林晓", ((TextView) center.findViewById(R.id.person_name)).getText().toString());
		center.findViewById(R.id.person_logout).performClick();
		assertFalse(AccountMgr.getInstance().isLogin(app));
		// After logout no saved account is left, so the same auto login now fails.
		assertFalse(run(true, home, app).isSuccess());
	}
}
