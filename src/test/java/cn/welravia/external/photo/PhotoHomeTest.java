/*
 * Checks the city photo home's tabs and its publish entry, always reaching the home the way a user
 * would. The home page's 随手拍 cell yields an intent for ShootActivity, which forwards to
 * PhotoGlobalMainActivity. openHome and rowOf are shared with the package's other photo tests.
 * Lists fill asynchronously, so every assertion follows a Wait.until on an adapter, and each tab
 * click is followed by idling the main looper. The last test never signs in, to check that a pull
 * on the Mine lists ends at once.
 */
package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.activity.PhotoPublishActivity;
import cn.welravia.shoot.ShootActivity;
import cn.welravia.widget.PullToRefreshListView;
import testsupport.Wait;

/** The city photo home, opened as the home's menu item opens it: ShootActivity by class name with the city's extras. */
@RunWith(RobolectricTestRunner.class)
public class PhotoHomeTest {

	/** The row of a list (other tests add photos to the same server) whose title is the given one. */
	static int rowOf(ListView list, String title) {
		// Each row is inflated fresh through getView and its title compared exactly; the first
		// match wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString())) {
				return i;
			}
		}
		// A missing title fails the test with the title in the message instead of returning a
		// sentinel position.
		throw new AssertionError("no row " + title);
	}

	/** Opened from the 随手拍 cell of the Fuzhou home, by a signed-in user. */
	static PhotoGlobalMainActivity openHome() {
		Wait.server();
		// Signs in with this number before the home page cell is tapped, so the menu intent is
		// produced for a signed-in user.
		cn.welravia.road.RoadSupport.login("13800000000");
		Intent menu = cn.welravia.wisdom.city.home.HomePageActivityTest.tapped(1, "随手拍");
		// AccountMgr is logged out only after the menu intent has been taken and before
		// ShootActivity is built from it.
		cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication());
		ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, menu).setup().get();
		// ShootActivity only routes: the intent it starts must name PhotoGlobalMainActivity, which
		// is built from that intent so it receives the city's extras.
		Intent next = shadowOf(shoot).getNextStartedActivity();
		assertEquals(PhotoGlobalMainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PhotoGlobalMainActivity.class, next).setup().get();
	}

	@Test
	public void latestTabListsTheCitysPhotosNewestFirst() {
		PhotoGlobalMainActivity home = openHome();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		// The wait asks for at least three rows, since the same server may hold more photos than
		// the three compared here.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		assertEquals("福州", ((TextView) home.findViewById(R.id.top_right_title)).getText().toString());
		// Newest first is checked by the relative order of three known titles, not by absolute
		// positions.
		assertTrue(rowOf(list, "公交司机帮老人上车") < rowOf(list, "闽江夜色"));
		assertTrue(rowOf(list, "闽江夜色") < rowOf(list, "三坊七巷的清晨"));
	}

	@Test
	public void subjectHotAndMineTabsThenTheAlbumOpensPublishing() {
		PhotoGlobalMainActivity home = openHome();
		home.findViewById(R.id.photo_second_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView subjects = (GridView) home.findViewById(R.id.gridview);
		// The subject tab's grid holds exactly three subjects, and the first one's label must be
		// 城市风光.
		Wait.until(() -> subjects.getAdapter().getCount() == 3);
		assertEquals("城市风光", ((TextView) subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.content)).getText().toString());

		home.findViewById(R.id.photo_third_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The hot tab's grid uses the framework id android.R.id.list, not an app id.
		GridView hot = (GridView) home.findViewById(android.R.id.list);
		Wait.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 3);
		// The first hot cell shows 12 in ding_count, the top vote count.
		assertEquals("12", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.ding_count)).getText().toString());

		home.findViewById(R.id.photo_fourth_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mine = ((PullToRefreshListView) home.findViewById(R.id.photo_my_shoot_listview)).getRefreshableView();
		Wait.until(() -> mine.getAdapter().getCount() > 0);
		// Called only for its AssertionError: this passes when the user's own list contains the
		// title.
		rowOf(mine, "三坊七巷的清晨");

		home.findViewById(R.id.photo_photograph_layout).performClick();
		// The photograph button opens a dialog; its album choice starts an ACTION_PICK for a
		// result.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_alert_album).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick with a file URI must make the home start PhotoPublishActivity.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
		assertEquals(PhotoPublishActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void latestRowsNameOtherUsersByTheirName() {
		PhotoGlobalMainActivity home = openHome();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		View row = list.getAdapter().getView(rowOf(list, "闽江夜色"), null, list);
		assertEquals("陈女士", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
	}

	/** A pull down as the finger makes it: down, a drag past the tip's height, up. */
	private static void pullDown(View pull) {
		// All events share down time and event time t; x stays at mid-width while y goes from 5 to
		// 400, a 395-pixel drag before ACTION_UP.
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		// Each pair is {action, y}; the action is held as a float in the array and cast back to
		// int for MotionEvent.obtain.
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200},
				{MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
		}
	}

	@Test
	public void mineTabWithoutLoginEndsEachPull() {
		// There is no RoadSupport.login here, so the Mine tab opens with nobody signed in.
		Wait.server();
		Intent menu = cn.welravia.wisdom.city.home.HomePageActivityTest.tapped(1, "随手拍");
		ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, menu).setup().get();
		PhotoGlobalMainActivity home = Robolectric.buildActivity(PhotoGlobalMainActivity.class,
				shadowOf(shoot).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.photo_fourth_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both Mine lists, the user's photos and the favourites, are pulled in turn.
		for (int id : new int[] {R.id.photo_my_shoot_listview, R.id.photo_myfav_listview}) {
			PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(id);
			pullDown(pull);
			// Right after the pull the list must not be refreshing, so without a login each pull
			// is ended at once.
			assertFalse(pull.isRefreshing());
		}
	}
}
