package com.welrivio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.util.Configure;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A book's detail page (Iqiyoo.startDetailActivity from the demo host), its directory and the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@Before
	public void setUp() throws Exception {
		ReaderSupport.init();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		ReaderSupport.destroy();
	}

	private DetailActivity detail(String bid) {
		BookshelfActivity host = ReaderSupport.start(BookshelfActivity.class, null);
		Iqiyoo.startDetailActivity(host, bid);
		DetailActivity detail = ReaderSupport.next(host, DetailActivity.class);
		ReaderSupport.until(() -> ReaderSupport.view(detail, "btn_read") != null);
		return detail;
	}

	private static String chapterName(ReaderActivity reader) {
		return reader.currentChapter instanceof ContentChapter ? ((ContentChapter) reader.currentChapter).getName() : null;
	}

	private static void menu(ReaderActivity reader, String id) {
		reader.onClick(reader.optionMenu.getContentView().findViewById(reader.res.getid(id)));
	}

	/** Read from the detail page, chapter after chapter, until the finished-book prompt. */
	@Test
	public void readsABookToItsEnd() {
		DetailActivity detail = detail("1001");
		String shown = ReaderSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("山河记") && shown.contains("林远") && shown.contains("共3章"));
		ReaderSupport.view(detail, "btn_read").performClick();
		ReaderActivity reader = ReaderSupport.next(detail, ReaderActivity.class);
		ReaderSupport.until(() -> "第一章 离乡".equals(chapterName(reader)));
		assertTrue(new File(Configure.getRootdir(), "1001/100101.iqi").exists());
		menu(reader, "ll_move_next");
		ReaderSupport.until(() -> "第二章 渡口".equals(chapterName(reader)));
		menu(reader, "ll_move_prev");
		ReaderSupport.until(() -> "第一章 离乡".equals(chapterName(reader)));
		menu(reader, "ll_move_next");
		ReaderSupport.until(() -> "第二章 渡口".equals(chapterName(reader)));
		menu(reader, "ll_move_next");
		ReaderSupport.until(() -> "第三章 山路".equals(chapterName(reader)));
		menu(reader, "ll_move_next");
		BookFinishedPromptActivity prompt = ReaderSupport.next(reader, BookFinishedPromptActivity.class);
		assertEquals("林远", prompt.author);
		ListView suggested = (ListView) ReaderSupport.view(prompt, "listview");
		ReaderSupport.until(() -> suggested.getAdapter().getCount() == 1);
	}

	/** The detail page's directory opens a chapter; the reader keeps a bookmark there, its night mode and font size. */
	@Test
	public void directoryBookmarkAndSettings() {
		DetailActivity detail = detail("1001");
		ReaderSupport.view(detail, "btn_directory").performClick();
		LinearLayout chapters = (LinearLayout) ReaderSupport.view(detail, "ll_directory");
		ReaderSupport.until(() -> chapters.getChildCount() == 7);
		chapters.getChildAt(2).performClick();
		ReaderActivity reader = ReaderSupport.next(detail, ReaderActivity.class);
		ReaderSupport.until(() -> "第二章 渡口".equals(chapterName(reader)));

		menu(reader, "add_bookmark");
		Intent intent = new Intent().putExtra("bid", "1001").putExtra("cid", "100102").putExtra("bookName", "山河记");
		BookmarkActivity bookmarks = ReaderSupport.start(BookmarkActivity.class, intent);
		assertTrue(ReaderSupport.texts(bookmarks.getWindow().getDecorView()).contains("第二章 渡口"));

		menu(reader, "ll_night");
		assertEquals(1, reader.prefs.getInt("reader_mode", 2));
		menu(reader, "ll_night");
		assertEquals(2, reader.prefs.getInt("reader_mode", 2));
		int size = reader.pagefactory.getTextsize();
		assertEquals(size + 1, reader.setTextsize(1));
	}
}
