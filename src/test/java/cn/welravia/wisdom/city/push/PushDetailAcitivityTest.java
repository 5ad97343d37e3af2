/*
 * Builds the push detail screen from an intent carrying the text, the link, a four-digit city code
 * and a class name, then checks what a tap on the text starts. When the named class is the detail
 * screen itself, the tap opens the link in BrowserActivity. When it names another screen, that
 * screen is started with the area code.
 */
package cn.welravia.wisdom.city.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.city.v6.R;

/** A push's detail: its text, and a tap opens the screen the push names, or else its link in the browser. */
@RunWith(RobolectricTestRunner.class)
public class PushDetailAcitivityTest {

	private static PushDetailAcitivity open(String classname) {
		Intent intent = new Intent().putExtra("k_xg_notification_content", "明日停水通知")
				.putExtra("k_xg_notification_jump_url", "http://www.icity-api.example:8081/wap/notice.html")
				.putExtra("k_icity_citycode", "3501").putExtra("k_xg_notification_classname", classname);
		return Robolectric.buildActivity(PushDetailAcitivity.class, intent).setup().get();
	}

	@Test
	public void tapOpensTheNamedScreenOrTheLink() {
		// Naming the detail screen itself makes the tap fall back to opening the link in the
		// browser.
		PushDetailAcitivity a = open(PushDetailAcitivity.class.getName());
		TextView content = (TextView) a.findViewById(R.id.tv_content);
		assertEquals("明日停水通知", content.getText().toString());
		content.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.icity-api.example:8081/wap/notice.html", next.getStringExtra("url"));

		a = open("cn.welravia.external.news.city.NewsReadActivity");
		a.findViewById(R.id.tv_content).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.welravia.external.news.city.NewsReadActivity", next.getComponent().getClassName());
		// The 3501 given in the intent reaches the started screen as 350100 under AREA_CODE.
		assertEquals("350100", next.getStringExtra("AREA_CODE"));
	}
}
