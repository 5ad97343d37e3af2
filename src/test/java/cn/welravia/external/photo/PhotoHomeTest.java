package cn.welravia.external.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.shoot.ShootActivity;
import cn.welravia.widget.PullToRefreshListView;
import testsupport.Wait;

/** The city photo home, opened as a menu item opens it: ShootActivity by class name with the city code. */
@RunWith(RobolectricTestRunner.class)
public class PhotoHomeTest {

	@Test
	public void latestTabListsTheCitysPhotosNewestFirst() {
		Wait.server();
		Intent menu = new Intent().setClassName(RuntimeEnvironment.getApplication(), ShootActivity.class.getName());
		menu.putExtra("k_icity_citycode", "350100");
		menu.putExtra("k_icity_phonenumber", "13800000000");
		ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, menu).setup().get();
		Intent next = shadowOf(shoot).getNextStartedActivity();
		assertEquals(PhotoGlobalMainActivity.class.getName(), next.getComponent().getClassName());
		PhotoGlobalMainActivity home = Robolectric.buildActivity(PhotoGlobalMainActivity.class, next).setup().get();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.photo_latest_pull_listview)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("公交司机帮老人上车", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
	}
}
