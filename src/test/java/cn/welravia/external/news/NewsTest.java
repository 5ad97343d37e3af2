/*
 * Drives the news screens against the stub server. The tests check the channel tabs and lists, the
 * "more" channels, an article pager whose body loads by page with a collect toggle stored in
 * NewsCollectService, and articles opened from a push. Every list fills asynchronously, so each
 * check waits until the adapter has its rows.
 */
package cn.welravia.external.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.external.news.city.MoreNewsActivity;
import cn.welravia.external.news.city.NewsCollectActivity;
import cn.welravia.external.news.city.NewsDescriptionActivity;
import cn.welravia.external.news.city.NewsPushActivity;
import cn.welravia.external.news.city.NewsReadActivity;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.service.NewsCollectService;
import cn.welravia.widget.PullToRefreshListView;
import testsupport.Wait;

/** News as the menu opens it: channels and lists, the article pager with collecting, and a pushed article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() {
		Wait.server();
	}

	/**
	 * Opened from the home's 城市新闻 cell. Five channel tabs and the rest under "更多"; the first channel is the big-picture list (three slides, the
	 * other rows listed); a text channel pages on; a "more" channel opens in its own list.
	 */
	@Test
	public void readerShowsChannelsListsAndMore() {
		// Built from the intent a tap on the home's cell produces, so the reader gets the same
		// extras the menu gives it.
		NewsReadActivity reader = Robolectric.buildActivity(NewsReadActivity.class,
				cn.welravia.wisdom.city.home.HomePageActivityTest.tapped(1, "城市新闻")).setup().get();
		ListView big = list(reader, R.id.news_big_pic_listview);
		// Waiting for more than one entry means the rows have arrived, not just the header entry.
		Wait.until(() -> big.getAdapter() != null && big.getAdapter().getCount() > 1);
		assertEquals("头条", text(reader, R.id.tv_title_first));
		assertEquals("文体", text(reader, R.id.tv_title_five));
		assertEquals("更多", text(reader, R.id.tv_more_title));
		// 8 items: three slides and five rows, behind the slide header.
		assertEquals(1 + 5, big.getAdapter().getCount());

		// The third tab is a text channel, shown in a separate list that must hold five rows.
		reader.findViewById(R.id.tv_title_three).performClick();
		ListView text = list(reader, R.id.news_listview);
		Wait.until(() -> text.getAdapter() != null && text.getAdapter().getCount() == 5);
		assertEquals("医保报销范围扩大", ((NewsList) text.getAdapter().getItem(0)).getTitle());

		reader.findViewById(R.id.tv_more_title).performClick();
		ListView more = (ListView) reader.findViewById(R.id.news_more_listview);
		Wait.until(() -> more.getAdapter() != null && more.getAdapter().getCount() == 2);
		// Position 1 opens the second of the two more channels, whose address travels in
		// requestUrl.
		more.performItemClick(null, 1, 1);
		Intent open = shadowOf(reader).getNextStartedActivity();
		assertEquals("http://news.example/channel/107", open.getStringExtra("requestUrl"));
		MoreNewsActivity channel = Robolectric.buildActivity(MoreNewsActivity.class, open).setup().get();
		ListView weather = list(channel, R.id.news_listview);
		Wait.until(() -> weather.getAdapter() != null);
		// The channel's banner is one entry, followed by three rows.
		assertEquals(1 + 3, weather.getAdapter().getCount());
		// the channel's banner heads the list; a row opens its own article
		weather.performItemClick(null, 1, 1);
		Intent read = shadowOf(channel).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		List<NewsList> items = (List<NewsList>) read.getSerializableExtra("newsList");
		// The article screen gets the whole list plus a position. The item at that position must
		// be the tapped row.
		assertEquals(((NewsList) weather.getAdapter().getItem(1)).getTitle(), items.get(read.getIntExtra("position", -1)).getTitle());
	}

	/** A row opens the pager; the body is fetched for the page; collecting needs the body and toggles; collections list it. */
	@Test
	public void articleLoadsBodyAndCollects() {
		// Built directly with the menu extras, without going through the home screen.
		NewsReadActivity reader = Robolectric.buildActivity(NewsReadActivity.class, new Intent()
				.putExtra("k_icity_menuname", "新闻").putExtra("k_android_url", "news").putExtra("k_icity_citycode", "3501"))
				.setup().get();
		ListView big = list(reader, R.id.news_big_pic_listview);
		Wait.until(() -> big.getAdapter() != null && big.getAdapter().getCount() > 1);
		big.performItemClick(null, 1, 1);
		Intent open = shadowOf(reader).getNextStartedActivity();
		// Tapping the first row after the three slides passes position 3, because the slides take
		// indexes 0 to 2 in the list passed on.
		assertEquals(3, open.getIntExtra("position", -1));

		NewsDescriptionActivity article = Robolectric.buildActivity(NewsDescriptionActivity.class, open).setup().get();
		@SuppressWarnings("unchecked")
		List<NewsList> items = (List<NewsList>) open.getSerializableExtra("newsList");
		String id = items.get(3).getResultDetail_id();
		NewsCollectService collects = NewsCollectService.getInstance(RuntimeEnvironment.getApplication());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) article.findViewById(R.id.news_content_view_pager);
		cn.welravia.external.news.adapter.ContentViewPagerAdapter pages =
				(cn.welravia.external.news.adapter.ContentViewPagerAdapter) pager.getAdapter();
		// The body is fetched for each page after the pager appears, so page 3's comment is null
		// until it arrives.
		Wait.until(() -> pages.getItem(3).getComment() != null);
		assertTrue(pages.getItem(3).getComment().contains("老旧小区改造全面启动"));

		// The first click collects and is saved in the store. The second click, further down,
		// removes it again.
		article.findViewById(R.id.news_collect_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(collects.getCollect(id));

		NewsCollectActivity collected = Robolectric.buildActivity(NewsCollectActivity.class).setup().get();
		ListView rows = (ListView) collected.findViewById(R.id.news_listview);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		boolean listed = false;
		// Searched by id, because the collections may already hold items from elsewhere.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			listed |= id.equals(((NewsList) rows.getAdapter().getItem(i)).getResultDetail_id());
		}
		assertTrue(listed);

		article.findViewById(R.id.news_collect_btn).performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(collects.getCollect(id));
	}

	/** The home's text widget opens one article by its detail address, titled as the widget names it. */
	@Test
	public void pushedArticleLoadsByAddress() {
		// The intent the home's text widget produces for that row must open NewsPushActivity.
		Intent row = cn.welravia.wisdom.city.home.HomePageActivityTest.tappedWidgetRow("老年食堂开业");
		assertEquals(NewsPushActivity.class.getName(), row.getComponent().getClassName());
		NewsPushActivity push = Robolectric.buildActivity(NewsPushActivity.class, row).setup().get();
		assertEquals("老年食堂开业", text(push, R.id.top_title));
		android.webkit.WebView page = (android.webkit.WebView) push.findViewById(R.id.news_content_web_view);
		// The article is shown by loading the local showNews.html page into the WebView.
		Wait.until(() -> "file:///android_asset/showNews.html".equals(shadowOf(page).getLastLoadedUrl()));
		push.findViewById(R.id.news_collect_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// 1015 is the detail id of this pushed article in the stub's data.
		assertTrue(NewsCollectService.getInstance(RuntimeEnvironment.getApplication()).getCollect("1015"));
	}

	/** A pushed article the server no longer has: sharing it asks to wait for the article instead of crashing. */
	@Test
	public void pushedArticleThatFailedCannotBeShared() {
		// The stub does not serve this address, so loading fails and shows a toast.
		NewsPushActivity push = Robolectric.buildActivity(NewsPushActivity.class, new Intent()
				.putExtra("NOTIFICATION_URL", "http://news.example/gone/1").putExtra("k_news_title", "新闻")).setup().get();
		Wait.until(() -> "获取新闻内容失败".equals(ShadowToast.getTextOfLatestToast()));
		push.findViewById(R.id.news_share_btn).performClick();
		assertEquals("请等待新闻加载完毕", ShadowToast.getTextOfLatestToast());
	}

	private static ListView list(android.app.Activity a, int id) {
		android.view.View v = a.findViewById(id);
		// A pull-to-refresh wrapper is unwrapped to the ListView inside it, so lookups work with
		// either kind of view.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
