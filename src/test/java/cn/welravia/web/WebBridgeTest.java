package cn.welravia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.web.bridges.LocationBridge;
import cn.welravia.web.bridges.WebBridge;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.city.R;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	/** The page's user query answers the saved login, phone and city, or "not logged in" before the login and after the logout. */
	@Test
	public void personalInformationFollowsTheLogin() {
		DefaultWebActivity page = Robolectric.buildActivity(DefaultWebActivity.class).setup().get();
		WebBridge bridge = new WebBridge(page);
		assertTrue(bridge.personalImformations().contains("\"issucced\":\"false\""));
		SharedPreferencesUtil.setValue(page, "k_is_login", "true");
		SharedPreferencesUtil.setValue(page, "k_phone_number", "13800000001");
		SharedPreferencesUtil.setValue(page, "k_local_city_code", "350100");
		String json = bridge.personalImformations();
		assertTrue(json, json.contains("\"phone\":\"13800000001\"") && json.contains("\"city\":\"350100\""));
		// signing out stores "false" under the login flag: the page hears "not logged in" again
		cn.welravia.wisdom.datamgr.AccountMgr.getInstance().loginOut(page);
		assertTrue(bridge.personalImformations().contains("\"issucced\":\"false\""));
	}

	/** The page opens a screen by class name, with or without arguments (the browser passes none), and its share screen. */
	@Test
	public void openActivityStartsTheNamedScreen() {
		DefaultWebActivity page = Robolectric.buildActivity(DefaultWebActivity.class).setup().get();
		WebBridge bridge = new WebBridge(page);
		bridge.openActivity(DefaultWebActivity.class.getName(), "");
		assertEquals(DefaultWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		bridge.openActivity(DefaultWebActivity.class.getName(), "{\"url\":\"http://www.themeportal.example/\"}");
		Intent second = shadowOf(page).getNextStartedActivity();
		assertEquals("http://www.themeportal.example/", second.getStringExtra("url"));
		bridge.share("分享", "内容");
		assertNotNull(page.getPackageManager().resolveActivity(shadowOf(page).getNextStartedActivity(), 0));
	}

	/** Without a serving cell the page's location query answers a failure. */
	@Test
	public void locationQueryFailsWithoutACell() {
		DefaultWebActivity page = Robolectric.buildActivity(DefaultWebActivity.class).setup().get();
		assertTrue(new LocationBridge().getLatitudeAndLongitude(page).contains("\"issucced\":\"false\""));
	}

	/** A page that opens a link or dials with no arguments gets the default web screen and an empty dialer. */
	@Test
	public void openUrlAndCallPhoneTakeNoArguments() {
		DefaultWebActivity page = Robolectric.buildActivity(DefaultWebActivity.class).setup().get();
		WebBridge bridge = new WebBridge(page);
		bridge.openUrl("http://www.themeportal.example/", "");
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(DefaultWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.themeportal.example/", open.getStringExtra("url"));
		bridge.callPhone("");
		assertEquals("tel:", shadowOf(page).getNextStartedActivity().getDataString());
	}

	/** The browser answers the bridge calls of the app's own pages only: an outside page's user query gets no answer. */
	@Test
	public void browserAnswersOnlyTheAppsOwnPages() {
		BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", "http://cha.weiche.me/aichengshi")).setup().get();
		WebView web = (WebView) b.findViewById(R.id.browser_view);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "api:{\"func_id\":\"2\"}");
		assertEquals("http://cha.weiche.me/aichengshi", shadowOf(web).getLastLoadedUrl());
	}
}
