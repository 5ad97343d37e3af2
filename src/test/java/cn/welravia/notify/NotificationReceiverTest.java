/*
 * Delivers show intents straight to NotificationReceiver.onReceive, then inspects what the shadow
 * NotificationManager holds under the notification id. message() builds each intent with id 7, a
 * title, a content text and a Message entity. The Message's type decides which screen a tap on the
 * notification opens.
 */
package cn.welravia.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

	private static Intent message(String type) {
		// Message is an inner class, so it can only be created through an enclosing
		// NotificationEntity.
		NotificationEntity.Message msg = new NotificationEntity().new Message();
		msg.setMsgType(type);
		return new Intent(NotificationReceiver.NOTIFICATION_SHOW_ACTION)
				.putExtra(NotificationConstants.NOTIFICATION_ID, 7)
				.putExtra(NotificationConstants.NOTIFICATION_TITLE, "停水通知")
				.putExtra(NotificationConstants.NOTIFICATION_CONTENT, "明日9时起停水")
				.putExtra(NotificationConstants.NOTIFICATION_MESSAGE, msg);
	}

	/** A polled message becomes a status-bar notification whose tap opens the screen its type names. */
	@Test
	public void messageIsShownAndOpensItsScreen() {
		Context app = RuntimeEnvironment.getApplication();
		new NotificationReceiver().onReceive(app, message("2"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are looked up by the id that the intent carried, 7 here.
		Notification n = shadowOf(nm).getNotification(7);
		assertEquals("明日9时起停水", n.tickerText.toString());
		// The PendingIntent's saved intent shows which activity a tap would start and with which
		// extras, without firing it.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("cn.welravia.wisdom.city.FeedbackResultActivity", tap.getComponent().getClassName());
		assertEquals("停水通知", tap.getStringExtra(NotificationConstants.NOTIFICATION_TITLE));
	}

	/** With notifications switched off nothing is posted. */
	@Test
	public void switchedOffPostsNothing() {
		Context app = RuntimeEnvironment.getApplication();
		// The switch is turned off before delivery; the receiver must then post nothing under id
		// 7.
		NotificationUtil.setNotificationEnabled(app, false);
		new NotificationReceiver().onReceive(app, message("1"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(7));
	}

	/** Of two messages shown, the older one's tap still opens with its own text. */
	@Test
	public void olderMessageKeepsItsOwnText() {
		Context app = RuntimeEnvironment.getApplication();
		new NotificationReceiver().onReceive(app, message("2"));
		// The second message differs only in its id (8) and title. Android can merge the extras of
		// pending intents to the same activity, so reading id 7's title after id 8 is posted
		// checks that each keeps its own.
		new NotificationReceiver().onReceive(app, message("2").putExtra(NotificationConstants.NOTIFICATION_ID, 8)
				.putExtra(NotificationConstants.NOTIFICATION_TITLE, "停电通知"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent tap = shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent();
		assertEquals("停水通知", tap.getStringExtra(NotificationConstants.NOTIFICATION_TITLE));
	}
}
