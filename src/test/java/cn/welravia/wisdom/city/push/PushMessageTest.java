/*
 * Saves the city code and starts push registration with PushMsgBo.initData, then waits until the
 * server has recorded the device token with that city. It then sends a shown push broadcast. The
 * message must be stored as one unread system notice whose saved JSON parses back into a MsgEntity
 * with its title and city code.
 */
package cn.welravia.wisdom.city.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.service.NotificationInfoService;
import cn.welravia.wisdom.notify.MsgEntity;
import cn.welravia.wisdom.tools.JsonUtil;
import stubserver.StartHomeHandler;
import testsupport.Wait;

/** Push: the device registers its token with the server for the city; a shown notification is stored unread. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@Test
	public void tokenIsRegisteredAndShownMessageIsStoredUnread() {
		Wait.server();
		Application app = RuntimeEnvironment.getApplication();
		MenuMgr.getInstance().saveCityCode(app, "3501");
		final PushMsgBo bo = new PushMsgBo(app);
		bo.initData();
		// The token arrives asynchronously, so it must be non-null before the server's TOKENS map
		// is searched for it.
		Wait.until(() -> bo.getDeviceToken() != null && StartHomeHandler.TOKENS.containsKey(bo.getDeviceToken()));
		assertEquals("3501", StartHomeHandler.TOKENS.get(bo.getDeviceToken()).get("city_code").getAsString());

		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
				.putExtra("type", "show").putExtra("content", "明日停水通知")
				.putExtra("custom_content", "{\"key\":\"1\",\"jump_url\":\"http://www.icity-api.example:8081/wap/notice.html\",\"city_code\":\"3501\"}"));
		// Idling the main looper delivers the broadcast to the receiver before the store is read.
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one unread message is expected, so the store must hold no earlier unread
		// messages.
		assertEquals(1, bo.getNewMsgCount());
		// The stored row keeps the message as JSON text; the first system notice is the one just
		// sent.
		MsgEntity msg = JsonUtil.toObject(NotificationInfoService.getInstance(app).findSystemNotice(app).get(0).getMsgInfo(), MsgEntity.class);
		assertEquals("明日停水通知", msg.getTitle());
		assertEquals("3501", msg.getContent().getCity_code());
	}
}
