package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.utils.MenuUtil;
import testsupport.FreshSingletons;
import testsupport.Sandbox;
import testsupport.Wait;

/**
 * The old portal's shell (PlatFormPageActivity) as the city choice opens it, with its tabs. The shell is
 * never destroyed: its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PortalTest.ShadowEmbeddedActivity.class, Sandbox.RealTabActivity.class,
		Sandbox.RealActivityGroup.class, Sandbox.RealTabHost.class, Sandbox.RealTabSpec.class })
public class PortalShellTest {

	@Before
	public void server() throws Exception {
		Wait.server();
		testsupport.Sandbox.embeddedActivitiesWithoutSdkSandbox();
	}

	private static Intent started(Activity a) {
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Chooses the province and the city in the city list; the city's menu loads and the shell opens. */
	private static PlatFormPageActivity choose(int province, int city) {
		ProvinceListActivity p = Robolectric.buildActivity(ProvinceListActivity.class).setup().get();
		ListView provinces = (ListView) p.findViewById(R.id.province_listview);
		Wait.until(() -> provinces.getAdapter().getCount() == 2);
		provinces.performItemClick(provinces, province, province);
		CityListActivity c = Robolectric.buildActivity(CityListActivity.class, started(p)).setup().get();
		ListView cities = (ListView) c.findViewById(R.id.city_list_listview);
		cities.performItemClick(cities, city, city);
		Intent shell = started(c);
		assertEquals(PlatFormPageActivity.class.getName(), shell.getComponent().getClassName());
		return Robolectric.buildActivity(PlatFormPageActivity.class, shell).setup().get();
	}

	/**
	 * Xiamen is chosen: the shell shows its name and weather, and the home tab its menus. Its menu version is the one
	 * a client without a menu assumes, so the server answers "unchanged" and the menu is asked again one version lower.
	 */
	@Test
	public void choosesCityAndOpensPortal() {
		PlatFormPageActivity shell = choose(0, 1);
		assertEquals("3502", MenuUtil.getCityCode(shell));
		assertEquals("厦门", text(shell.findViewById(R.id.location_name)));
		Wait.until(() -> "15~23".equals(text(shell.findViewById(R.id.weather_desc))));
		Activity home = shell.getLocalActivityManager().getActivity("menu_tag_0");
		ViewGroup cell = (ViewGroup) ((ViewGroup) home.findViewById(cn.welravia.config.R.id.menu_layout_1)).getChildAt(0);
		assertEquals("旅游", text(cell.getChildAt(1)));
		// Back asks first: the shell and its tab stay open under the exit dialog
		shell.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		shell.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(home.isFinishing());
		assertFalse(shell.isFinishing());
	}

	/**
	 * From the first-run screen Fuzhou is chosen and the shell opens; a city-change broadcast switches to Xiamen and
	 * the city list back to Fuzhou. The client keeps one menu version, the last city's: each switch loads the city.
	 */
	@Test
	public void switchesCitiesBackAndForth() {
		ProvinceListFirstActivity p = Robolectric.buildActivity(ProvinceListFirstActivity.class).setup().get();
		ListView provinces = (ListView) p.findViewById(R.id.province_listview);
		Wait.until(() -> provinces.getAdapter().getCount() == 2);
		provinces.performItemClick(provinces, 0, 0);
		CityListFirstActivity c = Robolectric.buildActivity(CityListFirstActivity.class, started(p)).setup().get();
		ListView cities = (ListView) c.findViewById(R.id.city_list_listview);
		cities.performItemClick(cities, 0, 0);
		PlatFormPageActivity shell = Robolectric.buildActivity(PlatFormPageActivity.class, started(c)).setup().get();
		assertEquals("3501", MenuUtil.getCityCode(shell));

		shell.sendBroadcast(new Intent(cn.welravia.wisdom.receiver.CityChangeReceiver.CITYCHANGE_ACTION)
				.putExtra("cn.welravia.wisdom.city#citycode", "3502"));
		Intent next = started(shell);
		while (!PlatFormPageActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = started(shell);
		}
		assertEquals("3502", MenuUtil.getCityCode(shell));
		assertEquals("厦门", MenuUtil.getCityName(shell));
		choose(0, 0);
		assertEquals("3501", MenuUtil.getCityCode(shell));
	}

	/** On the first-run screen the shown (saved) city is tapped: its menu loads and the shell opens. */
	@Test
	public void firstRunTapsShownCity() {
		ProvinceListFirstActivity p = Robolectric.buildActivity(ProvinceListFirstActivity.class).setup().get();
		p.findViewById(R.id.current_city).performClick();
		assertEquals(PlatFormPageActivity.class.getName(), started(p).getComponent().getClassName());
	}

	/**
	 * Fuzhou's home shows the eight menus, the recommendations and the adverts; the traffic menu opens its category
	 * tree, whose traffic widget opens the cameras of the city's area.
	 */
	@Test
	public void homeMenusOpenCategoryTree() {
		PlatFormPageActivity shell = choose(0, 0);
		Activity home = shell.getLocalActivityManager().getActivity("menu_tag_0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the recommendations come after half a second
		ListView recommend = (ListView) home.findViewById(cn.welravia.config.R.id.recommend_listview);
		assertEquals(2, recommend.getAdapter().getCount());
		ViewGroup ads = (ViewGroup) home.findViewById(cn.welravia.config.R.id.advertising);
		Wait.until(() -> ads.getChildCount() > 0);
		home.findViewById(cn.welravia.config.R.id.menu_layout_1).performClick();
		Intent tree = started(home);
		assertEquals("1", tree.getStringExtra("ITEM_ID"));
		CategoryTreeActivity c = Robolectric.buildActivity(CategoryTreeActivity.class, tree).setup().get();
		android.widget.ExpandableListAdapter apps = ((android.widget.ExpandableListView) c.findViewById(R.id.categorytree_exlv)).getExpandableListAdapter();
		assertEquals(1, apps.getGroupCount());
		assertEquals(2, apps.getChildrenCount(0));
		// Fuzhou's traffic menu carries the traffic widget (violation query, road cameras); its cameras are the city's area
		Wait.until(() -> c.findViewById(cn.welravia.config.R.id.widget_container).getVisibility() == View.VISIBLE);
		c.findViewById(cn.welravia.config.R.id.all_scence).performClick();
		Intent cameras = started(c);
		assertEquals("com.welravia.zhcity.source.CommonListActivity", cameras.getComponent().getClassName());
		assertEquals("350100", cameras.getStringExtra("AREA_CODE"));
	}

	/** The shell's publicity of the city opens; "don't show again" is kept for that publicity. */
	@Test
	public void showsPublicity() {
		PlatFormPageActivity shell = choose(0, 0);
		Intent publicity = null;
		while (publicity == null || !PublicityActivity.class.getName().equals(publicity.getComponent().getClassName())) {
			publicity = started(shell);
		}
		assertEquals("p2", publicity.getStringExtra("k_publicity_id"));
		PublicityActivity a = Robolectric.buildActivity(PublicityActivity.class, publicity).setup().get();
		((CheckBox) a.findViewById(R.id.browser_btn_unshow)).setChecked(true);
		assertEquals("no", SharedPreferencesUtil.getValue(a, "k_publicity_ishow"));
		assertEquals("p2", SharedPreferencesUtil.getValue(a, "k_publicity_id"));
	}

	/** The rank tab lists the city's apps by clicks; a star makes one a favourite, which the favourites tab then shows, with its cell for adding more; an opened app counts a click. */
	@Test
	public void rankFavouriteShowsInFavourites() {
		PlatFormPageActivity shell = choose(0, 0);
		ViewGroup menu = (ViewGroup) shell.findViewById(R.id.menu_container);
		menu.getChildAt(1).performClick();
		Activity rank = shell.getLocalActivityManager().getActivity("menu_tag_1");
		ListView apps = (ListView) rank.findViewById(R.id.listview_index);
		Wait.until(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 5);
		View row = apps.getAdapter().getView(0, null, apps);
		assertEquals("天气预报", text(row.findViewById(cn.welravia.config.R.id.listview_title)));
		row.findViewById(cn.welravia.config.R.id.app_menu_favorite).performClick();
		menu.getChildAt(2).performClick();
		Activity favourites = shell.getLocalActivityManager().getActivity("menu_tag_2");
		android.widget.GridView grid = (android.widget.GridView) favourites.findViewById(R.id.favorite_grid);
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// the last cell adds favourites from the common apps
		grid.performItemClick(grid, 1, 1);
		FavListActivity add = Robolectric.buildActivity(FavListActivity.class, started(favourites)).setup().get();
		ListView common = (ListView) add.findViewById(R.id.listview_index);
		Wait.until(() -> common.getAdapter() != null && common.getAdapter().getCount() == 5);
		// a rank row opens its app; the server counts the opening as a click, the favourites stay
		View bus = apps.getAdapter().getView(1, null, apps);
		apps.performItemClick(bus, 1, 1);
		assertEquals(BrowserActivity.class.getName(), started(rank).getComponent().getClassName());
		ListView again = (ListView) Robolectric.buildActivity(RankActivity.class).setup().get().findViewById(R.id.listview_index);
		Wait.until(() -> again.getAdapter() != null && again.getAdapter().getCount() == 5);
		View after = again.getAdapter().getView(1, null, again);
		assertEquals("公交查询", text(after.findViewById(cn.welravia.config.R.id.listview_title)));
		assertEquals(Integer.parseInt(text(bus.findViewById(cn.welravia.config.R.id.clickNum))) + 1,
				Integer.parseInt(text(after.findViewById(cn.welravia.config.R.id.clickNum))));
		assertEquals(text(bus.findViewById(cn.welravia.config.R.id.favNum)), text(after.findViewById(cn.welravia.config.R.id.favNum)));
	}

	/** A device that logged in is signed in again as the shell opens; its password stays, so the account's mobile change goes on to the new number. */
	@Test
	public void reopensSignedIn() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
		((android.widget.EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_btn_login).performClick();
		Wait.until(login::isFinishing);
		cn.welravia.wisdom.entity.Account before = AccountMgr.getInstance().getAccount(app);
		choose(0, 0);
		Wait.until(() -> AccountMgr.getInstance().getAccount(app) != before);
		assertEquals("true", SharedPreferencesUtil.getValue(app, "k_is_login"));
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.account_mobile_layout).performClick();
		ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class, started(account)).setup().get();
		((android.widget.EditText) change.findViewById(R.id.change_mobile_password)).setText("secret1");
		change.findViewById(R.id.changemobile_btn).performClick();
		assertEquals(NewMobileActivity.class.getName(), started(change).getComponent().getClassName());
	}

	/** A home that is closed (or made again, as on rotation) leaves no observer on the menu manager. */
	@Test
	public void closedHomeLeavesNoMenuObserver() throws Exception {
		choose(0, 0);
		int before = FreshSingletons.observers(MenuMgr.getInstance()).size();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(before + 1, FreshSingletons.observers(MenuMgr.getInstance()).size());
		home.pause().stop().destroy();
		assertEquals(before, FreshSingletons.observers(MenuMgr.getInstance()).size());
	}
}
