/*
 * Both tests build PlayActivity directly from an intent carrying a GlobalEyeEntity parsed from
 * JSON, in the shape a spot's list hands over, without navigating to it. The entity's
 * vlcplayerversion picks the path. "1" loads, hides the loading layout and lets the share button
 * open the share board. "0" stays loading, and a share tap only gives the please-wait toast.
 * Wait.server() is called first in each test, before any activity is built. The board is found
 * through the latest dialog that Robolectric recorded.
 */
package cn.welravia.external.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.tourism.activity.PlayActivity;
import testsupport.Wait;

/** A spot's camera plays (its address asked of the gateway) and its snapshot is uploaded and offered on the share board. */
@RunWith(RobolectricTestRunner.class)
public class PlaySnapshotShareTest {

	@Test
	public void playingCameraSharesASnapshot() {
		// Called before the player is built, so the player's first requests come after it.
		Wait.server();
		// External storage is reported as mounted here, where the snapshot is taken. The
		// old-player test never reaches the snapshot and leaves it unset.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the camera as a spot's list (/action/showMult) hands it to the player
		GlobalEyeEntity camera = new Gson().fromJson("{\"geyeId\":1001,\"puName\":\"三坊七巷南后街\",\"actionId\":101,"
				+ "\"vlcplayerversion\":\"1\",\"highflag\":1,\"intro\":\"南后街全景，坊巷入口。\"}", GlobalEyeEntity.class);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
				new Intent().putExtra("k_video_entity", camera)).setup().get();
		// Sharing is only tried once the video has loaded, because before that the share tap takes
		// the please-wait path shown in the second test.
		Wait.until(() -> play.videoLoadComplete);
		assertEquals(View.GONE, play.findViewById(R.id.loadingLayout).getVisibility());

		play.findViewById(R.id.share).performClick();
		// The board appears only after the snapshot step, so the test polls for the dialog instead
		// of checking right after the click.
		Wait.until(() -> board() != null);
		// the five platforms and 随手拍
		assertEquals(6, board().getAdapter().getCount());
	}

	@Test
	public void oldPlayerStaysLoadingAndRefusesTheShare() {
		Wait.server();
		// a city's page opens any camera; one of the older player version plays through LibVLC
		GlobalEyeEntity camera = new Gson().fromJson("{\"geyeId\":1002,\"puName\":\"三坊七巷衣锦坊\",\"actionId\":101,"
				+ "\"vlcplayerversion\":\"0\",\"highflag\":0}", GlobalEyeEntity.class);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
				new Intent().putExtra("k_video_entity", camera)).setup().get();
		// No wait is needed, because a camera of this version never clears the loading layout
		// during the test.
		assertEquals(View.VISIBLE, play.findViewById(R.id.loadingLayout).getVisibility());
		play.findViewById(R.id.share).performClick();
		assertEquals(play.getString(R.string.tourism_please_wait_loading), ShadowToast.getTextOfLatestToast());
		// Besides the toast, no dialog of any kind was shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Returns null until any dialog exists. The grid id comes from the photo module's R, because
	 * the share board's layout is defined there.
	 */
	private static GridView board() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : (GridView) d.findViewById(cn.welravia.external.photo.R.id.custom_share_platform_gridview);
	}
}
