/*
 * Robolectric tests that walk the Ningde (3509) and Xiamen snapshot screens from their home-screen
 * entries. Each step builds the next activity from the intent the previous one started, so the
 * order of clicks and getNextStartedActivity calls matters: each call takes that intent off the
 * queue. Wait.until polls for results that arrive asynchronously. setUp stores the phone number
 * and city code the screens read. ningdeDetail is shared by both Ningde tests and uses row to find
 * a photo by its guid.
 */
package cn.welravia.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.activity.ShootComments;
import cn.welravia.external.nd.shoot.activity.ShootDescription;
import cn.welravia.external.nd.shoot.activity.SyncSettingActivity;
import cn.welravia.external.xm.shoot.activity.BindNewsAccount;
import cn.welravia.external.xm.shoot.activity.WriteShootComments;
import cn.welravia.snapshot.s3509.HandlyShoot3509;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.city.home.HomePageActivityTest;
import testsupport.Wait;

/** The two older snapshot entries the menu names: the Ningde one (3509) and the Xiamen one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = { testsupport.Sandbox.RealTabActivity.class, testsupport.Sandbox.RealActivityGroup.class,
		testsupport.Sandbox.RealTabHost.class, testsupport.Sandbox.RealTabSpec.class })
public class SnapshotTest {

	// Application context the tests use to write and read shared preferences and resource strings.
	private Context app;

	@Before
	public void setUp() {
		// Readies the stub server before any screen is built, as AppStart does for the launcher.
		Wait.server();
		app = RuntimeEnvironment.getApplication();
		// The stored phone number is what the screens treat as the logged-in user: the Xiamen test
		// expects it as the "mobile" extra, and the no-login test blanks it.
		SharedPreferencesUtil.setValue(app, "k_phone_number", "13600000006");
		// City code 3509 is the Ningde city whose v6 home ningdeDetail taps.
		SharedPreferencesUtil.setValue(app, "k_local_city_code", "3509");
	}

	/** Ningde (3509), from the 随手拍 cell of its v6 home: the city's photo list, a photo with its first comments, a new comment, all comments; Weibo binding can't be had. */
	@Test
	public void ningdeListDetailAndComments() {
		ShootDescription detail = ningdeDetail();
		LinearLayout comments = (LinearLayout) detail.findViewById(R.id.shoot_comments_list);
		// Row count taken before posting, so the wait below can require exactly one added row.
		int before = comments.getChildCount();
		((EditText) detail.findViewById(R.id.comments_edit)).setText("桥很美");
		detail.findViewById(R.id.publish).performClick();
		// The new comment arrives asynchronously; a second row, or none, keeps the wait from
		// passing.
		Wait.until(() -> comments.getChildCount() == before + 1);
		assertEquals("评论成功！系统审核后发布！", ShadowToast.getTextOfLatestToast());
		// the footer under the first comments, "查看更多评论", opens all comments too
		comments.getChildAt(comments.getChildCount() - 1).performClick();
		// getNextStartedActivity takes the footer's intent off the queue, so the intent read
		// further down is the one the shoot_comments click starts.
		assertEquals(ShootComments.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		detail.findViewById(R.id.shoot_comments).performClick();
		ShootComments all = Robolectric.buildActivity(ShootComments.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = (ListView) all.findViewById(R.id.shoot_comments_list);
		// The adapter is set only once the comments load, so it is null-checked before its count
		// is read.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == before + 1);
		// The comment just posted is expected at the top, at index 0.
		assertEquals("桥很美", ((cn.welravia.external.nd.shoot.entity.Comment) list.getAdapter().getItem(0)).getContent());

		// The sync screen is built with no intent; its Weibo button's failure toast is checked
		// right away, with no wait.
		SyncSettingActivity sync = Robolectric.buildActivity(SyncSettingActivity.class).setup().get();
		sync.findViewById(R.id.sina_weibo).performClick();
		assertEquals("同步异常:新浪微博服务不可用", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Xiamen, from the 随手拍 service of its v7 home: the photo list, a comment on a photo, binding a news account (a
	 * wrong password is refused).
	 */
	@Test
	public void xiamenListCommentAndBindAccount() throws Exception {
		Intent menu = cn.welravia.wisdom.city.simico.V7HomeTest.tappedService("随手拍");
		assertEquals(HandlyShoot.class.getName(), menu.getComponent().getClassName());
		// The intent the v7 home's service starts opens this entry activity, which then starts the
		// Xiamen photo list.
		Activity entry = Robolectric.buildActivity(HandlyShoot.class, menu).setup().get();
		Activity home = Robolectric.buildActivity(cn.welravia.external.xm.shoot.activity.HandlyShoot.class,
				shadowOf(entry).getNextStartedActivity()).setup().get();
		ListView photos = (ListView) home.findViewById(R.id.shoot_listview);
		// Six photos mark the list as loaded; before that the count is lower.
		Wait.until(() -> photos.getAdapter().getCount() == 6);
		photos.performItemClick(null, 0, 0);
		Intent write = shadowOf(home).getNextStartedActivity();
		// The comment screen's intent carries the phone number stored in setUp.
		assertEquals("13600000006", write.getStringExtra("mobile"));

		WriteShootComments comment = Robolectric.buildActivity(WriteShootComments.class, write).setup().get();
		((EditText) comment.findViewById(R.id.send_comments_content)).setText("不错");
		comment.findViewById(R.id.send_comments_ok).performClick();
		// The screen finishing is the sign that the comment request returned.
		Wait.until(comment::isFinishing);
		assertEquals("评论成功！系统审核后发布！", ShadowToast.getTextOfLatestToast());

		BindNewsAccount bind = Robolectric.buildActivity(BindNewsAccount.class).setup().get();
		((EditText) bind.findViewById(R.id.account_name)).setText("xmnews01");
		((EditText) bind.findViewById(R.id.account_password)).setText("wrong");
		// A wrong password must first be refused with the failure string before the correct one is
		// tried.
		bind.findViewById(R.id.submit_account).performClick();
		Wait.until(() -> getString(R.string.xm_shoot_bind_account_fail).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) bind.findViewById(R.id.account_password)).setText("xm123456");
		bind.findViewById(R.id.submit_account).performClick();
		// A correct password finishes the screen and stores the binding flag checked below.
		Wait.until(bind::isFinishing);
		assertTrue(SharedPreferencesUtil.getBoolean(app, "k_bind_news_account"));
	}

	/** Ningde (3509): without a phone number, publishing a comment asks for login and sends nothing. */
	@Test
	public void ningdeCommentWithoutLoginIsNotSent() {
		ShootDescription detail = ningdeDetail();

		// The number is cleared after the detail is open, so publish reads the preference at click
		// time.
		SharedPreferencesUtil.setValue(app, "k_phone_number", "");
		((EditText) detail.findViewById(R.id.comments_edit)).setText("没登录的评论");
		detail.findViewById(R.id.publish).performClick();
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the login request (action "k_router_action_type") and not a send.
		assertEquals("k_router_action_type", sent.get(sent.size() - 1).getAction());
		// after login, a comment is sent; the one before it is not
		SharedPreferencesUtil.setValue(app, "k_phone_number", "13600000006");
		((EditText) detail.findViewById(R.id.comments_edit)).setText("登录后的评论");
		detail.findViewById(R.id.publish).performClick();
		// Waits for the success toast of the comment posted after login.
		Wait.until(() -> "评论成功！系统审核后发布！".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.shoot_comments).performClick();
		ShootComments all = Robolectric.buildActivity(ShootComments.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = (ListView) all.findViewById(R.id.shoot_comments_list);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// the newest first, the sent one at the top
		assertEquals("登录后的评论", ((cn.welravia.external.nd.shoot.entity.Comment) list.getAdapter().getItem(0)).getContent());
		// The entry below the sent one must not be the comment typed while logged out, which
		// proves it was never sent.
		assertFalse("没登录的评论".equals(((cn.welravia.external.nd.shoot.entity.Comment) list.getAdapter().getItem(1)).getContent()));
	}

	/** Opens photo 2017 of Ningde's list, from the 随手拍 cell of its v6 home, once its first comment is shown. */
	private ShootDescription ningdeDetail() {
		// Intent the Ningde v6 home's 随手拍 cell starts, with the entry class checked before it is
		// built.
		Intent menu = HomePageActivityTest.tapped("3509", 1, "随手拍");
		assertEquals(HandlyShoot3509.class.getName(), menu.getComponent().getClassName());
		Activity entry = Robolectric.buildActivity(HandlyShoot3509.class, menu).setup().get();
		Activity home = Robolectric.buildActivity(cn.welravia.external.nd.shoot.activity.HandlyShoot.class,
				shadowOf(entry).getNextStartedActivity()).setup().get();
		ListView photos = (ListView) home.findViewById(R.id.shoot_listview);
		Wait.until(() -> photos.getAdapter().getCount() == 6);
		// Ningde's photos only (the newest in other cities are not listed)
		int row = row(photos, 2017);
		// The row position is passed as both position and id.
		photos.performItemClick(null, row, row);

		ShootDescription detail = Robolectric.buildActivity(ShootDescription.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		LinearLayout comments = (LinearLayout) detail.findViewById(R.id.shoot_comments_list);
		// At least two rows: the first comment plus the "查看更多评论" footer under it.
		Wait.until(() -> comments.getChildCount() >= 1 + 1);
		return detail;
	}

	// Resource string from the application context, used to compare toast text.
	private String getString(int id) {
		return app.getString(id);
	}

	// Linear scan that returns the first row whose ShootElements guid matches, so duplicates
	// resolve to the lowest position.
	private static int row(ListView list, long guid) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((cn.welravia.external.nd.shoot.entity.ShootElements) list.getAdapter().getItem(i)).getGuid() == guid) {
				return i;
			}
		}
		// No match fails the test with the missing guid in the message.
		throw new AssertionError("no photo " + guid);
	}
}
