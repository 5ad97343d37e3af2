/*
 * Gives tests a started stub server and a loop that drives the main looper until background
 * results have been posted back.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the main looper until what a background task posts back has happened. */
public final class Wait {

	private Wait() {
	}

	/** Starts the stub server (once) so that the app's hosts answer. */
	public static StubServer server() {
		return StubServer.ensureStarted();
	}

	/** Idles the main looper until cond holds; fails after ten seconds. */
	public static void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass idles before testing cond, so tasks posted from background threads run
			// first; the deadline is checked only after cond, so a condition met just as time runs
			// out still passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
