package com.welrivio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrivio.ReaderSupport;
import com.welrivio.demo.activity.BookshelfActivity;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.data.FontStyleManager;
import com.welrivio.sdk.service.DownloadFileService;
import com.welrivio.sdk.util.ByteUtil;
import com.welrivio.sdk.util.Configure;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	/** Read from the detail page, chapter after chapter, until the finished-book prompt; the book then reopens at its last chapter. */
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
		// the finished reader closes; opened again by its bid alone, as the shelf opens it, the book is at its last chapter
		reader.onDestroy();
		ReaderActivity again = ReaderSupport.start(ReaderActivity.class, new Intent(detail, ReaderActivity.class).putExtra("bid", "1001"));
		ReaderSupport.until(() -> "第三章 山路".equals(chapterName(again)));
	}

	/** The detail page's directory opens a chapter; the reader keeps a bookmark there, its night mode, theme and font size. */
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
		menu(reader, "ll_background");
		View themes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		themes.findViewById(reader.res.getid("reader_theme_eye")).performClick();
		assertEquals(3, reader.prefs.getInt("reader_mode", 2));
		assertEquals(View.VISIBLE, themes.findViewById(reader.res.getid("reader_theme_eye_s")).getVisibility());
		// a press on A+ is one step; a held one repeats only after a second
		int size = reader.pagefactory.getTextsize();
		menu(reader, "ll_layout");
		View larger = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(reader.res.getid("increase_fontsize"));
		larger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		larger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(size + 1, reader.pagefactory.getTextsize());
	}

	/** Adding a bookmark twice at the same chapter from the bookmark list keeps one bookmark. */
	@Test
	public void bookmarkListAddsNoDuplicate() {
		new File(Configure.getRootdir(), "1001").mkdirs();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookmarkActivity.class).putExtra("bid", "1001").putExtra("cid", "100102")
				.putExtra("bookName", "山河记").putExtra("chapterName", "第二章 渡口");
		BookmarkActivity bookmarks = ReaderSupport.start(BookmarkActivity.class, intent);
		ReaderSupport.view(bookmarks, "add_bookmark").performClick();
		ReaderSupport.view(bookmarks, "add_bookmark").performClick();
		assertEquals(1, ((ListView) ReaderSupport.view(bookmarks, "listview_bookmark")).getAdapter().getCount());
	}

	/** The layout menu's font page lists the server's fonts; a font is downloaded, chosen, and set in the reader. */
	@Test
	public void downloadsAndUsesAFont() {
		Intent read = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bid", "1001").putExtra("cid", "100101");
		ReaderActivity reader = ReaderSupport.start(ReaderActivity.class, read);
		ReaderSupport.until(() -> reader.currentChapter instanceof ContentChapter);
		menu(reader, "ll_layout");
		PopupWindow layout = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		layout.getContentView().findViewById(reader.res.getid("ll_more_font_style")).performClick();
		FontActivity fonts = ReaderSupport.next(reader, FontActivity.class);
		ListView list = (ListView) ReaderSupport.view(fonts, "listview");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(ReaderSupport.texts(row).contains("楷体"));
		row.findViewById(reader.res.getid("btn_font")).performClick();
		Robolectric.buildService(DownloadFileService.class, shadowOf(fonts).getNextStartedService()).create().startCommand(0, 1);
		ReaderSupport.until(() -> FontStyleManager.findFontStyleById(7).isLocal());
		list.getAdapter().getView(0, null, list).findViewById(reader.res.getid("btn_font")).performClick();
		assertEquals(7, reader.prefs.getInt("customizeFontId", -1));

		menu(reader, "ll_layout");
		View custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(reader.res.getid("ll_customize_font_style"));
		assertEquals(View.VISIBLE, custom.getVisibility());
		custom.performClick();
		assertTrue(reader.prefs.getBoolean("customizeFontStyle", false));
	}

	/** An archive's file at its root level is unpacked into the target folder. */
	@Test
	public void unzipsAFileAtTheRoot() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File zip = new File(dir, "root.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("font.ttf"));
			out.write("font".getBytes("UTF-8"));
		}
		File target = new File(dir, "unzipped");
		target.mkdirs();
		ByteUtil.upZipFile(zip, target.getPath());
		assertEquals("font", new String(Files.readAllBytes(new File(target, "font.ttf").toPath()), "UTF-8"));
	}
}
