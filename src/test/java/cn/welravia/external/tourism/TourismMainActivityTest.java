/*
 * Holds the main screen's tests and the static steps that PlayActivityTest chains to reach a spot.
 * A tap on the menu cell builds the tourism screen, and the selected tab's own intent is started
 * as a separate activity. A pull-up fired through the private refresh listener loads the second
 * page. The intent of a tap on the last spot is returned without starting it. count() strips the
 * header rows that wrap these lists, so waits compare plain data-row counts. The double-tap test
 * alone swaps in Sandbox shadows so that the tab host embeds its activities for real and
 * getCurrentActivity returns the spots tab.
 */
package cn.welravia.external.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.welravia.external.tourism.activity.BlTourismActivity;
import cn.welravia.external.tourism.activity.CityTourismActivity;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.activity.JdskTourismActivity;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.activity.TourismMainActivity;
import cn.welravia.external.tourism.activity.WgTourismActivity;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.tools.AppHelper;
import testsupport.Sandbox;
import testsupport.Wait;

/**
 * The tourism menu item (旅游): the spots tab shows the banner, the notice line of the newest topics and
 * ten recommended spots, the pull-up brings the rest; a spot opens its cameras; the topics tab lists topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TourismMainActivityTest {

	/** The tourism screen as a tap on the 旅游 cell of the Fuzhou home opens it, through the menu router. */
	static TourismMainActivity fromMenu() throws Exception {
		// The intent comes from the home page test's tap on the 旅游 cell. The screen built from it
		// opens on the spots tab (tab_tag_jdsk), which currentTab callers expect.
		return Robolectric.buildActivity(TourismMainActivity.class, HomePageActivityTest.tapped(3, "旅游")).setup().get();
	}

	/** What a tap on 三坊七巷 starts: the last of the spots tab's recommended spots, once the pull-up has brought the rest. */
	static Intent lastSpotTapped(JdskTourismActivity spots) throws Exception {
		final PullToRefreshListView pull = (PullToRefreshListView) spots.findViewById(R.id.tourism_jdsk_listview);
		final ListView list = pull.getRefreshableView();
		// The pull-up asks for the next page; ten spots becoming eleven shows that one more was
		// appended.
		pullUp(pull);
		Wait.until(() -> count(list) == 11);
		// Headers make the list's adapter a HeaderViewListAdapter. Its getCount includes them, and
		// the same index is used for getView and the click, so both point at the last row.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		int last = adapter.getCount() - 1;
		View row = adapter.getView(last, null, list);
		assertEquals("三坊七巷", ((TextView) row.findViewById(R.id.jdsk_listview_item_title)).getText().toString());
		list.performItemClick(row, last, last);
		// Returns the recorded intent without starting it, which leaves the caller to build the
		// spot page or just check its target.
		return shadowOf(spots).getNextStartedActivity();
	}

	/**
	 * Counts only the wrapped adapter's rows. With two headers and ten spots, the list reports 12,
	 * but this returns 10. A list with no adapter yet counts 0, so polls can begin before loading
	 * sets one.
	 */
	static int count(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount()
				: a == null ? 0 : a.getCount();
	}

	static void pullUp(PullToRefreshListView view) throws Exception {
		// The listener sits in PullToRefreshBase's private mOnRefreshListener field. onRefresh is
		// called directly and synchronously, with no drag gesture. A renamed field throws
		// NoSuchFieldException, and a listener that was never set gives a NullPointerException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(view)).onRefresh();
	}

	/**
	 * The screen of the home's current tab. Robolectric's TabHost runs no activities inside a TabActivity, so
	 * the tab's own intent is started on its own.
	 */
	static <T extends android.app.Activity> T currentTab(TourismMainActivity home, Class<T> cls) {
		android.widget.TabHost tabs = home.getTabHost();
		// Reads the content intent of the tab spec currently selected, which changes when a
		// bottom-bar layout is clicked.
		Intent content = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(cls.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(cls, content).setup().get();
	}

	@Test
	public void spotsTabPagesRecommendedSpotsAndTopicsTabListsTopics() throws Exception {
		TourismMainActivity home = fromMenu();
		JdskTourismActivity spots = currentTab(home, JdskTourismActivity.class);
		final PullToRefreshListView pull = (PullToRefreshListView) spots.findViewById(R.id.tourism_jdsk_listview);
		final ListView list = pull.getRefreshableView();
		final TextView notice = (TextView) spots.findViewById(R.id.tourism_jdsk_notice);
		final TextView bannerTitle = (TextView) list.findViewById(R.id.tourism_jdsk_banner_banner_title);
		// The banner, notice and spot list load separately, so all three are awaited before any of
		// them is asserted.
		Wait.until(() -> count(list) == 10 && notice.getText().length() > 0 && bannerTitle.getText().length() > 0);
		assertEquals("三坊七巷实况", bannerTitle.getText().toString());
		// the gateway's app key is handed to its SDK before the first call
		assertFalse(ShadowToast.showedToast("key或者keyapp不能为空！"));
		assertTrue(notice.getText().toString().startsWith("1、日光岩看日出；2、三坊七巷灯会；"));

		assertEquals(ScenicSpotTourismActivity.class.getName(), lastSpotTapped(spots).getComponent().getClassName());

		// The topics layout in the bottom bar switches the tab host, and currentTab then starts
		// the topics tab.
		home.findViewById(R.id.tourism_wg_layout).performClick();
		WgTourismActivity topics = currentTab(home, WgTourismActivity.class);
		final ListView topicList = ((PullToRefreshListView) topics.findViewById(R.id.tourism_wg_listview)).getRefreshableView();
		Wait.until(() -> count(topicList) > 0);
		View first = topicList.getAdapter().getView(0, null, topicList);
		assertEquals("日光岩看日出", ((TextView) first.findViewById(R.id.surround_item_title)).getText().toString());
	}

	/** A double tap on the bottom bar reloads the spots tab in place: its ten spots and one notice line, not a second copy. */
	@Test
	@Config(shadows = { Sandbox.RealTabActivity.class, Sandbox.RealActivityGroup.class, Sandbox.RealTabHost.class,
			Sandbox.RealTabSpec.class })
	public void doubleTapOnTheBottomBarReloadsTheSpotsTab() throws Exception {
		// These tests need the server; the shadows configured above make TourismMainActivity embed
		// its tab's activity for real.
		Wait.server();
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		Application app = RuntimeEnvironment.getApplication();
		TourismMainActivity home = fromMenu();
		JdskTourismActivity spots = (JdskTourismActivity) home.getCurrentActivity();
		ListView list = ((PullToRefreshListView) spots.findViewById(R.id.tourism_jdsk_listview)).getRefreshableView();
		// Two header rows and a notice view mark the fully loaded first state that the reload has
		// to reproduce.
		Wait.until(() -> count(list) == 10 && list.getHeaderViewsCount() == 2 && list.findViewById(R.id.tourism_notice) != null);
		// This notice view instance is kept so the wait below can tell it apart from the one the
		// reload builds.
		View notice = list.findViewById(R.id.tourism_notice);

		// Two taps, 150 ms apart, each lasting 50 ms, at x=20 and 10 pixels above the screen
		// bottom, which is where the bottom bar sits. Each event uses its own time as its down
		// time.
		long t = SystemClock.uptimeMillis();
		float y = AppHelper.getScreenHeight(app) - 10;
		int[][] taps = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_UP, 50 }, { MotionEvent.ACTION_DOWN, 150 },
				{ MotionEvent.ACTION_UP, 200 } };
		for (int[] tap : taps) {
			home.dispatchTouchEvent(MotionEvent.obtain(t + tap[1], t + tap[1], tap[0], 20, y, 0));
		}
		View loading = spots.findViewById(R.id.loading_bar);
		// The reload is over once the loading bar is gone and the notice view has been replaced.
		// Ten rows and two headers then show it was rebuilt rather than appended.
		Wait.until(() -> loading.getVisibility() == View.GONE && list.findViewById(R.id.tourism_notice) != notice);
		assertEquals(10, count(list));
		assertEquals(2, list.getHeaderViewsCount());
	}

	/** The photo tab asks a visitor to log in first; once logged in it loads the photo module's share settings and shows its latest-photos list. */
	@Test
	public void photoTabNeedsLoginThenShowsLatestPhotos() throws Exception {
		Wait.server();
		TourismMainActivity home = fromMenu();
		home.findViewById(R.id.tourism_bl_layout).performClick();
		// As a visitor, the photo layout tap leaves the spots tab selected.
		assertEquals("tab_tag_jdsk", home.getTabHost().getCurrentTabTag());

		// Logging in through a separately built LoginActivity changes the login state that the
		// next tap reads.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_mobile)).setText("13800000001");
		((EditText) login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_password)).setText("secret1");
		login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_btn).performClick();
		Wait.until(login::isFinishing);

		home.findViewById(R.id.tourism_bl_layout).performClick();
		// After login, the same tap switches to the photo tab, whose activity is built from its
		// intent.
		BlTourismActivity photos = currentTab(home, BlTourismActivity.class);
		// The latest-photos list is looked up by the photo module's id, and the test waits until
		// that list exists.
		Wait.until(() -> photos.findViewById(cn.welravia.external.photo.R.id.photo_latest_pull_listview) != null);
		assertEquals(View.GONE, photos.findViewById(R.id.load_error).getVisibility());
		assertEquals("便利", ((TextView) photos.findViewById(R.id.top_bl_title)).getText().toString());
	}

	/** A banner opens by its type: 1 the camera's player, 2 the spot, 3 the city's page. */
	@Test
	public void bannerOpensByItsType() {
		Wait.server();
		JdskTourismActivity spots = Robolectric.buildActivity(JdskTourismActivity.class).setup().get();
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) spots
				.findViewById(R.id.tourism_jdsk_bannerviewpager);
		// The pager's adapter is set only after the banners arrive.
		Wait.until(() -> pager.getAdapter() != null);
		String[] opens = { PlayActivity.class.getName(), ScenicSpotTourismActivity.class.getName(),
				CityTourismActivity.class.getName() };
		// Page i is built directly through instantiateItem, so no swiping is needed. Pages 0, 1
		// and 2 carry types 1, 2 and 3, matching the order of opens.
		for (int i = 0; i < opens.length; i++) {
			View page = (View) pager.getAdapter().instantiateItem(pager, i);
			page.findViewById(R.id.glo_city_banner_img).performClick();
			// Banner taps start from the application context, so the intent is looked up on the
			// application's shadow, not the activity's.
			assertEquals(opens[i], shadowOf(spots.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A tap on the banner above the recommended spots, outside its picture, opens nothing. */
	@Test
	public void tapOnTheBannerHeaderOpensNothing() {
		Wait.server();
		JdskTourismActivity spots = Robolectric.buildActivity(JdskTourismActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) spots.findViewById(R.id.tourism_jdsk_listview)).getRefreshableView();
		Wait.until(() -> count(list) == 10);
		// Position 0 is the banner header. It is clicked with no view, and the spot-list click
		// handler opens nothing for it.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(spots).getNextStartedActivity());
	}
}
