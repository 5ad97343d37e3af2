/*
 * Drives the book city's recommendation, ranking, classification and search screens against the
 * stub server. Each screen is started on its own through ReaderSupport, which is set up before
 * every test and torn down after it. Each test starts a screen and waits with ReaderSupport.until
 * for server data to fill a view. It then clicks into the next screen, fetched with
 * ReaderSupport.next, and checks what that screen shows or which activity it starts. Views are
 * looked up by resource names given as strings, so renaming an id in a layout breaks the lookup
 * here.
 */
package com.welrivio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welrivio.ReaderSupport;
import com.welrivio.sdk.activity.ClassificationDetailActivity;
import com.welrivio.sdk.activity.ClassificationEntryActivity;
import com.welrivio.sdk.activity.DetailActivity;
import com.welrivio.sdk.activity.RankingActivity;
import com.welrivio.sdk.activity.RankingDetailActivity;
import com.welrivio.sdk.activity.RecommendationActivity;
import com.welrivio.sdk.activity.SearchActivity;
import com.welrivio.sdk.activity.SubjectActivity;
import com.welrivio.sdk.util.Http;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The book city's four tabs, each started as BookcityActivity's tab host starts it (Robolectric
 * runs no activities inside a TabActivity, so each tab's screen is started on its own).
 */
@RunWith(RobolectricTestRunner.class)
public class BookcityTest {
	@Before
	public void setUp() throws Exception {
		// init runs before every test and destroy after it, so no test sees another test's screens
		// or data.
		ReaderSupport.init();
	}

	@After
	public void tearDown() {
		ReaderSupport.destroy();
	}

	/** 精选: the 综合 and 女生 subjects come from the server; a subject of several books lists them. */
	@Test
	public void recommendationsOpenASubject() {
		RecommendationActivity rec = ReaderSupport.start(RecommendationActivity.class, null);
		LinearLayout subjects = (LinearLayout) ReaderSupport.view(rec, "subjects");
		// The subjects fill in only after the server answers, so every check on them comes after a
		// wait rather than being read at once.
		ReaderSupport.until(() -> subjects.getChildCount() > 0);
		String shown = ReaderSupport.texts(subjects);
		assertTrue(shown, shown.contains("编辑推荐") && shown.contains("好书"));
		// Switching to the girl subject set and back makes two more requests; each wait looks for
		// a title that only that set shows.
		ReaderSupport.view(rec, "rl_recommdation_class_girl").performClick();
		ReaderSupport.until(() -> ReaderSupport.texts(subjects).contains("女生精选"));
		ReaderSupport.view(rec, "rl_recommdation_class_normal").performClick();
		ReaderSupport.until(() -> ReaderSupport.texts(subjects).contains("编辑推荐"));
		// findText matches part of a label, so "好书" finds the 本月好书 subject; a null here would fail
		// at performClick.
		View month = findText(subjects, "好书");
		month.performClick();
		SubjectActivity subject = ReaderSupport.next(rec, SubjectActivity.class);
		ListView books = (ListView) ReaderSupport.view(subject, "listview");
		// The wait holds out for exactly three rows in the subject's list.
		ReaderSupport.until(() -> books.getAdapter().getCount() == 3);
		assertEquals("本月好书", ReaderSupport.text(subject, "name"));
	}

	/** 排行: a ranking's list comes from the server and a book opens its detail. */
	@Test
	public void rankingListOpensABook() {
		RankingActivity ranking = ReaderSupport.start(RankingActivity.class, null);
		ListView boys = (ListView) ReaderSupport.view(ranking, "listview");
		// onItemClick is called directly with position 0, the first ranking, instead of tapping a
		// laid-out row.
		ranking.onItemClick(boys, null, 0, 0);
		RankingDetailActivity detail = ReaderSupport.next(ranking, RankingDetailActivity.class);
		ListView list = (ListView) ReaderSupport.view(detail, "listview");
		ReaderSupport.until(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 0, 0);
		// The row click only starts DetailActivity; the test reads that queued intent and checks
		// its bid extra for the first book.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("bid"));
	}

	/** 排行: a ranking left at once, while its list is still on the way (held back here), does not crash the app. */
	@Test
	public void rankingLeftAtOnce() {
		RankingActivity ranking = ReaderSupport.start(RankingActivity.class, null);
		ranking.onItemClick((ListView) ReaderSupport.view(ranking, "listview"), null, 0, 0);
		Intent intent = shadowOf(ranking).getNextStartedActivity();
		// Any code that locks Http.class waits until this block exits, so the screen is set up,
		// paused, stopped and destroyed, and the main looper is run for 300 ms, while that work is
		// held back.
		synchronized (Http.class) {
			Robolectric.buildActivity(RankingDetailActivity.class, intent).setup().pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	/** 分类: the class tree comes from the server; a third-level class lists its books. */
	@Test
	public void classTreeListsAClassBooks() {
		ClassificationEntryActivity entry = ReaderSupport.start(ClassificationEntryActivity.class, null);
		LinearLayout boys = (LinearLayout) ReaderSupport.view(entry, "content1");
		ReaderSupport.until(() -> boys.getChildCount() == 2);
		assertTrue(ReaderSupport.texts(boys).contains("武侠玄幻"));
		// content1 has two children once loaded, and the second is the grid of classes whose first
		// entry is opened.
		GridView grid = (GridView) boys.getChildAt(1);
		entry.onItemClick((AdapterView) grid, null, 0, 0);
		ClassificationDetailActivity detail = ReaderSupport.next(entry, ClassificationDetailActivity.class);
		// The detail screen is given window focus by hand before its list is awaited.
		detail.onWindowFocusChanged(true);
		ListView list = (ListView) ReaderSupport.view(detail, "listview");
		ReaderSupport.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("仙侠", ReaderSupport.text(detail, "title"));
	}

	/** 搜索: the hot words come from the server; an author search lists that author's books. */
	@Test
	public void searchesByAuthor() {
		SearchActivity search = ReaderSupport.start(SearchActivity.class, null);
		// The search is pressed only after SearchwordManager holds the hot authors from the
		// server.
		ReaderSupport.until(() -> !com.welrivio.sdk.data.search.SearchwordManager.instance().getAuthorList().isEmpty());
		((RadioButton) ReaderSupport.view(search, "radiobtn_author")).setChecked(true);
		((EditText) ReaderSupport.view(search, "word")).setText("林远");
		ReaderSupport.view(search, "btn_search").performClick();
		ReaderSupport.until(() -> ReaderSupport.view(search, "search_result").getVisibility() == View.VISIBLE);
		// The author search on the stub server yields two results, shown in the count text.
		assertEquals("共2条结果", ReaderSupport.text(search, "search_count"));
	}

	/**
	 * Depth-first, pre-order search for the first TextView whose text contains part; returns null
	 * when nothing matches.
	 */
	private static View findText(View v, String part) {
		if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = findText(((android.view.ViewGroup) v).getChildAt(i), part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
