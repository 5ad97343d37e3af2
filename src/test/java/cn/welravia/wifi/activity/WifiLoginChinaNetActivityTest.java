package cn.welravia.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.welravia.logincn.LoginPrefs;
import cn.welravia.logincn.login.PortalClient;
import cn.welravia.wifi.R;
import cn.welravia.wifi.bo.WifiChinaNetBo;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wifi.widget.AutoComboxEditTextView;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import testsupport.Wait;

/**
 * The ChinaNet login behind the licence check, reached as the Wi-Fi home reaches it: the guide's one-key
 * account fetch and the login with an account both ask the licence server first, which refuses, so the user
 * is told "授权失败。", the one-key login stays hidden and no account is kept in the local table.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiLoginChinaNetActivityTest {

	private static String latestDialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void bothLoginsStopAtTheLicenceRefusal() throws Exception {
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
		Wait.server();
		WifiHomeActivity home = Robolectric.buildActivity(WifiHomeActivity.class).setup().get();
		home.findViewById(R.id.guide_page_bg).performClick();
		Wait.until(() -> "授权失败。".equals(latestDialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();
		assertFalse(SharedPreferencesUtil.getBoolean(home, Constants.ISGetChinaNetSUCCESS));

		home.findViewById(R.id.wifi_connect_line).performClick();
		WifiLoginChinaNetActivity login = (WifiLoginChinaNetActivity) home.getLocalActivityManager().getActivity("歪连接");
		assertEquals(View.GONE, login.findViewById(R.id.one_login_line).getVisibility());
		((AutoComboxEditTextView) login.findViewById(R.id.userno_auto_edit)).setText("18900000001");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.wifi_city_name_line).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		login.findViewById(R.id.wifi_phone_type_name_line).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.reset();
		login.findViewById(R.id.wifi_btn_other_login).performClick();

		Wait.until(() -> "授权失败。".equals(latestDialogMessage()));
		assertTrue(new WifiChinaNetBo(login).getAllChinaNetItem().isEmpty());
	}

	/** The area list offers 台湾, which has no portal domain: past the portal probe the login ends as a failure (2). */
	@Test
	public void areaWithoutPortalDomainEndsAsFailedLogin() {
		Wait.server();
		int[] result = {-1};
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				result[0] = m.arg1;
			}
		};
		LoginPrefs.initLogin();
		new PortalClient(RuntimeEnvironment.getApplication(), handler).login("18900000001", "123456", "台湾", "天翼手机号");
		Wait.until(() -> result[0] == 2);
	}
}
