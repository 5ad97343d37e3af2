package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

import cn.welravia.wisdom.lbs.LBSLocationClient;

/** What the screens that locate through the shared location client share in their tests. */
public final class Locating {

	private Locating() {
	}

	/**
	 * Waits until the screen has asked the shared location client for a location, closes it before the location has
	 * come, and checks that the client holds none of the screen's callbacks any more.
	 */
	public static void closedBeforeTheLocationLeavesNoCallback(ActivityController<? extends Activity> screen) throws Exception {
		Field f = LBSLocationClient.class.getDeclaredField("mCallBacks");
		f.setAccessible(true);
		List<?> callBacks = (List<?>) f.get(LBSLocationClient.getInstance(screen.get()));
		Class<?> type = screen.get().getClass();
		Wait.until(() -> callBacks.stream().anyMatch(b -> b.getClass().getEnclosingClass() == type));
		screen.pause().stop().destroy();
		assertTrue(callBacks.toString(), callBacks.stream().noneMatch(b -> b.getClass().getEnclosingClass() == type));
	}
}
