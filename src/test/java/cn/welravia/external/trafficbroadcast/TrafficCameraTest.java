package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.RoadCommentActivity;
import cn.welravia.external.trafficbroadcast.activity.RoadDetailPlayActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.activity.TrafficShareActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficVideoActivity;
import cn.welravia.road.RoadSupport;

import com.example.external_trafficbroadcast.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

/** The road cameras of the traffic broadcast (路况播报): the city's camera list, a camera and its comments. */
@RunWith(RobolectricTestRunner.class)
public class TrafficCameraTest {

	/** The camera list from the home's title; it shows the city's three cameras. */
	private static TrafficVideoActivity openCameras(TrafficBroadcastActivityNew home) {
		home.findViewById(R.id.f_traffic_video_title).performClick();
		TrafficVideoActivity cameras = RoadSupport.next(home, TrafficVideoActivity.class);
		ListView list = (ListView) cameras.findViewById(R.id.videoListView);
		// a list the route map cached shows after the screen's delay, else when the gateway answers
		Wait.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return RoadSupport.rows(list) == 3;
		});
		return cameras;
	}

	/** The camera list shows the city's road cameras; a camera opens with its likes and comments, then its comments. */
	@Test
	public void opensACameraAndItsComments() {
		Wait.server();
		RoadSupport.login("13900000021");
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		ListView nearby = (ListView) home.findViewById(R.id.lv_all);
		RoadSupport.gps(home, 26.0900, 119.3040, () -> RoadSupport.rows(nearby) == 3);
		TrafficVideoActivity cameras = openCameras(home);
		ListView list = (ListView) cameras.findViewById(R.id.videoListView);
		RoadSupport.row(list, R.id.tv_location, "东街口路口").findViewById(R.id.itemLayout).performClick();
		RoadDetailPlayActivity camera = RoadSupport.next(cameras, RoadDetailPlayActivity.class);
		TextView comments = (TextView) camera.findViewById(R.id.tv_review_num);
		Wait.until(() -> "1".equals(comments.getText().toString()));
		camera.findViewById(R.id.ll_comment_num).performClick();
		RoadCommentActivity list2 = RoadSupport.next(camera, RoadCommentActivity.class);
		ListView rows = (ListView) list2.findViewById(R.id.comment_lv);
		Wait.until(() -> RoadSupport.rows(rows) == 1);
		assertEquals("早高峰比较堵", ((TextView) RoadSupport.row(rows, R.id.tv_comment_content, "早高峰比较堵")
				.findViewById(R.id.tv_comment_content)).getText().toString());
	}

	/** A camera on no road that the server knows (the road detail comes without data) stays open with its name and can be shared. */
	@Test
	public void opensACameraWithoutRoadDetails() {
		Wait.server();
		RoadSupport.login("13900000021");
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		TrafficVideoActivity cameras = openCameras(home);
		ListView list = (ListView) cameras.findViewById(R.id.videoListView);
		RoadSupport.row(list, R.id.tv_location, "五一广场").findViewById(R.id.itemLayout).performClick();
		RoadDetailPlayActivity camera = RoadSupport.next(cameras, RoadDetailPlayActivity.class);
		// tasks run one at a time: one started now ends after the detail request's
		boolean[] answered = new boolean[1];
		new android.os.AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				answered[0] = true;
			}
		}.execute();
		Wait.until(() -> answered[0]);
		assertEquals("五一广场", ((TextView) camera.findViewById(R.id.eye_name_to_full_sreen)).getText().toString());
		camera.findViewById(R.id.ll_share).performClick();
		RoadSupport.next(camera, TrafficShareActivity.class);
	}

	/** Where the device's position was not found, the camera list shows without distances. */
	@Test
	public void listsTheCamerasWithoutAPosition() {
		Wait.server();
		RoadSupport.login("13900000021");
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		Wait.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return home.getString(R.string.f_traffic_report_location_fail).equals(ShadowToast.getTextOfLatestToast());
		});
		ListView list = (ListView) openCameras(home).findViewById(R.id.videoListView);
		assertEquals("", ((TextView) RoadSupport.row(list, R.id.tv_location, "东街口路口").findViewById(R.id.tv_distance))
				.getText().toString());
	}
}
