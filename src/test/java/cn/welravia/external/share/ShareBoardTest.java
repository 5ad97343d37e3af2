package cn.welravia.external.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.CustomUmengSharePhotoActivity;
import cn.welravia.external.photo.activity.PhotoPublishSubjectActivity;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import testsupport.Locating;
import testsupport.Wait;

/** The share board as the traffic camera screen opens it (a road picture, with 随手拍), published as a road photo. */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardTest {

	/** What the share board's 随手拍 starts for a picture of that share type: the photo share screen. */
	private static Intent sharedPhoto(String shareType) throws Exception {
		Wait.server();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustomSocialShareEntity entity = new CustomSocialShareEntity();
		entity.shareTitle = "五一路口";
		entity.shareContent = "五一路口";
		entity.imageByte = Files.readAllBytes(Paths.get("stubs/data/photo/photo.png"));
		entity.shareSource = "五一路口";
		entity.cityCode = "3501";
		entity.shareType = shareType;
		entity.mobile = "13800000000";
		CustomSocialShare.shareImagePlatform(host, entity, true);
		GridView board = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_share_platform_gridview);
		assertEquals(6, board.getAdapter().getCount());
		board.performItemClick(board.getAdapter().getView(5, null, board), 5, 5);

		Intent photo = shadowOf(host).getNextStartedActivity();
		assertEquals(CustomUmengSharePhotoActivity.class.getName(), photo.getComponent().getClassName());
		return photo;
	}

	@Test
	public void roadPictureGoesToThePhotoServiceWithItsCondition() throws Exception {
		CustomUmengSharePhotoActivity share = Robolectric.buildActivity(CustomUmengSharePhotoActivity.class, sharedPhoto("1")).setup().get();
		Wait.until(() -> share.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
		assertEquals(View.GONE, share.findViewById(R.id.load_error).getVisibility());
		assertEquals("五一路口", ((TextView) share.findViewById(R.id.share_location)).getText().toString());
		share.findViewById(R.id.photo_share_publish).performClick();
		assertEquals("请选择交通情况", ShadowToast.getTextOfLatestToast());

		share.findViewById(R.id.share_road_block).performClick();
		share.findViewById(R.id.share_specialtopic).performClick();
		Intent choose = shadowOf(share).getNextStartedActivityForResult().intent;
		PhotoPublishSubjectActivity subjects = Robolectric.buildActivity(PhotoPublishSubjectActivity.class, choose).setup().get();
		ListView list = (ListView) subjects.findViewById(R.id.specialtopic_list);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(share).receiveResult(choose, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
		share.findViewById(R.id.photo_share_publish).performClick();
		Wait.until(share::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
	}

	/** A picture shared from the tourism list is located; closed before its location has come, the screen leaves no callback. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		Locating.closedBeforeTheLocationLeavesNoCallback(Robolectric.buildActivity(CustomUmengSharePhotoActivity.class, sharedPhoto("3")).setup());
	}
}
