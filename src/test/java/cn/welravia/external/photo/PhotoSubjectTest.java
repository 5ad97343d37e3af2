/*
 * Covers the two ways into per-subject photos. An intent for ShootActivity with a city code and an
 * activitySubject extra routes to PhotoActivitySubjectListActivity instead of the city home.
 * Tapping the second subject there opens that subject's own home, which has one photo. Then, from
 * the city home reached through PhotoHomeTest.openHome, the subject tab's first cell opens
 * PhotoBySubjectActivity with that subject's three photos. Each screen is built from the intent
 * the previous one recorded.
 */
package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.external.photo.activity.PhotoActivitySubjectListActivity;
import cn.welravia.external.photo.activity.PhotoBySubjectActivity;
import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.activity.PhotoSubjectMainActivity;
import cn.welravia.shoot.ShootActivity;
import cn.welravia.widget.PullToRefreshListView;
import testsupport.Wait;

/** An activity's subjects (ShootActivity with activitySubject), one subject's home, and a subject's photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSubjectTest {

	@Test
	public void activitySubjectOpensItsHomeAndTheSubjectsTabOpensItsPhotos() {
		Wait.server();
		// The intent is built by hand rather than through the home page, carrying the
		// k_icity_citycode and activitySubject extras directly.
		Intent menu = new Intent().setClassName(RuntimeEnvironment.getApplication(), ShootActivity.class.getName())
				.putExtra("k_icity_citycode", "3501").putExtra("activitySubject", "7");
		ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, menu).setup().get();
		Intent next = shadowOf(shoot).getNextStartedActivity();
		// With activitySubject present the route is the activity's subject list, not
		// PhotoGlobalMainActivity.
		assertEquals(PhotoActivitySubjectListActivity.class.getName(), next.getComponent().getClassName());
		PhotoActivitySubjectListActivity subjects = Robolectric.buildActivity(PhotoActivitySubjectListActivity.class, next).setup().get();
		GridView grid = (GridView) subjects.findViewById(R.id.special_view);
		// The activity has exactly two subjects, and its name 文明福州随手拍 is the top title.
		Wait.until(() -> grid.getAdapter().getCount() == 2);
		assertEquals("文明福州随手拍", ((TextView) subjects.findViewById(R.id.top_title)).getText().toString());

		// Position 1 picks the second subject, whose home lists a single photo.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		PhotoSubjectMainActivity home = Robolectric.buildActivity(PhotoSubjectMainActivity.class,
				shadowOf(subjects).getNextStartedActivity()).setup().get();
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> latest.getAdapter() != null && latest.getAdapter().getCount() == 1);
		assertEquals("公交司机帮老人上车", ((TextView) latest.getAdapter().getView(0, null, latest).findViewById(R.id.title)).getText().toString());

		// A separate city home is opened for the subject-tab path; openHome signs in and calls
		// Wait.server again.
		PhotoGlobalMainActivity global = PhotoHomeTest.openHome();
		global.findViewById(R.id.photo_second_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView all = (GridView) global.findViewById(R.id.gridview);
		Wait.until(() -> all.getAdapter().getCount() == 3);
		// Cell 0 is 城市风光; its count of exactly three holds only while no test publishes photos to
		// this subject.
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
		Intent photos = shadowOf(global).getNextStartedActivity();
		assertEquals(PhotoBySubjectActivity.class.getName(), photos.getComponent().getClassName());
		PhotoBySubjectActivity bySubject = Robolectric.buildActivity(PhotoBySubjectActivity.class, photos).setup().get();
		ListView list = ((PullToRefreshListView) bySubject.findViewById(R.id.new_shoot_list)).getRefreshableView();
		Wait.until(() -> list.getAdapter().getCount() == 3);
		assertEquals("城市风光", ((TextView) bySubject.findViewById(R.id.top_title)).getText().toString());
	}
}
