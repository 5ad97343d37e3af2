/*
 * Robolectric tests of the v6 home, plus static helpers that other test classes call to drive it.
 * Setup saves a city code, requests that city's menus through MenuBo, loads the city config and
 * resets the loading status the way a fresh start has it. openHome then builds the activity and
 * idles the looper so the pages exist. The helpers find views by walking the decor view tree and
 * tap grid cells by menu name, opening the 更多 row when a cell is held back, then return the intent
 * the tap started. Shared singletons, the location and the account, are reset after each test.
 */
package cn.welravia.wisdom.city.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.welravia.android.usragent.UsrActionAgent;
import cn.welravia.android.usragent.storage.UsrActionDb;
import cn.welravia.wisdom.city.ForgetPswActivity;
import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.changecity.location.LocationInfoMgr;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuLoadingMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivityNew;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.WidgetInfo;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import stubserver.CoreWisdomHandler;
import stubserver.LibsHandler;
import testsupport.Wait;

/** The v6 home of a chosen city (Fuzhou), as the city choice leaves it: the city saved, its menus loaded. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	/**
	 * The home under test, kept so the static helpers can read its views after openHome.
	 */
	private HomePageActivity home;

	/**
	 * Kept so a helper can run the same home through pause and resume, as a return from another
	 * screen does.
	 */
	private ActivityController<HomePageActivity> controller;

	@Before
	public void cityChosen() {
		cityChosen("3501");
	}

	/**
	 * Same steps as a city choice. The menu request must succeed before loadCityConfig reads what
	 * it stored. The status goes back to MENU_LOADING so the first page off the main one fetches
	 * the full menu, which open waits for.
	 */
	private void cityChosen(String city) {
		Wait.server();
		android.app.Application app = RuntimeEnvironment.getApplication();
		MenuMgr.getInstance().saveCityCode(app, city);
		// A one-element array lets the anonymous callback set a flag that the lambda below can
		// read, since captured locals must be effectively final.
		final boolean[] loaded = {false};
		// MenuBo gets a plain started Activity as its context, because the home is not built yet.
		MenuBo bo = new MenuBo(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		bo.setHttpCallBack(new HttpCallBack<BaseResp>() {
			public void progress(Object... o) {
			}

			public void onNetWorkError() {
			}

			public void call(BaseResp r) {
				loaded[0] = r.isSuccess();
			}
		});
		bo.request(app, city, "");
		// Ends only on a successful answer; a network error or a failed answer leaves the flag
		// false.
		Wait.until(() -> loaded[0]);
		MenuMgr.getInstance().loadCityConfig(app, city);
		MenuLoadingMgr.getInstance().setLoadingStatus(MenuLoadingMgr.MenuLoadingStatus.MENU_LOADING); // as a new start has it
	}

	@After
	public void locationLost() {
		LocationInfoMgr.getInstance().setCityEntity(null);
		// Logging out keeps one test's login from changing which screen a later tap opens.
		AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication());
	}

	private HomePageActivity openHome() {
		controller = Robolectric.buildActivity(HomePageActivity.class).setup();
		controller.windowFocusChanged(true);
		// Idles 700 ms, longer than the choice screens need, so work the home posts to the main
		// looper has run before views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		return home = controller.get();
	}

	/**
	 * Depth-first walk that adds each view before its children.
	 */
	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private List<View> views() {
		List<View> all = new ArrayList<View>();
		collect(home.getWindow().getDecorView(), all);
		return all;
	}

	/**
	 * Texts of all views with that id; each one must be a TextView or the cast throws.
	 */
	private List<String> texts(int id) {
		List<String> out = new ArrayList<String>();
		for (View v : views()) {
			if (v.getId() == id) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	private boolean shows(String text) {
		// Idling before each look gives the main looper time to bind data between the checks of a
		// Wait.until loop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		for (View v : views()) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/** Taps the menu item of that name in a grid of the page shown (after 更多 if it is not shown yet), then returns what it started. */
	private Intent open(int page, String name) {
		home.getViewPager().setCurrentItem(page, false);
		// The page is set without smooth scrolling, then the looper idles so its views are
		// attached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// the first page off the main one loads the full menu, whose answer rebuilds the pages
		Wait.until(() -> page == 0 || MenuLoadingMgr.getInstance().getLoadingStatus() != MenuLoadingMgr.MenuLoadingStatus.MENU_LOADING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Two rounds: the first searches the rows shown, and if the name is missing 更多 is tapped
		// and the rows are searched once more; a name found in neither round fails.
		for (int round = 0; round < 2; round++) {
			for (View v : views()) {
				// The 更多 grid is skipped because its single cell holds no MenuItem and the cast
				// would throw.
				if (v.getId() == R.id.home_menu_grid && !isMore(v)) {
					AdapterView<?> grid = (AdapterView<?>) v;
					for (int i = 0; i < grid.getAdapter().getCount(); i++) {
						if (name.equals(((MenuItem) grid.getAdapter().getItem(i)).getMenuName())) {
							grid.performItemClick(null, i, i);
							// The item starts its target from the home, so the home's next started
							// intent is what the tap opened.
							return shadowOf(home).getNextStartedActivity();
						}
					}
				}
			}
			more();
		}
		throw new AssertionError(name + " not on page " + page);
	}

	/** Whether a row's grid is that of the 更多 row, whose one cell holds no menu item. */
	private static boolean isMore(View grid) {
		// Reads second_menu_name from the grid's parent, so it relies on the row's name and grid
		// sharing that parent.
		return "更多".equals(((TextView) ((View) grid.getParent()).findViewById(R.id.second_menu_name)).getText().toString());
	}

	/** Taps the 更多 row of the page shown: the rows it held back show. */
	private void more() {
		// Every 更多 grid found is tapped at cell 0; a page without one is left as it was.
		for (View v : views()) {
			if (v.getId() == R.id.home_menu_grid && isMore(v)) {
				((AdapterView<?>) v).performItemClick(null, 0, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** What a tap on the named cell of a page of the Fuzhou home starts, with the city chosen as in the tests here. */
	public static Intent tapped(int page, String name) {
		return tapped("3501", page, name);
	}

	/** What a tap on the named cell of a page of the v6 home of that city starts, the city chosen. */
	public static Intent tapped(String city, int page, String name) {
		// @Before does not run for static callers, so the helper builds its own instance and
		// chooses the city itself.
		HomePageActivityTest t = new HomePageActivityTest();
		t.cityChosen(city);
		t.openHome();
		return t.open(page, name);
	}

	/**
	 * What a tap on a cell that needs a login starts once the user has logged in on the login screen that the
	 * first tap opened, back on the Fuzhou home, tapping the cell again.
	 */
	public static Intent tappedAfterLogin(int page, String name, String mobile, String password) {
		HomePageActivityTest t = new HomePageActivityTest();
		// The no-argument cityChosen is the @Before method, called by hand for the same reason.
		t.cityChosen();
		AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication()); // the account manager keeps an earlier test's login
		t.openHome();
		Intent login = t.open(page, name);
		// The first tap must land on the login screen, which proves the cell needs a login and no
		// one is logged in.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Built from the intent the home started, so any extras the home put there reach the login
		// screen.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) a.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		Wait.until(a::isFinishing);
		// Cycles the kept home through stop and restart so it takes up the new login; the second
		// tap's intent is the one returned.
		t.controller.pause().stop().restart().start().resume();
		return t.open(page, name);
	}

	/** Signs out as the user does: the Fuzhou home's user info opens the person centre, whose 退出登录 ends the login. */
	public static void signedOut() {
		HomePageActivityTest t = new HomePageActivityTest();
		t.cityChosen();
		t.openHome();
		t.home.findViewById(R.id.login_user_info).performClick();
		Intent center = shadowOf(t.home).getNextStartedActivity();
		assertEquals(PersonCenterActivityNew.class.getName(), center.getComponent().getClassName());
		// The person centre is built from the home's intent and its logout tapped; the account
		// state is then read with the home as context.
		Robolectric.buildActivity(PersonCenterActivityNew.class, center).setup().get().findViewById(R.id.person_logout).performClick();
		assertFalse(AccountMgr.getInstance().isLogin(t.home));
	}

	/** What a tap on the row of that title in the news page's text widget of the Fuzhou home starts. */
	public static Intent tappedWidgetRow(String title) {
		HomePageActivityTest t = new HomePageActivityTest();
		t.cityChosen();
		t.openHome();
		t.home.getViewPager().setCurrentItem(1, false);
		// Page 1's text widget gets its rows from the server, so this waits until the title shows.
		Wait.until(() -> t.shows(title));
		for (View v : t.views()) {
			if (v.getId() == R.id.plaintext_title && title.equals(((TextView) v).getText().toString())) {
				((View) v.getParent()).performClick();
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void cityMenusShowAndItsItemsOpenThroughTheRouter() {
		openHome();
		// Four first-level menus, 首页 standing for the main page, and the pager adapter holds one
		// page for each.
		assertEquals("[首页, 资讯, 生活, 出行]", texts(R.id.menu_title).toString());
		assertEquals(4, home.bigAdapter.getCount());
		assertTrue(texts(R.id.gird_item_content).containsAll(java.util.Arrays.asList("城市新闻", "天气网", "路况公告", "违章查询", "我的应用")));
		assertEquals("[福州]", texts(R.id.city_name).toString());

		// Opening page 1 sets off the full-menu load that open waits for.
		Intent app = open(1, "城市新闻");
		// the page's text widget with its data from the server
		Wait.until(() -> shows("福州地铁新线开通"));
		assertEquals("cn.welravia.external.news.city.NewsReadActivity", app.getComponent().getClassName());
		// The news module receives 福州's area and city codes and the menu title as extras.
		assertEquals("350100", app.getStringExtra("AREA_CODE"));
		assertEquals("3501", app.getStringExtra("k_icity_citycode"));
		assertEquals("城市新闻", app.getStringExtra("title"));
		Intent wap = open(1, "天气网");
		assertEquals("cn.welravia.wisdom.city.BrowserActivity", wap.getComponent().getClassName());
		assertEquals("http://www.icity-api.example:8081/wap/weather.html", wap.getStringExtra("url"));
		Intent login = open(2, "我的账单"); // needs a login, and no one is logged in
		assertEquals("cn.welravia.wisdom.city.personcenter.LoginActivity", login.getComponent().getClassName());
		Intent download = open(2, "翼支付"); // another app, not installed
		// An app that is not installed is offered as a download: a VIEW intent on its apk address.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.icity-api.example:8081/apk/bestpay.apk", download.getDataString());
	}

	/** A text widget of which the server has no data source offers its reload instead of loading for good. */
	@Test
	public void textWidgetWithoutDataOffersAReload() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Reads 3501's cached menu from the city_menu_cache preferences, adds a type-1 text widget
		// to menu 200, and saves it back before the home opens.
		MenuMgr.CityMenu city = new com.google.gson.Gson().fromJson(
				app.getSharedPreferences("city_menu_cache", 0).getString("3501", null), MenuMgr.CityMenu.class);
		WidgetInfo life = new WidgetInfo();
		life.setMenuId("200"); // 生活
		life.setWidgetType("1");
		city.widgets.add(life);
		MenuMgr.getInstance().saveCityMenu(app, city);
		openHome();
		home.getViewPager().setCurrentItem(2, false);
		// Passes once the widget's reload view is shown, which a widget that loads for good never
		// reaches.
		Wait.until(() -> {
			for (View v : views()) {
				if (v.getId() == R.id.plaintext_reload && v.isShown()) {
					return true;
				}
			}
			return false;
		});
	}

	/** Each module of the life and travel pages opens from its cell; the third travel row (旅游出行) shows after 更多. */
	@Test
	public void everyModuleOpensFromItsCell() {
		cn.welravia.road.RoadSupport.login("13800000001"); // 路况 needs a login
		openHome();
		assertEquals("cn.welravia.wifi.activity.WifiHomeActivity", open(2, "盖市wifi").getComponent().getClassName());
		assertEquals("http://www.icity-api.example:8081/wap/gjj.html", open(2, "公积金查询").getStringExtra("url"));
		home.getViewPager().setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Before 更多 the third travel row is held back; after the tap its name shows.
		assertFalse(texts(R.id.second_menu_name).contains("旅游出行"));
		more();
		assertTrue(texts(R.id.second_menu_name).contains("旅游出行"));
		String[][] modules = {{"路况", "cn.welravia.road.activity.RoadMainNewRoadActivity"},
				{"路况公告", "cn.welravia.road.notice.activity.NoticeMainActivity"},
				{"实时路况", "cn.welravia.wisdom.city.road.RoadConditionActivity"},
				{"路况播报", "cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew"},
				{"违章查询", "cn.welravia.wisdom.city.breakrules.BreakRulesActivity"},
				{"旅游", "cn.welravia.external.tourism.activity.TourismMainActivity"},
				{"导游", "cn.welravia.external.travel.activity.TravelExtMainActivity"}};
		for (String[] m : modules) {
			// The module name is the assertion message, so a failure names the cell.
			assertEquals(m[0], m[1], open(3, m[0]).getComponent().getClassName());
		}
		cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr.getInstance().loginOut(home);
	}

	/** A common app's tap is logged; the next start of the home reports the log to the server and drops it. */
	@Test
	public void commonAppTapIsReportedOnTheNextStart() {
		openHome();
		// Cell 0 of the common-use grid is the city news app, and the tap stores exactly one log
		// row.
		AdapterView<?> common = (AdapterView<?>) home.findViewById(R.id.common_use_fragment);
		common.performItemClick(null, 0, 0);
		assertEquals("cn.welravia.external.news.city.NewsReadActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, LogReportMgr.getInstance().queryLogs(home).size());

		// Counts the reports the stub server already holds, so the check reads only the one this
		// start sends.
		int before = CoreWisdomHandler.logReports.size();
		// A second openHome stands for the next start; the wait ends once the report is sent and
		// the local log emptied.
		openHome();
		Wait.until(() -> LogReportMgr.getInstance().queryLogs(home).isEmpty());
		assertTrue(CoreWisdomHandler.logReports.get(before).contains("111"));
	}

	/**
	 * The user info of the main page (rebuilt on paging): its 登录 opens the login, whose 忘记密码 opens the reset
	 * with the number typed; back home after the login it shows the user.
	 */
	@Test
	public void loginFromTheMainPageShowsTheUser() {
		openHome();
		// Paging to 3 and back to 0 rebuilds the main page, so the login link is looked up on the
		// rebuilt user info.
		home.getViewPager().setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		home.getViewPager().setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		home.findViewById(R.id.login).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) a.findViewById(R.id.login_mobile)).setText("13800000001");
		assertEquals(View.GONE, a.findViewById(R.id.login_btn_login).getVisibility());
		a.findViewById(R.id.login_btn_forget).performClick();
		ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("13800000001", ((EditText) reset.findViewById(R.id.mobile)).getText().toString());
		((EditText) a.findViewById(R.id.login_password)).setText("secret1");
		a.findViewById(R.id.login_btn).performClick();
		Wait.until(a::isFinishing);
		// Runs the home through restart and resume so it reads the new login and shows the user's
		// name.
		controller.pause().stop().restart().start().resume();
		assertEquals("[林晓]", texts(R.id.user_name).toString());
	}

	/** The left menu: a first-level menu shows its page; search and settings open their screens. */
	@Test
	public void leftMenuShowsAMenuPageAndOpensSearchAndSettings() {
		openHome();
		AdapterView<?> navigation = (AdapterView<?>) home.findViewById(R.id.navigation_fragment);
		// Position 3 of the left menu is 出行, the fourth first-level menu, so the pager moves to
		// page 3.
		navigation.performItemClick(null, 3, 3); // 出行
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(3, home.getViewPager().getCurrentItem());
		assertTrue(texts(R.id.second_menu_name).contains("交通路况"));

		home.findViewById(R.id.home_search).performClick();
		assertEquals("cn.welravia.wisdom.city.search.SearchActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_setting).performClick();
		assertEquals("cn.welravia.wisdom.city.setting.SettingPageActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The home's change-city button: the city chosen comes back to this home, which shows that city's menus. */
	@Test
	public void cityChangedFromTheHomeRefreshesItInPlace() {
		// This test starts the launcher itself because the city choice it opens needs the stored
		// list.
		final WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Wait.until(() -> ChangeCityUtil.getCityIsSend(launcher));
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
		c.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		home = c.get();
		home.findViewById(R.id.change_city_btn_fragment).performClick();
		Intent choice = shadowOf(home).getNextStartedActivity();
		ActivityController<ChangeCityActivity> cc = Robolectric.buildActivity(ChangeCityActivity.class, choice).setup();
		cc.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ChangeCityActivity a = cc.get();
		((android.widget.EditText) a.findViewById(R.id.city_search)).setText("hz");
		// In the flat list position 0 is the result group's row, so 1 is its first child.
		a.mProvinceExList.performItemClick(null, 1, 0); // 杭州市, the only match
		Wait.until(a::isFinishing);
		// The intent the choice started reaches the existing home through newIntent, so the same
		// activity rebuilds with 杭州's two menus.
		c.newIntent(shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("[首页, 资讯]", texts(R.id.menu_title).toString());
		assertEquals(2, home.bigAdapter.getCount());
	}

	/** Located in another city, the home offers it; taking it loads that city's menus and, for a v7 city, opens the v7 home. */
	@Test
	public void locatedCityOfferedAndTakenOpensItsHome() {
		final WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Wait.until(() -> ChangeCityUtil.getCityIsSend(launcher)); // the city list is stored
		// Located in 厦门市, a city other than the chosen 3501, so the home offers it in a dialog
		// once it opens.
		new LocationBo(launcher).location("24.48", "118.09", "厦门市", "");
		final HomePageActivity home = openHome();
		android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(((TextView) offer.findViewById(cn.welravia.config.R.id.dialog_content)).getText().toString().contains("厦门"));
		// Accepting loads the 3502 menus; for this v7 city the v6 home finishes and starts the tab
		// home.
		offer.findViewById(cn.welravia.config.R.id.dialog_btn_sure).performClick();
		Wait.until(home::isFinishing);
		assertEquals("3502", MenuMgr.getInstance().getCityCode(home));
		assertEquals("cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Back closes the help, warns, then leaves: the usage agent keeps the session's end, and its upload hands it to the collector. */
	@Test
	public void backTwiceLeavesAndTheSessionEndReachesTheCollector() throws Exception {
		openHome();
		// the agent ends once a process; another test of this JVM may have ended it already
		java.lang.reflect.Field ended = UsrActionAgent.class.getDeclaredField("appEnded");
		ended.setAccessible(true);
		// Clearing the static flag lets the exit below record a session end again.
		ended.setBoolean(null, false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back hides the help image, the second only warns, and the third finishes the
		// home once the looper idles.
		home.dispatchKeyEvent(back);
		assertEquals(View.GONE, home.findViewById(R.id.help_img).getVisibility());
		home.dispatchKeyEvent(back);
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(home.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("action_exit_app", sent.get(sent.size() - 1).getAction());
		assertEquals("1", new UsrActionDb(home).loadAll().get(0).actType);

		// Counts the collector's events first so only this upload's events are joined and searched
		// for type 1.
		int before = LibsHandler.events.size();
		UsrActionAgent.onUploadData(home);
		// The upload empties the local table once it is sent, so waiting for an empty table waits
		// for the upload.
		Wait.until(() -> new UsrActionDb(home).loadAll().isEmpty());
		String uploaded = String.join("\n", LibsHandler.events.subList(before, LibsHandler.events.size()));
		assertTrue(uploaded, uploaded.contains("\"type\":\"1\""));
	}
}
