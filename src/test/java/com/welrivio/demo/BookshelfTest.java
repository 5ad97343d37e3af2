/*
 * Exercises the reader demo's bookshelf on a shelf seeded from bookshelf.json, plus a book.json
 * for 1001, then follows taps into the SDK's reader, book city, detail, directory and batch
 * download screens. Each test starts one BookshelfActivity in setUp and ends the SDK in tearDown.
 * Each further screen is started with ReaderSupport.next from the intent the previous screen
 * recorded. Manage mode is entered through btn_back, and books are picked by calling setChecked on
 * Bookshelf items rather than by touch. Asynchronous progress is awaited with ReaderSupport.until,
 * often by checking for chapter files under Configure.getRootdir().
 */
package com.welrivio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.demo.data.Bookshelf;
import com.welrivio.demo.view.BookshelfView;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.activity.BookcityActivity;
import com.welrivio.sdk.activity.DetailActivity;
import com.welrivio.sdk.activity.DirectoryActivity;
import com.welrivio.sdk.activity.DownloadBatchActivity;
import com.welrivio.sdk.activity.ReaderActivity;
import com.welrivio.sdk.util.Configure;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
	/**
	 * The shelf screen started in setUp, where every test begins.
	 */
	private BookshelfActivity shelf;

	@Before
	public void setUp() throws Exception {
		ReaderSupport.seedShelf();
		File book = new File(Environment.getExternalStorageDirectory(), "cn.welravia.wisdom.city/1001");
		book.mkdirs();
		// The book.json for 1001 records its name, current chapter 100101 and orderCount 1, and is
		// written before the activity starts.
		Files.write(new File(book, "book.json").toPath(),
				"{\"bid\":\"1001\",\"name\":\"山河记\",\"currentCid\":\"100101\",\"orderCount\":1}".getBytes("UTF-8"));
		shelf = ReaderSupport.start(BookshelfActivity.class, null);
	}

	@After
	public void tearDown() {
		ReaderSupport.destroy();
	}

	/** The shelf draws the covers of bookshelf.json; a tapped cover opens its book in the reader. */
	@Test
	public void opensABookFromTheShelf() {
		assertEquals(2, Bookshelf.instance().size());
		assertEquals("山河记", Bookshelf.instance().getItem(0).name);
		// Item 1, the second book, opens bid 1002, and afterwards that book is item 0: opening a
		// book moves it to the front.
		tap(Bookshelf.instance().getItem(1));
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1002", intent.getStringExtra("bid"));
		assertEquals("星海行", Bookshelf.instance().getItem(0).name);
	}

	/** The book city's 我的书架 brings back the running shelf, which would load its books a second time if started anew. */
	@Test
	public void bookCityReturnsToTheRunningShelf() {
		shelf.findViewById(R.id.btn_bookcity).performClick();
		BookcityActivity city = ReaderSupport.next(shelf, BookcityActivity.class);
		ReaderSupport.view(city, "btn_bookcity").performClick();
		Intent back = shadowOf(city).getNextStartedActivity();
		// resolveActivity reads the manifest entry the intent points at, so this checks the
		// declared launch mode without starting anything.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, city.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
	}

	/** Draws the screen as a frame would (Robolectric draws none), then taps the book's cover where the shelf drew it. */
	private void tap(Bookshelf.BookshelfItem book) {
		View screen = shelf.getWindow().getDecorView();
		// The bitmap matches the decor view's current size, and drawing into it is what fills
		// book.rect.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		assertNotNull("cover not drawn", book.rect);
		BookshelfView view = (BookshelfView) shelf.findViewById(R.id.bookshelfview);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down and then an up at the rect's centre, both with time 0, form one tap on the
			// cover.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, book.rect.centerX(), book.rect.centerY(), 0));
		}
	}

	/** A book added from its detail page opens from the shelf at its first chapter. */
	@Test
	public void opensABookAddedFromItsDetail() {
		Iqiyoo.startDetailActivity(shelf, "1003");
		DetailActivity detail = ReaderSupport.next(shelf, DetailActivity.class);
		// The add button is looked up repeatedly, since it exists only once the detail page has
		// loaded its content.
		ReaderSupport.until(() -> ReaderSupport.view(detail, "btn_add_bookshelf") != null);
		ReaderSupport.view(detail, "btn_add_bookshelf").performClick();
		// A size of 3 means 1003 joined the two seeded books; item 0, tapped next, is expected to
		// be 1003.
		ReaderSupport.until(() -> Bookshelf.instance().size() == 3);
		tap(Bookshelf.instance().getItem(0));
		ReaderSupport.next(shelf, ReaderActivity.class);
		// The first chapter's file, 1003/100301.iqi, appearing under the root directory marks the
		// book as opened.
		ReaderSupport.until(() -> new File(Configure.getRootdir(), "1003/100301.iqi").exists());
	}

	/** A serial book on the shelf, read from its detail page's directory, stays serial on the shelf. */
	@Test
	public void keepsASerialBookReadFromItsDirectory() {
		// btn_back on the shelf enters manage mode, where items can be checked.
		shelf.onClick(shelf.findViewById(R.id.btn_back));
		Bookshelf.instance().getItem(1).setChecked(true);
		shelf.onClick(shelf.findViewById(R.id.layout_detail));
		DetailActivity detail = ReaderSupport.next(shelf, DetailActivity.class);
		ReaderSupport.until(() -> ReaderSupport.view(detail, "btn_directory") != null);
		ReaderSupport.view(detail, "btn_directory").performClick();
		LinearLayout chapters = (LinearLayout) ReaderSupport.view(detail, "ll_directory");
		// Seven children fill the directory once it has loaded; child 0 is the first chapter,
		// 100201.
		ReaderSupport.until(() -> chapters.getChildCount() == 7);
		chapters.getChildAt(0).performClick();
		ReaderSupport.next(detail, ReaderActivity.class);
		ReaderSupport.until(() -> new File(Configure.getRootdir(), "1002/100201.iqi").exists());
		// read again, now from the kept chapter
		chapters.getChildAt(0).performClick();
		ReaderSupport.next(detail, ReaderActivity.class);
		assertTrue(Bookshelf.instance().isSerial("1002"));
	}

	/** Manage mode: a selected book's detail opens, and deleting it takes it off the saved shelf. */
	@Test
	public void managesSelectedBooks() throws Exception {
		shelf.onClick(shelf.findViewById(R.id.btn_back));
		assertTrue(((BookshelfView) shelf.findViewById(R.id.bookshelfview)).isManageMode());
		Bookshelf.instance().getItem(0).setChecked(true);
		shelf.onClick(shelf.findViewById(R.id.layout_detail));
		Intent detail = shadowOf(shelf).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("bid"));

		shelf.onClick(shelf.findViewById(R.id.btn_back));
		Bookshelf.instance().getItem(0).setChecked(true);
		shelf.onClick(shelf.findViewById(R.id.layout_delete));
		// the shelf is saved after the books are taken off it
		ReaderSupport.until(() -> {
			String saved = saved();
			return Bookshelf.instance().size() == 1 && saved.contains("1002") && !saved.contains("1001");
		});
	}

	private static String saved() {
		try {
			// A read failure becomes an AssertionError, so the polling lambda need not handle
			// IOException.
			return new String(Files.readAllBytes(Paths.get(Configure.getRootdir(), "bookshelf.json")), "UTF-8");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Batch download of an ordered book: a chapter range is picked in the directory, then fetched and kept. */
	@Test
	public void downloadsAChapterRange() {
		shelf.onClick(shelf.findViewById(R.id.btn_back));
		Bookshelf.instance().getItem(0).setChecked(true);
		shelf.onClick(shelf.findViewById(R.id.layout_download_batch));
		DownloadBatchActivity batch = ReaderSupport.next(shelf, DownloadBatchActivity.class);
		DirectoryActivity directory = ReaderSupport.next(batch, DirectoryActivity.class);
		ListView chapters = (ListView) ReaderSupport.view(directory, "listview");
		// The ordered book 1001 shows three chapters in its directory.
		ReaderSupport.until(() -> chapters.getAdapter().getCount() == 3);
		// Tapping position 0 and then position 2 marks the range from the first to the third
		// chapter, which the count below reports as 3.
		directory.onItemClick(chapters, null, 0, 0);
		directory.onItemClick(chapters, null, 2, 0);
		ReaderSupport.view(directory, "btn_finish_select").performClick();
		// The batch screen receives the directory's result intent through its shadow, as
		// onActivityResult would deliver it.
		shadowOf(batch).receiveResult(new Intent(batch, DirectoryActivity.class), Activity.RESULT_OK,
				shadowOf(directory).getResultIntent());
		assertEquals("共选择 3 章", ReaderSupport.text(batch, "download_batch_count"));
		ReaderSupport.view(batch, "btn_function").performClick();
		File dir = new File(Configure.getRootdir(), "1001");
		ReaderSupport.until(() -> new File(dir, "100103.iqi").exists());
		// The middle chapter 100102 shows that the whole range was fetched, not only the two ends
		// that were tapped.
		assertTrue(new File(dir, "100102.iqi").exists());
	}

	/** Only back closes the directory where a download range is picked; another key, as volume down, leaves it open. */
	@Test
	public void directoryStaysOpenOnOtherKeys() {
		shelf.onClick(shelf.findViewById(R.id.btn_back));
		Bookshelf.instance().getItem(0).setChecked(true);
		shelf.onClick(shelf.findViewById(R.id.layout_download_batch));
		DownloadBatchActivity batch = ReaderSupport.next(shelf, DownloadBatchActivity.class);
		DirectoryActivity directory = ReaderSupport.next(batch, DirectoryActivity.class);
		// onKeyDown is called directly with volume down; isFinishing staying false shows the key
		// did not close the activity.
		directory.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(directory.isFinishing());
	}
}
