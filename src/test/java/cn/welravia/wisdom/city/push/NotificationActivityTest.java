/*
 * Sends a push broadcast and checks that the unread count rises by one. It checks that
 * NotificationActivity lists the message with a new mark. Opening the message must start the
 * detail screen with its text and link and bring the count back. The count is read before sending,
 * so messages left by earlier tests do not upset the check.
 */
package cn.welravia.wisdom.city.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.v6.R;

/** The profile's notification row (通知消息): received messages listed, new ones marked; opening one reads it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

	@Test
	public void receivedMessageIsListedAndOpeningItReadsIt() {
		Application app = RuntimeEnvironment.getApplication();
		PushMsgBo count = new PushMsgBo(app);
		int unread = count.getNewMsgCount();
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
				.putExtra("type", "show").putExtra("content", "周末道路施工通知")
				.putExtra("custom_content", "{\"key\":\"1\",\"jump_url\":\"http://www.icity-api.example:8081/wap/notice.html\",\"city_code\":\"350100\"}"));
		// The broadcast is queued on the main looper; idling it runs the receiver before the count
		// is read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(unread + 1, count.getNewMsgCount());

		NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.notification_list);
		// The [新] prefix marks an unread message, and the message just sent is listed first.
		assertEquals("[新] 周末道路施工通知", list.getAdapter().getItem(0));
		// Position 0 is the message just sent; no row view is passed to the click.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(PushDetailAcitivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("周末道路施工通知", detail.getStringExtra("k_xg_notification_content"));
		assertEquals("http://www.icity-api.example:8081/wap/notice.html", detail.getStringExtra("k_xg_notification_jump_url"));
		// Opening the message marks it read, so the count is back at its value before the
		// broadcast.
		assertEquals(unread, count.getNewMsgCount());
	}
}
