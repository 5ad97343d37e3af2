/*
 * Runs the launcher under Robolectric with the stub server and prints a readable trace instead of
 * asserting. It dumps the splash's visible texts, waits for the city list request, moves the main
 * looper past the splash time, and prints the next screen and its extras.
 */
package cn.welravia.wisdom.city;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import testsupport.Wait;

/**
 * The app's start command (README): runs the launcher (WelcomeActivity) under Robolectric with the stub
 * server, prints what the splash shows, then the screen it opens. Not part of the test suite:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * Depth-first walk that appends each visible TextView's class and text; only the view's own
	 * visibility is checked, so a visible text inside a hidden parent is still printed.
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append("[").append(v.getClass().getSimpleName()).append("] ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void start() {
		Wait.server();
		final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
		texts(a.getWindow().getDecorView(), sb);
		// Waits until the city list request has been sent before reading its tag.
		Wait.until(() -> ChangeCityUtil.getCityIsSend(a));
		sb.append("city list loaded: ").append(ChangeCityUtil.getCityRequestNetTag(a)).append('\n');
		// Moves the main looper forward by SPLASH_TIME, so the splash's delayed start of the next
		// screen runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.SPLASH_TIME));
		Intent next = shadowOf(a).getNextStartedActivity();
		sb.append("== next screen: ").append(next.getComponent().getClassName()).append(' ')
				.append(next.getExtras() == null ? "" : next.getExtras().toString()).append('\n');
		System.out.println(sb);
	}
}
