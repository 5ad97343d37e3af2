/*
 * Tests the road-notice screens opened from the 路况公告 cell: the list loaded from the server, one
 * notice's content screen, and search by title. setUp opens the screen and keeps its inner list
 * for every test. The tests wait for the list to fill because loading is asynchronous.
 */
package cn.welravia.road.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.road.RoadSupport;
import cn.welravia.road.notice.activity.NoticeContentActivity;
import cn.welravia.road.notice.activity.NoticeMainActivity;
import cn.welravia.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;

/** Road notices (路况公告), opened from their menu item. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	private NoticeMainActivity notices;
	private ListView list;

	@Before
	public void setUp() {
		Wait.server();
		notices = RoadSupport.openMenu(NoticeMainActivity.class, "路况公告");
		// The inner ListView of the pull-to-refresh wrapper holds the rows, and its header views
		// count in its positions.
		list = ((PullToRefreshListView) notices.findViewById(R.id.search_listview)).getRefreshableView();
	}

	/** The notices list; a row opens the notice with its text. */
	@Test
	public void opensANotice() {
		// The server holds three notices.
		Wait.until(() -> RoadSupport.rows(list) == 3);
		// The header count is added so that position and id 1 pick the second notice; no view is
		// passed in because the listener reads only the position.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		NoticeContentActivity content = RoadSupport.next(notices, NoticeContentActivity.class);
		// Notice 1 is the 马拉松交通管制 notice, and its detail text mentions 江滨路.
		assertEquals("马拉松交通管制", ((TextView) content.findViewById(R.id.content_title)).getText().toString());
		assertTrue(((TextView) content.findViewById(R.id.content_detail)).getText().toString().contains("江滨路"));
	}

	/** A search lists the matching notices only; one that matches none empties the list. */
	@Test
	public void searchesByTitle() {
		Wait.until(() -> RoadSupport.rows(list) == 3);
		((EditText) notices.findViewById(R.id.search_edit)).setText("施工");
		notices.findViewById(R.id.search_img).performClick();
		Wait.until(() -> RoadSupport.rows(list) == 1);
		((EditText) notices.findViewById(R.id.search_edit)).setText("地铁");
		notices.findViewById(R.id.search_img).performClick();
		// A title that matches none must empty the list, not leave the earlier results showing.
		Wait.until(() -> RoadSupport.rows(list) == 0);
	}
}
