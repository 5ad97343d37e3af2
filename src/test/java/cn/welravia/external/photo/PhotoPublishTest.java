package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.activity.PhotoPublishActivity;
import cn.welravia.external.photo.activity.PhotoPublishSubjectActivity;
import cn.welravia.widget.PullToRefreshListView;
import testsupport.Locating;
import testsupport.Wait;

/** Publishing a photo picked from the album, with a subject and a post to Sina, then seeing it in Mine. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPublishTest {

	/** What the photo home starts for a photo picked from the album: the publish screen. */
	private static Intent publishOfAnAlbumPhoto(PhotoGlobalMainActivity home) throws Exception {
		File picked = new File(home.getFilesDir(), "picked.png");
		Files.copy(Paths.get("stubs/data/photo/photo.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
		home.findViewById(R.id.photo_photograph_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_alert_album).performClick();
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void albumPhotoIsUploadedPublishedAndPosted() throws Exception {
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		PhotoPublishActivity publish = Robolectric.buildActivity(PhotoPublishActivity.class, publishOfAnAlbumPhoto(home)).setup().get();
		((TextView) publish.findViewById(R.id.share_content)).setText("台江步行街夜景");
		assertEquals("还可以输入133字", ((TextView) publish.findViewById(R.id.share_content_count)).getText().toString());

		publish.findViewById(R.id.share_specialtopic).performClick();
		Intent choose = shadowOf(publish).getNextStartedActivityForResult().intent;
		PhotoPublishSubjectActivity subjects = Robolectric.buildActivity(PhotoPublishSubjectActivity.class, choose).setup().get();
		ListView list = (ListView) subjects.findViewById(R.id.specialtopic_list);
		Wait.until(() -> list.getAdapter().getCount() == 3);
		// the road subject, whose photos no other test counts (PhotoSubjectTest counts 城市风光's)
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		shadowOf(publish).receiveResult(choose, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
		assertEquals("路况随手拍", ((TextView) publish.findViewById(R.id.share_specialtopic)).getText().toString());

		publish.findViewById(R.id.photo_share_sina).performClick();
		Wait.until(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
		publish.findViewById(R.id.photo_share_publish).performClick();
		Wait.until(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.photo_fourth_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mine = ((PullToRefreshListView) home.findViewById(R.id.photo_my_shoot_listview)).getRefreshableView();
		Wait.until(() -> mine.getAdapter().getCount() > 1);
		TextView verify = (TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.photo_verify);
		assertEquals("审核中", verify.getText().toString());
	}

	/** Closed before its location has come, the publish screen leaves no callback on the shared location client. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		Locating.closedBeforeTheLocationLeavesNoCallback(Robolectric.buildActivity(PhotoPublishActivity.class, publishOfAnAlbumPhoto(home)).setup());
	}
}
