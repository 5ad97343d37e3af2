/*
 * Every test reaches the player the way a user does, so each step depends on the one before it.
 * The tourism screen comes from the menu, then the spots tab, a pull-up for the last spot, the
 * spot's camera list, and finally a camera row. Robolectric only records the activities that get
 * started, so next() takes the recorded intent, checks where it points and builds that activity by
 * hand. Data from the test server arrives asynchronously, so Wait.until polls for each list, title
 * or flag before anything is asserted on it. openSpot reuses the static helpers of
 * TourismMainActivityTest to get as far as the spot page.
 */
package cn.welravia.external.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.tourism.activity.JdskTourismActivity;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.adapter.AboutListAdapter;
import cn.welravia.external.tourism.hour24.Hour24PhotoActivity;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import testsupport.Wait;

/**
 * A spot's camera opens the live player and plays: its intro, its comments (a preset phrase is sent once
 * the user has logged in), the button to its 24-hour photos, and the cameras around it, each of which plays
 * in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/**
	 * Takes the latest intent the given activity started, fails unless it targets cls, and then
	 * builds that activity through setup(). Each call uses up the recorded intent. If nothing was
	 * started, the intent is null and the call ends in a NullPointerException rather than an
	 * assertion failure.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Searches the view tree depth-first for the first ListView whose adapter is an instance of
	 * adapterClass, and returns null when none matches. The nearby-cameras list inside the pager
	 * is found by its adapter type in this way, not by id.
	 */
	private static ListView find(View v, Class<?> adapterClass) {
		if (v instanceof ListView && adapterClass.isInstance(((ListView) v).getAdapter())) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			// Children are visited in index order, so when several lists match, the earliest one
			// in the tree wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i), adapterClass);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** 三坊七巷's page from the spots tab of the tourism screen that the 旅游 cell opens, once its two cameras are listed. */
	private static ScenicSpotTourismActivity openSpot() throws Exception {
		// currentTab starts the spots tab's own intent, because the tab host shown under
		// Robolectric runs no activity inside the tab.
		JdskTourismActivity spots = TourismMainActivityTest.currentTab(TourismMainActivityTest.fromMenu(), JdskTourismActivity.class);
		ListView list = ((PullToRefreshListView) spots.findViewById(R.id.tourism_jdsk_listview)).getRefreshableView();
		// The first page must hold all ten spots before lastSpotTapped pulls up and waits for the
		// eleventh.
		Wait.until(() -> TourismMainActivityTest.count(list) == 10);
		ScenicSpotTourismActivity spot = Robolectric.buildActivity(ScenicSpotTourismActivity.class,
				TourismMainActivityTest.lastSpotTapped(spots)).setup().get();
		ListView cameras = (ListView) spot.findViewById(R.id.tourism_scenicspot_listview);
		// The tests rely on row order here: the first camera plays in the new player, and the
		// second is the one only the old player could show.
		Wait.until(() -> TourismMainActivityTest.count(cameras) == 2);
		return spot;
	}

	@Test
	public void cameraShowsIntroCommentsAndNearbyCameras() throws Exception {
		ScenicSpotTourismActivity spot = openSpot();
		final ListView cameras = (ListView) spot.findViewById(R.id.tourism_scenicspot_listview);
		// The list's adapter counts header rows, so the first camera sits at the header count. The
		// same header-inclusive index is used both to build the row and to click it.
		int first = cameras.getHeaderViewsCount();
		cameras.performItemClick(cameras.getAdapter().getView(first, null, cameras), first, first);
		final PlayActivity play = next(spot, PlayActivity.class);
		assertEquals("三坊七巷南后街", ((TextView) play.findViewById(R.id.video_title)).getText().toString());
		assertEquals("南后街全景，坊巷入口。", ((TextView) play.findViewById(R.id.des_text)).getText().toString());
		// The loading layout is hidden once the video has loaded, so the comments are only waited
		// for after that.
		Wait.until(() -> play.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);

		final ListView comments = ((PullToRefreshListView) play.findViewById(R.id.comment_list)).getRefreshableView();
		final LinearLayout phrases = (LinearLayout) play.findViewById(R.id.first_line);
		// The preset phrases and the two existing comments load separately, so all three
		// conditions are polled together.
		Wait.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2 && phrases.getChildCount() > 0);
		TextView phrase = (TextView) phrases.getChildAt(0);
		assertEquals("风景真美", phrase.getText().toString());
		// As a visitor, the tap opens the login screen instead of posting the phrase.
		phrase.performClick();
		LoginActivity login = next(play, LoginActivity.class);
		((EditText) login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_mobile)).setText("13800000001");
		((EditText) login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_password)).setText("secret1");
		login.findViewById(cn.welravia.wisdom.city.v6.R.id.login_btn).performClick();
		// The login activity finishes only after the login succeeds. The same phrase view is then
		// tapped again on the still-living player.
		Wait.until(login::isFinishing);
		phrase.performClick();
		// The count goes from two to three, and the new comment is read at position 0, which shows
		// that the newest comment is listed first.
		Wait.until(() -> comments.getAdapter().getCount() == 3);
		assertEquals("风景真美", ((TextView) comments.getAdapter().getView(0, null, comments)
				.findViewById(R.id.tourism_comment_content)).getText().toString());

		// A click on R.id.comment is what brings up the pager page with the AboutListAdapter list.
		// find is repeated inside the wait because both the page and its rows arrive later.
		play.findViewById(R.id.comment).performClick();
		Wait.until(() -> find(play.findViewById(R.id.under_view_pager), AboutListAdapter.class) != null
				&& find(play.findViewById(R.id.under_view_pager), AboutListAdapter.class).getAdapter().getCount() > 0);
		ListView nearby = find(play.findViewById(R.id.under_view_pager), AboutListAdapter.class);
		assertEquals(4, nearby.getAdapter().getCount());

		play.findViewById(R.id.hours).performClick();
		// The 24-hour photo screen is not built here; only its target and the k_eye_id it carries
		// are checked. That id matches the geyeId 1001 used for this camera in
		// PlaySnapshotShareTest.
		Intent hours = shadowOf(play).getNextStartedActivity();
		assertEquals(Hour24PhotoActivity.class.getName(), hours.getComponent().getClassName());
		assertEquals("1001", hours.getStringExtra("k_eye_id"));

		// a camera around it plays in its place, over the transport its play address names
		nearby.performItemClick(null, 2, 2);
		// The title switches as soon as the item is clicked, while the new stream's load is
		// awaited separately through videoLoadComplete.
		assertEquals("西湖公园开化屿", ((TextView) play.findViewById(R.id.video_title)).getText().toString());
		Wait.until(() -> play.videoLoadComplete);
	}

	/** Full screen turns the picture landscape on its own, with the button back, which turns it back to the page with its tabs. */
	@Test
	public void fullScreenAndBack() throws Exception {
		ScenicSpotTourismActivity spot = openSpot();
		ListView cameras = (ListView) spot.findViewById(R.id.tourism_scenicspot_listview);
		int first = cameras.getHeaderViewsCount();
		cameras.performItemClick(cameras.getAdapter().getView(first, null, cameras), first, first);
		// The controller is kept, unlike in next(), so that configuration changes can be driven on
		// the same player.
		ActivityController<PlayActivity> player = Robolectric
				.buildActivity(PlayActivity.class, shadowOf(spot).getNextStartedActivity()).setup();
		player.get().findViewById(R.id.full_screen).performClick();
		// Requesting landscape only records the orientation. The test then sets the qualifiers
		// itself and calls configurationChange, which makes the layout actually switch.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.get().getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		player.configurationChange();
		// The activity is read again from the controller, because the configuration change may
		// have recreated it.
		PlayActivity full = player.get();
		// The landscape layout has no pager, so the intro and comment tabs are gone in full
		// screen.
		assertNull(full.findViewById(R.id.under_view_pager));
		assertEquals("三坊七巷南后街", ((TextView) full.findViewById(R.id.video_title)).getText().toString());
		Wait.until(() -> full.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
		View back = full.findViewById(R.id.zoom_in);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, full.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		player.configurationChange();
		// Back in portrait, the recreated page has its pager again.
		assertNotNull(player.get().findViewById(R.id.under_view_pager));
	}

	/** A camera that only the old player could show is not opened: the list says so and starts nothing. */
	@Test
	public void oldPlayerCameraIsNotOpened() throws Exception {
		ScenicSpotTourismActivity spot = openSpot();
		final ListView cameras = (ListView) spot.findViewById(R.id.tourism_scenicspot_listview);
		// The second data row is the camera that only the old player could show.
		int second = cameras.getHeaderViewsCount() + 1;
		cameras.performItemClick(cameras.getAdapter().getView(second, null, cameras), second, second);
		assertNull(shadowOf(spot).getNextStartedActivity());
		// The list refuses the camera with the RTSP play error toast and starts no player at all.
		assertEquals(spot.getString(R.string.glo_rtsp_play_error), ShadowToast.getTextOfLatestToast());
	}
}
