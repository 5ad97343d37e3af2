/*
 * Opens the v6 search screen for city 3501 and checks its two pages, read from the private field
 * mViewList. On the app page, a hot word's tap searches the services. On the web page, a hot word
 * opens the browser. find() walks a view tree depth first and returns the first TextView whose
 * text matches exactly, or null. This lets the test tap words by their text alone.
 */
package cn.welravia.wisdom.city.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.v6.R;
import testsupport.Wait;

/** The v6 home's search (HomePageActivity's search button): hot words, key word search, web hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static TextView find(View v, String text) {
		// Only an exact text match counts; a TextView is checked before any children.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void hotWordSearchOpensTheServiceAndWebHotWordOpensTheBrowser() {
		Wait.server();
		MenuMgr.getInstance().saveCityCode(org.robolectric.RuntimeEnvironment.getApplication(), "3501");
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class);
		start.putExtra("k_return_title", "首页");
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
		// mViewList is private; index 0 is the app page and index 1 the web page, so a change in
		// their order breaks this test.
		List<View> pages = ReflectionHelpers.getField(a, "mViewList");
		final View appPage = pages.get(0);
		final View webPage = pages.get(1);

		// Both pages fill from the server, so the test waits for a word on each before tapping
		// anything.
		Wait.until(() -> find(appPage, "新闻") != null && find(webPage, "城市新闻") != null);
		find(appPage, "新闻").performClick();
		final GridView grid = (GridView) appPage.findViewById(R.id.search_hot_gridview);
		Wait.until(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
		// The tip counts the matches for the tapped word: one service here.
		assertEquals("“新闻”的搜索结果共1个",
				((TextView) appPage.findViewById(R.id.search_hot_word_tip)).getText().toString());
		// The first result's view is built from the adapter, and its own click handler starts the
		// service.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.welravia.external.news.city.NewsReadActivity", opened.getComponent().getClassName());

		find(webPage, "城市新闻").performClick();
		opened = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.welravia.wisdom.city.BrowserActivity", opened.getComponent().getClassName());
		// Only the end of the path is checked, so the server's host and port may change.
		assertTrue(opened.getStringExtra("url").endsWith("/wap/news.html"));
	}
}
