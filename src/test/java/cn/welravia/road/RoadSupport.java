/*
 * Helpers shared by the road tests. login makes sure the test server holds an account for the
 * number, then signs in through the login screen. openMenu and next build a screen from the intent
 * that a home cell or the previous screen started, and fail if a different screen was started. gps
 * feeds repeated fixes to every location manager seen so far until a condition holds. rows,
 * indexOf and row read a list's own adapter, so headers and footers never shift positions. Cells
 * that need a login should be opened only after login.
 */
package cn.welravia.road;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welravia.wisdom.city.home.HomePageActivityTest;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.v6.R;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.ServicesHandler;
import testsupport.Wait;

/** What the road part's tests share: a logged-in user, the home cell's start, and the device's GPS. */
public final class RoadSupport {

	private RoadSupport() {
	}

	/**
	 * Logs in through the app's login screen (the one that the router opens for a cell that needs a login); an
	 * account that the server doesn't hold yet is stored first, as registering leaves it.
	 */
	public static void login(String mobile) {
		Wait.server();
		// user returns null for a number the server does not hold, and only then is a new account
		// added.
		JsonObject user = ServicesHandler.user(mobile);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("mobile", mobile);
			// New accounts get this password; the login below reads the password back from the
			// JSON object, so existing accounts sign in with their stored one.
			user.addProperty("password", "road123");
			ServicesHandler.users().add(user);
		}
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(user.get("password").getAsString());
		login.findViewById(R.id.login_btn).performClick();
		// The login screen finishes itself once the login succeeds, so its finishing is the sign
		// that the user is now signed in.
		Wait.until(login::isFinishing);
	}

	/** Starts a screen from a tap on its cell of the Fuzhou home's 出行 page, with the intent that the menu router gives. */
	public static <T extends Activity> T openMenu(Class<T> type, String menuName) {
		// Page 3 of the home is the 出行 page, where the road cells sit.
		Intent intent = HomePageActivityTest.tapped(3, menuName);
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that from started last, started in turn. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A null intent means the screen started nothing at all; both that and a different target
		// fail with the intent shown.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Location managers of earlier tests: the shared location client keeps the first one it was given. */
	private static final java.util.Set<LocationManager> managers = new java.util.LinkedHashSet<LocationManager>();

	/** The device's GPS reports this position (again and again) until done holds. */
	public static void gps(Context context, double lat, double lon, BooleanSupplier done) {
		managers.add((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// a location client may want minutes of device time (the travel map's takes a fix each 30 s): fails only after
		// 20 s and two device minutes, however slow the machine
		long end = System.currentTimeMillis() + 20000;
		// The loop fails only when both deadlines have passed. Each pass idles 200 ms of device
		// time, so two device minutes take 600 passes. With the 50 ms sleep per pass, that is at
		// least 30 s of wall time.
		long deviceEnd = android.os.SystemClock.uptimeMillis() + 120000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end && android.os.SystemClock.uptimeMillis() > deviceEnd) {
				throw new AssertionError("condition not met in 20 s and 2 device minutes");
			}
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			// nanoTime % 1000 lies between 0 and 999, so each fix moves less than 1e-4 degrees
			// north of lat; that is enough to count as a new fix and too little to change any
			// assertion.
			fix.setLatitude(lat + (System.nanoTime() % 1000) * 1e-7); // a real fix wanders a little; the SDK skips repeats
			fix.setLongitude(lon);
			// The elapsed-realtime stamp is taken from the device clock, which idleFor advances,
			// so each fix looks current to the location client.
			fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
			fix.setAccuracy(10);
			fix.setTime(System.currentTimeMillis());
			for (LocationManager m : managers) {
				ShadowLocationManager gps = shadowOf(m);
				// The provider is enabled again on every pass and for every manager, so a client
				// that registers late still receives the fixes.
				gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
				gps.simulateLocation(fix);
			}
			// Idling the main looper runs the location callbacks and whatever map updates they
			// post before done is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A list's own adapter (headers and footers left out). */
	private static android.widget.Adapter own(android.widget.AdapterView<?> list) {
		android.widget.Adapter a = list.getAdapter();
		// A list with headers or footers wraps its adapter in HeaderViewListAdapter; unwrapping
		// keeps position 0 at the first real row.
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** How many rows a list's own adapter has (headers and footers left out); 0 without an adapter. */
	public static int rows(android.widget.AdapterView<?> list) {
		android.widget.Adapter a = own(list);
		return a == null ? 0 : a.getCount();
	}

	/** The position in a list's own adapter of the row whose text view id shows text; -1 if none does. */
	public static int indexOf(android.widget.AdapterView<?> list, int textId, String text) {
		android.widget.Adapter a = own(list);
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built fresh by getView with no view to recycle, so rows that are off
			// screen are found too.
			if (text.equals(((TextView) a.getView(i, null, (ViewGroup) list).findViewById(textId)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** The row of a list whose text view id shows text. */
	public static View row(android.widget.AdapterView<?> list, int textId, String text) {
		int i = indexOf(list, textId, text);
		if (i < 0) {
			throw new AssertionError("no row " + text);
		}
		// The returned view is built fresh, not taken from the screen; clicking it reaches the
		// listeners that the adapter sets on that row.
		return own(list).getView(i, null, (ViewGroup) list);
	}
}
