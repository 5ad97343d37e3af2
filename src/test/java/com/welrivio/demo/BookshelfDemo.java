package com.welrivio.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.demo.data.Bookshelf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;

/**
 * The demo's start command (README): runs the reader demo's BookshelfActivity under Robolectric
 * with the stub server, a reader who already has the books of stubs/data/reader/bookshelf.json on
 * the shelf, and prints what the screen shows. Not part of the test suite (run it with
 * mvn -q test -Dtest=BookshelfDemo).
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfDemo {

	@Test
	public void start() throws Exception {
		Wait.server();
		File root = new File(Environment.getExternalStorageDirectory(), "cn.welravia.wisdom.city");
		root.mkdirs();
		Files.copy(Paths.get("stubs/data/reader/bookshelf.json"), new File(root, "bookshelf.json").toPath());
		BookshelfActivity activity = Robolectric.buildActivity(BookshelfActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		for (int i = 0; i < Bookshelf.instance().size(); i++) {
			Bookshelf.BookshelfItem item = Bookshelf.instance().getItem(i);
			sb.append("[shelf] ").append(item.name).append(item.updateCount > 0 ? " (" + item.updateCount + " 新)" : "").append('\n');
		}
		System.out.println(sb);
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
