package cn.welravia.wisdom.city.changecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.wisdom.city.WelcomeActivity;
import cn.welravia.wisdom.city.GDTUnionSwitchstatus.GDTUnionSwitchstatusBo;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.changecity.location.LocationInfoMgr;
import cn.welravia.wisdom.city.changecity.photo.PhotoChangeCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import testsupport.FreshSingletons;
import testsupport.Wait;

/** The city choice, opened by the guide after the launcher has stored the city list. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCityActivityTest {

	@Before
	public void launcherStoredTheCities() {
		Wait.server();
		final WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Wait.until(() -> ChangeCityUtil.getCityIsSend(w));
	}

	@After
	public void locationLost() {
		LocationInfoMgr.getInstance().setCityEntity(null);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		c.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return c.get();
	}

	private static List<String> shown(ExpandableListAdapter ad) {
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < ad.getGroupCount(); g++) {
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				out.add(((CityEntity) ad.getChild(g, c)).getCity_name());
			}
		}
		return out;
	}

	/** Taps a city of the list as the user does. */
	private static void tap(ExpandableListView list, String name) {
		ExpandableListAdapter ad = list.getExpandableListAdapter();
		for (int g = 0; g < ad.getGroupCount(); g++) {
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				if (name.equals(((CityEntity) ad.getChild(g, c)).getCity_name())) {
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					return;
				}
			}
		}
		throw new AssertionError(name + " not shown");
	}

	private static List<String> firstMenus() {
		List<String> out = new ArrayList<String>();
		for (MenuItem m : MenuMgr.getInstance().getFirstMenu(RuntimeEnvironment.getApplication())) {
			out.add(m.getMenuName());
		}
		return out;
	}

	@Test
	public void chosenCityLoadsItsMenusAndOpensItsHome() {
		ChangeCityActivity a = open(ChangeCityActivity.class, new Intent().putExtra("k_city_change_for_newguid", "true"));
		assertEquals("[福州市, 厦门市, 莆田市, 宁德市, 三明市, 北京市, 杭州市, 宁波市, 广州市, 深圳市]", shown(a.mProvinceAdapter).toString());
		// the location arrives: the located city heads the list, its province first
		new LocationBo(a).location("30.27", "120.15", "杭州市", "");
		assertEquals(a.getString(R.string.current_location_city), a.groups.get(0).getProvinceName());
		assertEquals("杭州", a.childs.get(0).get(0).getCity_name());
		assertEquals("浙江", a.groups.get(1).getProvinceName());

		tap(a.mProvinceExList, "三明市"); // being built
		assertEquals(a.getString(R.string.city_buiding), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		tap(a.mProvinceExList, "福州市");
		Wait.until(a::isFinishing);
		assertEquals("cn.welravia.wisdom.city.home.HomePageActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3501", MenuMgr.getInstance().getCityCode(a));
		assertEquals("[资讯, 生活, 出行]", firstMenus().toString());
		// chosen from the guide: the home may still offer the located city
		assertTrue(SharedPreferencesUtil.getBoolean(a, "k_city_change_no_tips", false));
	}

	/** A city whose menu the server refuses: an error shows, the spinner goes and the city is not kept. */
	@Test
	public void refusedMenuLeavesNoCityChosen() {
		ChangeCityActivity a = open(ChangeCityActivity.class, new Intent().putExtra("k_city_change_for_newguid", "true"));
		tap(a.mProvinceExList, "北京市");
		Wait.until(() -> a.getString(R.string.net_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(cn.welravia.widget.LoadingDialog.getDialog(a).isShowing());
		assertEquals("", MenuMgr.getInstance().getCityCode(a));
		assertFalse(a.isFinishing());
	}

	/** The city choice's ad switches, asked while no city is stored yet: they are kept for the default city. */
	@Test
	public void adSwitchesAskedWithNoCityStoredAreKeptForTheDefaultCity() {
		ChangeCityActivity a = open(ChangeCityActivity.class, new Intent().putExtra("k_city_change_for_newguid", "true"));
		new GDTUnionSwitchstatusBo(a).reqGDTUnionSwitchstatusTask();
		Wait.until(() -> SharedPreferencesUtil.getInteger(a, "k_gdtunion_switchstatus_size35", -1) == 1);
		assertEquals(1, SharedPreferencesUtil.getInteger(a, "k_gdtunion_switchstatus_status35010"));
	}

	@Test
	public void pinyinSearchAndLetterBarFindTheCityAndAV7CityOpensTheV7Home() {
		ChangeCityActivity a = open(ChangeCityActivity.class, new Intent());
		EditText search = (EditText) a.findViewById(R.id.city_search);
		search.setText("xm");
		assertEquals("[厦门市]", shown(a.mProvinceAdapter).toString());
		assertEquals("X", a.mSearchProvinceList.get(0).getProvinceName());

		a.findViewById(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, a.cityLetters.getVisibility());
		a.findViewById(R.id.n).performClick(); // letter n: the list again, with what it finds
		assertEquals(View.GONE, a.cityLetters.getVisibility());
		assertEquals("[宁波市, 宁德市]", shown(a.mProvinceAdapter).toString());

		search.setText("厦门");
		tap(a.mProvinceExList, "厦门市");
		Wait.until(a::isFinishing);
		assertEquals("cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, SharedPreferencesUtil.getInteger(a, "k_bottom_navigation_config_change_city_flag"));
		assertFalse(SharedPreferencesUtil.getBoolean(a, "k_city_change_no_tips", true));
	}

	/** The photo module's picker: a city sets the photo city only; Chinese text opens the result screen, whose city becomes the app's. */
	@Test
	public void photoPickerSetsThePhotoCityAndItsHanziResultsChangeTheAppCity() {
		MenuMgr.getInstance().saveCityCode(RuntimeEnvironment.getApplication(), "3502");
		PhotoChangeCityActivity p = open(PhotoChangeCityActivity.class, new Intent());
		ExpandableListView list = (ExpandableListView) p.findViewById(R.id.province_expandableListView);
		tap(list, "莆田市");
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals("3503", ParamMgr.getInstance().getPhotoCityCode(p));
		assertEquals("3502", MenuMgr.getInstance().getCityCode(p));

		p = open(PhotoChangeCityActivity.class, new Intent());
		((EditText) p.findViewById(R.id.city_search)).setText("福州");
		Intent hanzi = shadowOf(p).getNextStartedActivity();
		assertEquals(HanziSearchResultActivity.class.getName(), hanzi.getComponent().getClassName());

		HanziSearchResultActivity h = open(HanziSearchResultActivity.class, hanzi);
		ListView results = (ListView) h.findViewById(R.id.hanzi_list);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		Wait.until(h::isFinishing);
		assertEquals("cn.welravia.wisdom.city.home.HomePageActivity",
				shadowOf(h).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3501", MenuMgr.getInstance().getCityCode(h));
	}

	/** A closed photo city picker leaves no observer on the location manager. */
	@Test
	public void closedPhotoPickerLeavesNoLocationObserver() throws Exception {
		assertLeavesNoLocationObserver(PhotoChangeCityActivity.class);
	}

	/** A closed city choice leaves no observer on the location manager. */
	@Test
	public void closedCityChoiceLeavesNoLocationObserver() throws Exception {
		assertLeavesNoLocationObserver(ChangeCityActivity.class);
	}

	/** The screen adds one observer to the location manager while it lives, and takes it away when destroyed. */
	private static void assertLeavesNoLocationObserver(Class<? extends Activity> screen) throws Exception {
		int before = FreshSingletons.observers(LocationInfoMgr.getInstance()).size();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
		assertEquals(before + 1, FreshSingletons.observers(LocationInfoMgr.getInstance()).size());
		c.pause().stop().destroy();
		assertEquals(before, FreshSingletons.observers(LocationInfoMgr.getInstance()).size());
	}
}
