package cn.welravia.external.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.config.R;
import cn.welravia.external.shoot.activity.SendCommentsActivity;
import cn.welravia.external.shoot.activity.SendShootActivity;
import cn.welravia.external.shoot.activity.ShootActivity;
import cn.welravia.external.shoot.activity.ShootComments;
import cn.welravia.external.shoot.activity.ShootDescription;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.utils.ImageLoader;
import cn.welravia.external.xm.shoot.activity.SinaTipocActivity;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.SharedPreferencesUtil;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import testsupport.Sandbox;
import testsupport.Wait;

/** The snapshot module as the 随手拍 cell of the Hangzhou (3301) home opens it: its three lists, a photo's detail, and posting a photo. */
@RunWith(RobolectricTestRunner.class)
public class ShootTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		Wait.server();
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setValue(app, "k_local_city_code", "3301");
	}

	/** Latest lists newest first, ten a page; hottest by votes; mine asks to log in first, then lists the user's. */
	@Test
	public void tabsListLatestHottestAndMine() {
		ShootActivity home = open();
		ListView latest = list(home);
		Wait.until(() -> latest.getAdapter().getCount() == 10);
		assertTrue(number(latest, 0, false) > number(latest, 1, false));

		home.findViewById(R.id.shoot_hot).performClick();
		ListView hot = list(home);
		Wait.until(() -> hot != latest && hot.getAdapter().getCount() == 10);
		assertTrue(number(hot, 0, true) >= number(hot, 1, true) && number(hot, 1, true) >= number(hot, 9, true));

		// Without a phone number the tab stays where it was.
		home.findViewById(R.id.shoot_my).performClick();
		assertEquals(hot, list(home));

		SharedPreferencesUtil.setValue(app, "k_phone_number", "13800000001");
		home.findViewById(R.id.shoot_my).performClick();
		ListView mine = list(home);
		Wait.until(() -> mine != hot && mine.getAdapter().getCount() == 3);
	}

	/** A row opens its detail with its comments; a vote counts once a user; a comment is stored and listed. */
	@Test
	public void detailVotesOnceAndComments() {
		SharedPreferencesUtil.setValue(app, "k_phone_number", "13900000009");
		ShootActivity home = open();
		ListView latest = list(home);
		Wait.until(() -> latest.getAdapter().getCount() == 10);
		int row = 0;
		while (!"2011".equals(((Shoot) latest.getAdapter().getItem(row)).getGuid())) {
			row++;
		}
		latest.performItemClick(null, row, row);
		Intent open = shadowOf(home).getNextStartedActivity();

		ShootDescription detail = Robolectric.buildActivity(ShootDescription.class, open).setup().get();
		LinearLayout comments = (LinearLayout) detail.findViewById(R.id.shoot_comments_list);
		Wait.until(() -> comments.getChildCount() >= 1 + 1);
		int shown = comments.getChildCount() - 1;

		detail.findViewById(R.id.shoot_save).performClick();
		Wait.until(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.shoot_save).performClick();
		Wait.until(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) detail.findViewById(R.id.comments_edit)).setText("光影不错");
		detail.findViewById(R.id.publish).performClick();
		Wait.until(() -> "评论成功！系统审核后发布！".equals(ShadowToast.getTextOfLatestToast()));

		detail.findViewById(R.id.shoot_comments).performClick();
		ShootComments all = Robolectric.buildActivity(ShootComments.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView allList = (ListView) all.findViewById(R.id.shoot_comments_list);
		Wait.until(() -> allList.getAdapter() != null && allList.getAdapter().getCount() == shown + 1 + 1);
		assertEquals("光影不错", ((cn.welravia.external.shoot.entity.Comment) allList.getAdapter().getItem(0)).getContent());

		// a comment written from the comments screen is the user's, not the photo author's
		all.findViewById(R.id.send_comments).performClick();
		Intent write = shadowOf(all).getNextStartedActivityForResult().intent;
		SendCommentsActivity writer = Robolectric.buildActivity(SendCommentsActivity.class, write).setup().get();
		((EditText) writer.findViewById(R.id.send_comments_content)).setText("再来一张");
		writer.findViewById(R.id.send_comments_ok).performClick();
		Wait.until(writer::isFinishing);
		shadowOf(all).receiveResult(write, shadowOf(writer).getResultCode(), null);
		Wait.until(() -> "再来一张".equals(((cn.welravia.external.shoot.entity.Comment) allList.getAdapter().getItem(0)).getContent()));
		assertEquals("13900000009", ((cn.welravia.external.shoot.entity.Comment) allList.getAdapter().getItem(0)).getMobile());
	}

	/** The "+" screen needs a picture; the camera's picture is uploaded, then the photo is posted and listed. */
	@Test
	public void publishUploadsPictureThenPosts() throws Exception {
		SharedPreferencesUtil.setValue(app, "k_phone_number", "13700000007");
		ShootActivity home = open();
		home.findViewById(R.id.shoot_add).performClick();
		SendShootActivity send = Robolectric.buildActivity(SendShootActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) send.findViewById(R.id.send_shoot_title)).setText("江边落日");
		((EditText) send.findViewById(R.id.send_shoot_content)).setText("傍晚的江面");
		send.findViewById(R.id.send_shoot).performClick();
		assertEquals("图片不存在,请设置图片", ShadowToast.getTextOfLatestToast());

		// The camera writes its picture where the screen asked, then answers OK.
		send.findViewById(R.id.add_picture).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
		File dir = new File(SdCardTool.getSdcardDir() + "/wisdomcity/image/snapshoot/");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "profile.jpg"))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(new File(dir, "send.jpg").exists());

		send.findViewById(R.id.send_shoot).performClick();
		Wait.until(send::isFinishing);
		assertEquals("您的随手拍已成功上传。系统审核后发布！", ShadowToast.getTextOfLatestToast());

		ShootActivity again = open();
		ListView latest = list(again);
		Wait.until(() -> latest.getAdapter().getCount() == 10);
		assertEquals("江边落日", ((Shoot) latest.getAdapter().getItem(0)).getTitle());
	}

	/** A camera that answers with an intent but no thumbnail still has the picture it wrote shown and kept for sending. */
	@Test
	public void cameraAnswerWithoutThumbnailKeepsPicture() throws Exception {
		ShootActivity home = open();
		home.findViewById(R.id.shoot_add).performClick();
		SendShootActivity send = Robolectric.buildActivity(SendShootActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		File dir = new File(SdCardTool.getSdcardDir() + "/wisdomcity/image/snapshoot/");
		dir.mkdirs();
		new File(dir, "send.jpg").delete();

		send.findViewById(R.id.add_picture).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
		try (FileOutputStream out = new FileOutputStream(new File(dir, "profile.jpg"))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, send.findViewById(R.id.img_thumbnail).getVisibility());
		assertTrue(new File(dir, "send.jpg").exists());
	}

	/** The Xiamen module's Sina topic list, once synced, watches its scrolling to load the next page at its end. */
	@Test
	public void sinaTopicsWatchScrollForNextPage() {
		SharedPreferencesUtil.setValue(app, "sina_access_token", "t1");
		SinaTipocActivity topics = Robolectric.buildActivity(SinaTipocActivity.class).setup().get();
		assertEquals(topics, shadowOf((ListView) topics.findViewById(R.id.sina_topic_list)).getOnScrollListener());
	}

	/** A failed topic request says so, and the next scroll to the list's end asks again. */
	@Test
	public void sinaTopicsFailedLoadLetsNextScrollRetry() {
		SharedPreferencesUtil.setValue(app, "sina_access_token", "t1");
		SinaTipocActivity topics = Robolectric.buildActivity(SinaTipocActivity.class).setup().get();
		ListView list = (ListView) topics.findViewById(R.id.sina_topic_list);
		Wait.until(() -> ShadowToast.shownToastCount() == 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Wait.until(() -> ShadowToast.shownToastCount() == 2);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Wait.until(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	/** Opening the topic list asks the Weibo service for the first page of topics. */
	@Test
	public void sinaTopicsFirstQueryAsksForPageOne() throws Exception {
		List<String> pages = new ArrayList<String>();
		Field instance = Weibo.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new Weibo() {
			@Override
			public void request(Context context, String api, String token, String page, AsyncWeiboRunner.RequestListener listener) {
				pages.add(page);
				super.request(context, api, token, page, listener);
			}
		});
		try {
			SharedPreferencesUtil.setValue(app, "sina_access_token", "t1");
			Robolectric.buildActivity(SinaTipocActivity.class).setup();
			assertEquals(Arrays.asList("1"), pages);
		} finally {
			instance.set(null, null);
		}
	}

	/** A picture server that takes the connection but sends nothing gives up on the picture instead of holding the loader. */
	@Test
	public void stalledPictureServerTimesOut() throws Exception {
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread load = new Thread(() -> ImageLoader.getInstance().loadingBitBitmap(app,
					"http://127.0.0.1:" + stalled.getLocalPort() + "/stalled.jpg"));
			load.start();
			load.join(15000);
			assertFalse(load.isAlive());
		}
	}

	/** The module as a tap on the 随手拍 cell of the Hangzhou home opens it, through the menu router. */
	private static ShootActivity open() {
		Intent menu = cn.welravia.wisdom.city.home.HomePageActivityTest.tapped("3301", 1, "随手拍");
		assertEquals(ShootActivity.class.getName(), menu.getComponent().getClassName());
		return Robolectric.buildActivity(ShootActivity.class, menu).setup().get();
	}

	private static int number(ListView list, int row, boolean votes) {
		Shoot shoot = (Shoot) list.getAdapter().getItem(row);
		return Integer.parseInt(votes ? shoot.getVoteCount() : shoot.getGuid());
	}

	private static ListView list(ShootActivity home) {
		return (ListView) home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.shoot_listview);
	}
}
