package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.photo.activity.PhotoCommentActivity;
import cn.welravia.external.photo.activity.PhotoCommentPublishActivity;
import cn.welravia.external.photo.activity.PhotoDetailActivity;
import cn.welravia.external.photo.activity.PhotoFullScreenActivity;
import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.datamgr.CommentMgr;
import cn.welravia.external.photo.widget.DetailImageView;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.photo.wiget.GestureImageView;
import testsupport.FreshSingletons;
import testsupport.Wait;

/** A photo's detail from the latest feed: comments, a new comment, vote, favourite, full screen with save and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void commentVoteFavouriteAndSaveFullScreen() {
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> latest.getAdapter() != null && latest.getAdapter().getCount() >= 3);
		int row = PhotoHomeTest.rowOf(latest, "公交司机帮老人上车");
		latest.getAdapter().getView(row, null, latest).findViewById(R.id.comment_layer).performClick();
		PhotoCommentActivity comments = Robolectric.buildActivity(PhotoCommentActivity.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		ListView commentList = (ListView) comments.findViewById(R.id.comment_list);
		Wait.until(() -> commentList.getAdapter().getCount() == 1);
		// back from another photo's comments, that photo's row is updated, not the first row
		String top = ((TextView) latest.getAdapter().getView(0, null, latest).findViewById(R.id.title)).getText().toString();
		latest.getAdapter().getView(PhotoHomeTest.rowOf(latest, "闽江夜色"), null, latest).findViewById(R.id.comment_layer).performClick();
		Intent other = shadowOf(home).getNextStartedActivityForResult().intent;
		PhotoCommentActivity otherComments = Robolectric.buildActivity(PhotoCommentActivity.class, other).setup().get();
		otherComments.onBackPressed();
		shadowOf(home).receiveResult(other, shadowOf(otherComments).getResultCode(), shadowOf(otherComments).getResultIntent());
		assertEquals(top, ((TextView) latest.getAdapter().getView(0, null, latest).findViewById(R.id.title)).getText().toString());

		latest.getAdapter().getView(row, null, latest).performClick();
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		Wait.until(() -> "1".equals(text(detail, R.id.comment_count)));
		assertEquals("8", text(detail, R.id.detail_praise_count));
		detail.findViewById(R.id.detail_praise_layout).performClick();
		detail.findViewById(R.id.detail_collect_layout).performClick();
		Wait.until(() -> "9".equals(text(detail, R.id.detail_praise_count)) && "1".equals(text(detail, R.id.detail_collect_count)));

		detail.findViewById(R.id.detail_comment_layout).performClick();
		Intent publish = shadowOf(detail).getNextStartedActivityForResult().intent;
		PhotoCommentPublishActivity writer = Robolectric.buildActivity(PhotoCommentPublishActivity.class, publish).setup().get();
		((TextView) writer.findViewById(R.id.comment_content)).setText("拍得真好");
		writer.findViewById(R.id.comment_publish).performClick();
		Wait.until(writer::isFinishing);
		shadowOf(detail).receiveResult(publish, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
		Wait.until(() -> "2".equals(text(detail, R.id.comment_count)));
		// the new comment is the user's own, first, and can be deleted (the seed comment can't)
		ListView detailComments = ((PullToRefreshListView) detail.findViewById(R.id.detail_comment_list)).getRefreshableView();
		android.view.View own = detailComments.getAdapter().getView(1, null, detailComments);
		assertEquals("我", ((TextView) own.findViewById(R.id.comment_username)).getText().toString());
		assertEquals(android.view.View.GONE, detailComments.getAdapter().getView(2, null, detailComments)
				.findViewById(R.id.comment_delete).getVisibility());
		own.findViewById(R.id.comment_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.welravia.config.R.id.dialog_btn_sure).performClick();
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("点赞，正能量", ((TextView) detailComments.getAdapter().getView(1, null, detailComments)
				.findViewById(R.id.comment_content)).getText().toString());

		DetailImageView image = (DetailImageView) detail.findViewById(R.id.detail_image);
		Wait.until(() -> image.isSuccess);
		image.performClick();
		PhotoFullScreenActivity full = Robolectric.buildActivity(PhotoFullScreenActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GestureImageView big = (GestureImageView) full.findViewById(R.id.image);
		Wait.until(() -> big.getImageBitmap() != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		full.findViewById(R.id.photo_save_as).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到："));

		full.findViewById(R.id.photo_share_to).performClick();
		GridView board = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_share_platform_gridview);
		assertEquals(5, board.getAdapter().getCount());
		board.performItemClick(board.getAdapter().getView(0, null, board), 0, 0);
		Wait.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A finger pulling the list down from its top. */
	private static void pullDown(PullToRefreshListView view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 410, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 410, 0));
	}

	@Test
	public void commentPullWhileOfflineLetsGoOfTheHeader() {
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> latest.getAdapter() != null && latest.getAdapter().getCount() >= 3);
		latest.getAdapter().getView(PhotoHomeTest.rowOf(latest, "闽江夜色"), null, latest).performClick();
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		Wait.until(() -> detail.findViewById(R.id.detail_comment_empty).getVisibility() == android.view.View.VISIBLE);
		PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.detail_comment_list);

		// offline a pull sends nothing; the header must let go, or the list takes no later pull
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pullDown(pull);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(false, pull.isRefreshing());

		// back online the next pull is taken and loads the comments again
		shadowOf(cm).setActiveNetworkInfo(online);
		pullDown(pull);
		assertEquals(true, pull.isRefreshing());
		Wait.until(() -> !pull.isRefreshing());
	}

	@Test
	public void closedDetailLeavesNoCommentObserver() throws Exception {
		PhotoGlobalMainActivity home = PhotoHomeTest.openHome();
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> latest.getAdapter() != null && latest.getAdapter().getCount() >= 3);
		int before = FreshSingletons.observers(CommentMgr.getInstance()).size();
		latest.getAdapter().getView(PhotoHomeTest.rowOf(latest, "闽江夜色"), null, latest).performClick();
		ActivityController<PhotoDetailActivity> detail = Robolectric.buildActivity(PhotoDetailActivity.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup();
		assertEquals(before + 1, FreshSingletons.observers(CommentMgr.getInstance()).size());
		detail.get().finish();
		detail.pause().stop().destroy();
		assertEquals(before, FreshSingletons.observers(CommentMgr.getInstance()).size());
	}
}
