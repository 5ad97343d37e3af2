/*
 * Prints the shelf screen's visible texts, followed by one "[书架]" line for each shelf item's name.
 * Nothing is asserted; the output is the result.
 */
package com.welrivio.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.demo.data.Bookshelf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The demo's start command (README): runs the reader demo's BookshelfActivity under Robolectric
 * with the stub server, a reader who already has the books of stubs/data/reader/bookshelf.json on
 * the shelf, and prints what the screen shows. Not part of the test suite: mvn -q test -Dtest=BookshelfDemo
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfDemo {

	@Test
	public void start() throws Exception {
		ReaderSupport.seedShelf();
		BookshelfActivity activity = ReaderSupport.start(BookshelfActivity.class, null);
		// Idling the main looper runs the posts queued during startup, so the printed texts
		// include what those posts set.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder sb = new StringBuilder(ReaderSupport.texts(activity.getWindow().getDecorView()));
		for (int i = 0; i < Bookshelf.instance().size(); i++) {
			sb.append("[书架] ").append(Bookshelf.instance().getItem(i).name).append('\n');
		}
		System.out.println(sb);
	}
}
