/*
 * Starts CommonListActivity with the intent extras the traffic widget uses, waits for the camera
 * list from the server, and drives the all, common and search tabs through button clicks. Results
 * are read from the count text and from rows built by the list adapter. The first test follows a
 * favourite from the all tab into the common tab, and row taps into VLC or an error toast. The
 * others cover opening in search mode, and a race between the search and the all-list load. The
 * test orders that race by hand through a held AsyncTask executor.
 */
package com.welravia.zhcity.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.config.R;
import testsupport.Wait;
import vlc.android.VLC;

/**
 * The traffic camera list, opened as the traffic widget's "all scenes" opens it: the area's cameras come
 * from the camera server as XML; one is kept as a favourite in the local table and the common tab shows
 * it; a tap plays an online camera through the player, an offline one has no stream.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonListActivityTest {

	@Test
	public void listsKeepsAFavouriteAndPlays() {
		Wait.server();
		Intent in = new Intent().putExtra("EYE_TYPE", 1).putExtra("AREA_CODE", "350100")
				.putExtra("OPEN_ALL_USED", true).putExtra("CITY_NAME", "福州");
		CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class, in).setup().get();
		TextView count = (TextView) a.findViewById(R.id.result_tv);
		// The count text changes only when a list load completes, so it is the signal the wait
		// polls.
		Wait.until(() -> "共 3 个摄像头".equals(count.getText().toString()));
		assertEquals("福州实时路况查询", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());

		ListView list = (ListView) a.findViewById(R.id.main_lv);
		// getView builds the row straight from the adapter, so no layout pass is needed; position
		// 1 is the camera whose add button is tapped.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("八一七北路南门兜(全景)", ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());
		row.findViewById(R.id.item_add_btn).performClick();

		a.findViewById(R.id.common_switch_btn).performClick();
		// Asserted without a wait: switching to the common tab has already updated the count when
		// the click returns.
		assertEquals("共 1 个摄像头", count.getText().toString());
		View fav = list.getAdapter().getView(0, null, list);
		// the local table keeps no picture flags, so a favourite shows its bare name
		assertEquals("八一七北路南门兜", ((TextView) fav.findViewById(R.id.item_name_tv)).getText().toString());

		a.findViewById(R.id.all_switch_btn).performClick();
		assertEquals("共 3 个摄像头", count.getText().toString());
		// Row 0 is an online camera, so its tap starts VLC with the rtsp extra checked below.
		list.performItemClick(null, 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(VLC.class.getName(), play.getComponent().getClassName());
		assertEquals("rtsp://pss-host.example:554/live/350100-0001-1", play.getStringExtra("rtsp"));
		// the old player (LibVLC stand-in: plays nothing) stays on its loading view; back closes it
		VLC vlc = Robolectric.buildActivity(VLC.class, play).setup().get();
		assertEquals(View.VISIBLE, vlc.findViewById(cn.welravia.wisdom.city.R.color.common_text_color_content).getVisibility());
		assertEquals(View.GONE, vlc.findViewById(cn.welravia.wisdom.city.R.color.button_background__transparent).getVisibility());
		assertEquals("视频加载中…", ((TextView) vlc.findViewById(cn.welravia.wisdom.city.R.color.common_text_color_when)).getText().toString());
		vlc.findViewById(cn.welravia.road.R.color.brown_c97f00).performClick();
		assertTrue(vlc.isFinishing());

		// Row 2 has no stream, so the tap shows this toast instead of starting the player.
		list.performItemClick(null, 2, 2);
		assertEquals("查询Vau地址错误", ShadowToast.getTextOfLatestToast());
	}

	/** The widget's search opens the list on the search tab with the cameras whose name holds the key. */
	@Test
	public void searchListsTheMatchingCameras() {
		Wait.server();
		Intent in = new Intent().putExtra("EYE_TYPE", 1).putExtra("AREA_CODE", "350100").putExtra("SEARCH_KEY", true)
				.putExtra("PU_NAME", "南门").putExtra("CITY_NAME", "福州");
		CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class, in).setup().get();
		TextView count = (TextView) a.findViewById(R.id.result_tv);
		Wait.until(() -> "共 1 个摄像头".equals(count.getText().toString()));
		// Opening with SEARCH_KEY selects the search tab, which leaves its own button disabled.
		assertEquals(false, a.findViewById(R.id.search_switch_btn).isEnabled());
		ListView list = (ListView) a.findViewById(R.id.main_lv);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("八一七北路南门兜(全景)", ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());
	}

	/** "All" tapped while the search still loads, the search answering first: the search tab keeps the search's cameras. */
	@Test
	public void searchTabKeepsItsResultAfterAllIsTapped() {
		Wait.server();
		List<Runnable> held = new ArrayList<Runnable>();
		// Every AsyncTask is held in the list instead of running, so the test decides which of the
		// two loads completes first.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Intent in = new Intent().putExtra("EYE_TYPE", 1).putExtra("AREA_CODE", "350100").putExtra("SEARCH_KEY", true)
				.putExtra("PU_NAME", "南门").putExtra("CITY_NAME", "福州");
		CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class, in).setup().get();
		a.findViewById(R.id.all_switch_btn).performClick();
		held.get(0).run(); // the search
		// Idling the main looper delivers the search's result to the screen before the all-list
		// task runs.
		shadowOf(Looper.getMainLooper()).idle();
		held.get(1).run(); // the list "all" asked for
		shadowOf(Looper.getMainLooper()).idle();
		// Switching back must show the search's one camera, not the three from the all-list result
		// that arrived later.
		a.findViewById(R.id.search_switch_btn).performClick();
		assertEquals("共 1 个摄像头", ((TextView) a.findViewById(R.id.result_tv)).getText().toString());
	}
}
