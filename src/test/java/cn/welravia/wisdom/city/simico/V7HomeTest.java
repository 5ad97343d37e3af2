package cn.welravia.wisdom.city.simico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.welravia.wisdom.city.ChangeUsernameActivity;
import cn.welravia.wisdom.city.MyAccountActivity;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.RegisterActivity;
import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.ChangeInformationMainActivity;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.bo.PersonCenterBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.bottomnavigation.BottomNavigationBo;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;
import cn.welravia.wisdom.city.simico.activity.home.OnlineMartActivity;
import cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew;
import cn.welravia.wisdom.city.simico.activity.profile.ProfileActivity;
import cn.welravia.wisdom.city.simico.activity.search.SearchActivity;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import com.yl.android.sdk.utils.AiXiuAddView;
import stubserver.ServicesHandler;
import testsupport.Sandbox;
import testsupport.Wait;

/**
 * The v7 home of a v7 city (the launcher opens it for 3502): its tabs, the services tab, the profile tab, the
 * person centre. Robolectric's own TabActivity, ActivityGroup and TabHost stand-ins run no tab activities; the
 * Sandbox shadows let the framework's own classes run, so each tab's screen runs inside the tab host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Sandbox.RealTabActivity.class, Sandbox.RealActivityGroup.class, Sandbox.RealTabHost.class,
		Sandbox.RealTabSpec.class })
public class V7HomeTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
		Wait.server();
		app = RuntimeEnvironment.getApplication();
		MenuMgr.getInstance().saveCityCode(app, "3502");
	}

	private static HomeTabhostActivityNew home() {
		return Robolectric.buildActivity(HomeTabhostActivityNew.class).setup().get();
	}

	/** The first view under root whose text is the given one, or null. */
	static TextView findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Signs in through the app's own login. */
	private void login(Activity a, String mobile, String password) {
		final boolean[] done = new boolean[1];
		new LoginBo(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				AccountMgr.getInstance().refreshAccountInfo(app, (cn.welravia.wisdom.city.personcenter.entity.Account) resp.getObj());
				done[0] = true;
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		}, a).login(mobile, password, "", "", app);
		Wait.until(() -> done[0]);
	}

	@Test
	public void tabsShowWhatTheServerGives() {
		HomeTabhostActivityNew home = home();
		TabWidget tabs = home.getTabHost().getTabWidget();
		assertEquals(3, tabs.getTabCount());
		assertNotNull(findText(tabs.getChildAt(0), "资讯"));
		assertNotNull(findText(tabs.getChildAt(1), "发现"));
		assertNotNull(findText(tabs.getChildAt(2), "我"));
		// the news tab lists the services the server subscribes by default, the drawer the server's apps
		HomeActivity news = (HomeActivity) home.getCurrentActivity();
		Wait.until(() -> findText(news.findViewById(R.id.gv_service), "城市新闻") != null);
		ListView apps = (ListView) home.findViewById(R.id.soft_list);
		Wait.until(() -> apps.getAdapter().getCount() == 8); // the seed's services and Xiamen's 随手拍
		assertEquals("请登录", text(home, R.id.tv_display_name));

		// the city choice fetches the city's bottom navigation; the home then shows the server's tabs
		new BottomNavigationBo(home).reqBottomNavigationTask();
		Wait.until(() -> SharedPreferencesUtil.getInteger(app, "k_bottom_navigation_data_items_num35020") == 4);
		home = home();
		tabs = home.getTabHost().getTabWidget();
		assertEquals(4, tabs.getTabCount());
		assertNotNull(findText(tabs.getChildAt(2), "惠购"));
		home.getTabHost().setCurrentTab(2);
		OnlineMartActivity mart = (OnlineMartActivity) home.getCurrentActivity();
		assertEquals("惠购", text(mart, R.id.tv_name));
		// signing in reloads the web tab's page
		Object page = org.robolectric.util.ReflectionHelpers.getField(mart, "mWebView");
		login(mart, "13800000001", "secret1");
		Wait.until(() -> org.robolectric.util.ReflectionHelpers.getField(mart, "mWebView") != page);
		home.getTabHost().setCurrentTab(3);
		assertTrue(home.getCurrentActivity() instanceof ProfileActivity);
	}

	/** A home that is closed (or made again, as on a city change) leaves no speech receiver behind. */
	@Test
	public void closedHomeLeavesNoSpeechReceiver() {
		Robolectric.buildActivity(HomeTabhostActivityNew.class).setup().pause().stop().destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("tts_speek")));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("tts_speek_stop")));
	}

	/** A home that is closed, with its profile tab, leaves no message-count receiver behind (the manager outlives tests). */
	@Test
	public void closedHomeLeavesNoMsgCountReceiver() {
		Map<String, List<?>> actions = ReflectionHelpers.getField(
				LocalBroadcastManager.getInstance(app), "mActions");
		String refresh = cn.welravia.wisdom.city.common.Config.REFRESH_MSG_COUNT_ACTION;
		int before = actions.getOrDefault(refresh, Collections.emptyList()).size();
		ActivityController<HomeTabhostActivityNew> c = Robolectric
				.buildActivity(HomeTabhostActivityNew.class).setup();
		c.get().getTabHost().setCurrentTab(2);
		c.pause().stop().destroy();
		assertEquals(before, actions.getOrDefault(refresh, Collections.emptyList()).size());
	}

	/** A message-count refresh reaches a home whose server-given tabs name no tab 我. */
	@Test
	public void msgCountRefreshWithoutATabNamedMe() {
		new BottomNavigationBo(home()).reqBottomNavigationTask();
		Wait.until(() -> SharedPreferencesUtil.getInteger(app, "k_bottom_navigation_data_items_num35020") == 4);
		SharedPreferencesUtil.setValue(app, "k_bottom_navigation_name35023", "我的");
		assertNotNull(findText(home().getTabHost().getTabWidget().getChildAt(3), "我的"));
		LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(cn.welravia.wisdom.city.common.Config.REFRESH_MSG_COUNT_ACTION));
	}

	/** A drawer app of an installed package (this app) starts, with no download offered. */
	@Test
	public void drawerAppOfAnInstalledPackageStarts() {
		ListView apps = (ListView) home().findViewById(R.id.soft_list);
		Wait.until(() -> findText(apps, "城市新闻") != null);
		findText(apps, "城市新闻").performClick();
		assertEquals("cn.welravia.external.news.city.NewsReadActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void servicesTabOpensAServiceThroughTheRouter() {
		ServiceActivity services = recommended(home());
		ListView tags = (ListView) services.findViewById(R.id.tag_list);
		Wait.until(() -> tags.getAdapter().getCount() == 5);
		assertNotNull(findText(tags, "交通"));
		ListView list = (ListView) services.findViewById(R.id.service_list);
		Wait.until(() -> findText(list, "天气网") != null);
		((View) findText(list, "城市新闻").getParent().getParent()).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.welravia.external.news.city.NewsReadActivity", next.getComponent().getClassName());
		assertEquals("350200", next.getStringExtra("AREA_CODE"));

		// the search box: the server's hot keywords, a keyword's results open through the router too
		services.findViewById(R.id.ly_search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		View keywords = search.findViewById(R.id.keywords);
		Wait.until(() -> findText(keywords, "路况") != null);
		findText(keywords, "路况").performClick();
		GridView results = (GridView) search.findViewById(R.id.lv_service);
		Wait.until(() -> results.getAdapter().getCount() == 2);
		results.performItemClick(null, 0, 0);
		assertEquals("cn.welravia.external.trafficbroadcast.activity.CustomTrafficActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		results.performItemClick(null, 1, 1);
		assertEquals("cn.welravia.wisdom.city.road.RoadConditionActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The home's services tab, once its grid has loaded, showing the categories (推荐) and their services. */
	private static ServiceActivity recommended(HomeTabhostActivityNew home) {
		home.getTabHost().setCurrentTab(1);
		ServiceActivity services = (ServiceActivity) home.getCurrentActivity();
		Wait.until(() -> findText(services.findViewById(R.id.gv_service), "城市新闻") != null);
		services.findViewById(R.id.rb_recommend).performClick();
		return services;
	}

	/** What a tap on the named service of the first category of the services tab starts, the v7 city (Xiamen) chosen. */
	public static Intent tappedService(String name) throws Exception {
		V7HomeTest t = new V7HomeTest();
		t.setUp();
		ServiceActivity services = recommended(home());
		ListView list = (ListView) services.findViewById(R.id.service_list);
		Wait.until(() -> findText(list, name) != null);
		((View) findText(list, name).getParent().getParent()).performClick();
		return shadowOf(t.app).getNextStartedActivity();
	}

	/** A signed-in user subscribes a service from the categories and cancels it; system services can't be cancelled. */
	@Test
	public void subscriptionsFromTheCategoriesReachTheUsersServices() {
		HomeTabhostActivityNew home = home();
		login(home, "13800000001", "secret1");
		home.getTabHost().setCurrentTab(1);
		ServiceActivity services = (ServiceActivity) home.getCurrentActivity();
		Wait.until(() -> "1".equals(text(services, R.id.tv_count)));
		services.findViewById(R.id.rb_recommend).performClick();
		ListView list = (ListView) services.findViewById(R.id.service_list);
		Wait.until(() -> findText(list, "天气网") != null);
		View weather = (View) findText(list, "天气网").getParent().getParent();
		weather.findViewById(R.id.ib_add).performClick();
		Wait.until(() -> "2".equals(text(services, R.id.tv_count)));
		services.findViewById(R.id.rb_added).performClick();
		View grid = services.findViewById(R.id.gv_service);
		Wait.until(() -> findText(grid, "天气网") != null);

		services.findViewById(R.id.rb_recommend).performClick();
		Wait.until(() -> findText(list, "天气网") != null);
		((View) findText(list, "天气网").getParent().getParent()).findViewById(R.id.ib_add).performClick();
		Wait.until(() -> "1".equals(text(services, R.id.tv_count)));
		((View) findText(list, "城市新闻").getParent().getParent()).findViewById(R.id.ib_add).performClick();
		assertEquals(services.getString(R.string.tip_system_service_delete), ShadowToast.getTextOfLatestToast());
		services.findViewById(R.id.rb_added).performClick();
		Wait.until(() -> findText(grid, "天气网") == null && findText(grid, "城市新闻") != null);
	}

	@Test
	public void profileTabShowsTheUserAndTheCallShowHeader() {
		HomeTabhostActivityNew home = home();
		// the city choice fetches the person-centre rows of the city
		new PersonCenterBo(home).reqPersonCenterTask();
		Wait.until(() -> SharedPreferencesUtil.getInteger(app, "k_person_center_num_size3502") == 2);
		home.getTabHost().setCurrentTab(2);
		ProfileActivity profile = (ProfileActivity) home.getCurrentActivity();
		assertEquals("游客", text(profile, R.id.tv_display_name));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_lay).getVisibility());
		profile.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		login(profile, "13800000001", "secret1");
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(2);
		assertEquals("林晓", text(profile, R.id.tv_display_name));
		assertEquals(View.GONE, profile.findViewById(R.id.btn_lay).getVisibility());
		// the header's text is the one the call-show server gives this user; its switch turns the show on
		Wait.until(() -> "个性来电，秀出自己".equals(app.getSharedPreferences("superaixiucsbase", 0).getString("shared_text1", "")));
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(2);
		ListView list = (ListView) profile.findViewById(R.id.list);
		Wait.until(() -> findText(list, "个性来电，秀出自己") != null);
		TextView state = findText(list, "已关闭");
		AiXiuAddView header = (AiXiuAddView) list.getChildAt(1);
		clickables(header).get(1).performClick();
		assertEquals("已开启", state.getText().toString());
		assertTrue(app.getSharedPreferences("superaixiucsbase", 0).getBoolean("sharedphoneclient", false));

		// the server's rows: the phone-bill row opens the bill page (its address comes after the balance: tapped
		// until then), then shows the balance
		Wait.until(() -> {
			((View) findText(list, "话费余额").getParent()).performClick();
			return "http://www.icity-api.example:8081/wap/bill.html".equals(shadowOf(app).getNextStartedActivity().getStringExtra("url"));
		});
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(2);
		Wait.until(() -> findText(list, "余额 56.30元") != null);
		// a tap on the header opens the call-show screen
		clickables(header).get(0).performClick();
		assertEquals("cn.welravia.wisdom.city.aixiu.AixiuActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * 我's register button: a wrong verify code is refused by the server; the sent one stores the account, opens the
	 * account page and leaves the user signed in, so 我 shows the name.
	 */
	@Test
	public void registerFromTheProfileSignsIn() {
		HomeTabhostActivityNew home = home();
		home.getTabHost().setCurrentTab(2);
		ProfileActivity profile = (ProfileActivity) home.getCurrentActivity();
		profile.findViewById(R.id.btn_register).performClick();
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((EditText) a.findViewById(R.id.getphonenumber_mobile)).setText("13900000011");
		a.findViewById(R.id.getphonenumber_btn_verify).performClick();
		Wait.until(() -> ServicesHandler.CODES.containsKey("13900000011"));
		((EditText) a.findViewById(R.id.register_username)).setText("陈一");
		((EditText) a.findViewById(R.id.register_password)).setText("abc123");
		((EditText) a.findViewById(R.id.register_password_again)).setText("abc123");
		((EditText) a.findViewById(R.id.getphonenumber_verify_code)).setText("wrong");
		a.findViewById(R.id.top_right).performClick();
		Wait.until(() -> "验证码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, ServicesHandler.user("13900000011"));

		((EditText) a.findViewById(R.id.getphonenumber_verify_code)).setText(ServicesHandler.CODES.get("13900000011"));
		a.findViewById(R.id.top_right).performClick();
		Wait.until(a::isFinishing);
		MyAccountActivity page = Robolectric.buildActivity(MyAccountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("陈一", text(page, R.id.my_account_name));
		assertEquals("abc123", ServicesHandler.user("13900000011").get("password").getAsString());
		Wait.until(() -> AccountMgr.getInstance().isLogin(app));
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(2);
		assertEquals("陈一", text(profile, R.id.tv_display_name));
		AccountMgr.getInstance().loginOut(app);
	}

	/**
	 * A push notification shows in the status bar; its tap starts the app, whose home opens the screen it names,
	 * once. A push shown as text opens its detail, whose tap opens the push's link.
	 */
	@Test
	public void tappedPushNotificationOpensItsScreen() throws Exception {
		org.robolectric.android.controller.ActivityController<HomeTabhostActivityNew> home = homeFromTappedPush(
				"cn.welravia.wisdom.city.breakrules.BreakRulesActivity", "违章查询开通");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.welravia.wisdom.city.breakrules.BreakRulesActivity", opened.getComponent().getClassName());
		assertEquals("350200", opened.getStringExtra("AREA_CODE"));
		assertEquals("违章查询开通", opened.getStringExtra("k_xg_notification_content"));
		assertEquals("http://www.icity-api.example:8081/wap/notice.html", opened.getStringExtra("k_xg_notification_jump_url"));
		home.pause().resume();
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		homeFromTappedPush(cn.welravia.wisdom.city.push.PushDetailAcitivity.class.getName(), "地铁新线开通");
		cn.welravia.wisdom.city.push.PushDetailAcitivity detail = Robolectric.buildActivity(
				cn.welravia.wisdom.city.push.PushDetailAcitivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("地铁新线开通", text(detail, R.id.tv_content));
		detail.findViewById(R.id.tv_content).performClick();
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(cn.welravia.wisdom.city.BrowserActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://www.icity-api.example:8081/wap/notice.html", link.getStringExtra("url"));
	}

	/** Sends a Xiamen push naming the activity, taps its notification and runs the launcher into the home. */
	private org.robolectric.android.controller.ActivityController<HomeTabhostActivityNew> homeFromTappedPush(
			String activity, String content) throws Exception {
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
				.putExtra("type", "show").putExtra("title", "厦门").putExtra("content", content)
				.putExtra("custom_content", "{\"key\":\"1\",\"activity\":\"" + activity + "\","
						+ "\"jump_url\":\"http://www.icity-api.example:8081/wap/notice.html\",\"city_code\":\"3502\"}"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (android.app.Notification shown : shadowOf((android.app.NotificationManager) app.getSystemService(
				android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (content.equals(shadowOf(shown).getContentText())) {
				shown.contentIntent.send();
			}
		}
		WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Wait.until(() -> cn.welravia.wisdom.city.changecity.ChangeCityUtil.getCityIsSend(launcher));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(WelcomeActivity.SPLASH_TIME));
		return Robolectric.buildActivity(HomeTabhostActivityNew.class, shadowOf(launcher).getNextStartedActivity()).setup();
	}

	private static java.util.List<View> clickables(View root) {
		java.util.List<View> out = new java.util.ArrayList<View>();
		if (root.hasOnClickListeners()) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(clickables(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void personCentreChangesTheNameAndLogsOut() {
		com.google.gson.JsonObject u = new com.google.gson.JsonObject();
		u.addProperty("mobile", "13900000041");
		u.addProperty("password", "pc4141");
		u.addProperty("userName", "周宁");
		ServicesHandler.users().add(u);
		HomeTabhostActivityNew home = home();
		login(home, "13900000041", "pc4141");
		home.getTabHost().setCurrentTab(2);
		ProfileActivity profile = (ProfileActivity) home.getCurrentActivity();
		profile.findViewById(R.id.iv_user_photo).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(ChangeInformationMainActivity.class.getName(), i.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<ChangeInformationMainActivity> c = Robolectric
				.buildActivity(ChangeInformationMainActivity.class, i).setup();
		ChangeInformationMainActivity info = c.get();
		assertEquals("周宁", text(info, cn.welravia.wisdom.city.v6.R.id.info_name));
		info.findViewById(cn.welravia.wisdom.city.v6.R.id.info_change_name).performClick();
		Intent change = shadowOf(app).getNextStartedActivity();
		ChangeUsernameActivity name = Robolectric.buildActivity(ChangeUsernameActivity.class, change).setup().get();
		((EditText) name.findViewById(R.id.username)).setText("周小宁");
		name.findViewById(R.id.top_right).performClick();
		Wait.until(name::isFinishing);
		c.pause().resume();
		assertEquals("周小宁", text(info, cn.welravia.wisdom.city.v6.R.id.info_name));
		Wait.until(() -> "周小宁".equals(AccountMgr.getInstance().getAccount(app).getData().getUserName()));
		assertEquals("周小宁", ServicesHandler.user("13900000041").get("userName").getAsString());

		info.findViewById(cn.welravia.wisdom.city.v6.R.id.info_logout).performClick();
		assertTrue(info.isFinishing());
		assertFalse(AccountMgr.getInstance().isLogin(app));
	}
}
