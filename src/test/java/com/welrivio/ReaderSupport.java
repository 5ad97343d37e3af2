/*
 * Shared setup for the reader tests. Storage and the SDK are prepared, activities are launched
 * under Robolectric and the intents they start are followed, views are looked up by name through
 * ResourceExchange, and conditions are polled while the main looper's clock moves on. Tests call
 * seedShelf or init before opening any screen. They call destroy afterwards to end the SDK, the
 * shelf and the update and space pages, which are all reached through static calls.
 */
package com.welrivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welrivio.demo.data.Bookshelf;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.data.cmread.BookUpdateManager;
import com.welrivio.sdk.data.cmread.MySpacePage;
import com.welrivio.sdk.data.ResourceExchange;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import testsupport.Wait;

/** The reader tests' shared steps: the SDK started as the demo starts it, screens, their texts. */
public final class ReaderSupport {
	private ReaderSupport() {
	}

	/** Starts the stub server and puts the two books of stubs/data/reader/bookshelf.json on the reader's shelf. */
	public static void seedShelf() throws Exception {
		Wait.server();
		File root = new File(Environment.getExternalStorageDirectory(), "cn.welravia.wisdom.city");
		// No replace option is given, so Files.copy throws FileAlreadyExistsException if
		// bookshelf.json is already in the folder.
		root.mkdirs();
		Files.copy(Paths.get("stubs/data/reader/bookshelf.json"), new File(root, "bookshelf.json").toPath());
	}

	/** Starts the stub server and the SDK as the demo does (Iqiyoo.init with its shelf), on a mounted card. */
	public static void init() throws Exception {
		Wait.server();
		// The external storage directory is created first, so the SDK has a card directory to
		// write into.
		Environment.getExternalStorageDirectory().mkdirs();
		Iqiyoo.init(RuntimeEnvironment.getApplication(), "M2040002", "test", Bookshelf.instance());
		Bookshelf.instance().load();
	}

	/** Ends the SDK (saves and drops the session) and the shelf, as the demo does when it closes. */
	public static void destroy() {
		Iqiyoo.destroy();
		Bookshelf.instance().destroy();
		BookUpdateManager.destroy();
		MySpacePage.destroy();
	}

	/** Like Wait.until, but moves the main looper's clock on too, so that delayed posts run. */
	public static void until(BooleanSupplier cond) {
		// The deadline is ten seconds of wall time, separate from the looper clock that is
		// advanced below.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round moves the paused main looper on by 100 ms, running posts whose delay has
			// come due; a condition that is already true still costs one step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				// The short sleep gives background work time to finish between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * A null intent is replaced by an explicit one for type; setup takes the activity through
	 * create, start and resume until it is visible.
	 */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
	}

	/** The screen the activity started last, started in turn. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// intent is seen once; a missing or different one fails with the intent in the message.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent);
		}
		return start(type, intent);
	}

	public static View view(Activity activity, String id) {
		// The id is resolved from its name by ResourceExchange's getid.
		return activity.findViewById(ResourceExchange.instance(null).getid(id));
	}

	public static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** Every visible text under v, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not visible is skipped together with its whole subtree, so hidden layouts
		// add no lines.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add nothing; a non-empty text ends with a newline.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
