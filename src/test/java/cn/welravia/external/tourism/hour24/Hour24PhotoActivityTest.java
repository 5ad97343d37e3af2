/*
 * Starts Hour24PhotoActivity with the same extras as the player's 24-hour photo button and waits
 * until today's fragment holds photos. It then opens the first photo's PhotoInfoActivity from the
 * recorded intent, saves it and opens the share board. today() reads the activity's mAdapter and
 * the fragment's mListView fields directly, so it returns null until that list exists and has
 * rows.
 */
package cn.welravia.external.tourism.hour24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.tourism.R;
import cn.welravia.wisdom.photo.wiget.GestureImageView;
import testsupport.Wait;

/** The player's 24-hour photos: today's hourly snapshots, one opened full screen, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class Hour24PhotoActivityTest {

	@Test
	public void todaysPhotoOpensSavesAndShares() {
		Wait.server();
		// External storage is reported as mounted before any activity is built, ahead of the save
		// step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the extras of the player's "24小时照片" button
		Hour24PhotoActivity hours = Robolectric.buildActivity(Hour24PhotoActivity.class,
				new Intent().putExtra("k_eye_id", "1001").putExtra("k_eye_name", "三坊七巷南后街")).setup().get();
		// The hourly list loads asynchronously; today() stays null until it has at least one row.
		Wait.until(() -> today(hours) != null);
		ListView list = today(hours);
		// the newest snapshot first, this hour's, its time of day shown
		String hour = new java.text.SimpleDateFormat("HH:00:00").format(new java.util.Date());
		assertEquals(hour, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.date)).getText().toString());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent open = shadowOf(hours).getNextStartedActivity();
		assertEquals(PhotoInfoActivity.class.getName(), open.getComponent().getClassName());
		PhotoInfoActivity info = Robolectric.buildActivity(PhotoInfoActivity.class, open).setup().get();
		GestureImageView photo = (GestureImageView) info.findViewById(R.id.photo);
		// The full-size bitmap is loaded before the save is tried.
		Wait.until(() -> photo.getImageBitmap() != null);
		info.findViewById(R.id.download).performClick();
		// Only the start of the toast text is compared.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片保存成功"));
		info.findViewById(R.id.share).performClick();
		GridView board = (GridView) ShadowDialog.getLatestDialog()
				.findViewById(cn.welravia.external.photo.R.id.custom_share_platform_gridview);
		// Six share targets, the same count as the player's share board.
		assertEquals(6, board.getAdapter().getCount());
	}

	/** Today's page (the pager opens on it) once its list has come. */
	private static ListView today(Hour24PhotoActivity hours) {
		// Page 2 of the pager adapter is taken as today's page. The fragment's list and its
		// adapter are both checked for null, because they are set only as the page is created and
		// loaded.
		Hour24PhotoFragment f = (Hour24PhotoFragment) hours.mAdapter.getItem(2);
		return f.mListView != null && f.mListView.getAdapter() != null && f.mListView.getAdapter().getCount() > 0
				? f.mListView : null;
	}
}
