package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import cn.welravia.external.trafficbroadcast.activity.OpenVIPActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.road.RoadSupport;

import com.example.external_trafficbroadcast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

/** The traffic broadcast, opened from its menu item (路况播报) by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class TrafficBroadcastTest {

	private TrafficBroadcastActivityNew home;
	private ListView followed;
	private ListView nearby;

	private void open(String mobile) {
		Wait.server();
		RoadSupport.login(mobile);
		home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		followed = (ListView) home.findViewById(R.id.lv_collect);
		nearby = (ListView) home.findViewById(R.id.lv_all);
		RoadSupport.gps(home, 26.0900, 119.3040, () -> followed.getAdapter() != null && followed.getAdapter().getCount() == 2
				&& nearby.getAdapter() != null && nearby.getAdapter().getCount() == 3);
	}

	private boolean followedNearby(int position) {
		return "1".equals(((CollectionRoadInfo.DataEntity) nearby.getAdapter().getItem(position)).getIs_collect());
	}

	/** Once located, the followed roads and the nearby ones (nearest first) show; a road is unfollowed and another followed. */
	@Test
	public void unfollowsAndFollowsRoads() {
		open("13900000001");
		assertTrue(followedNearby(0) && followedNearby(1) && !followedNearby(2));
		RoadSupport.row(followed, R.id.tv_location, "五四路").findViewById(R.id.attentionLayout).performClick();
		// the nearby list reloads too (五四路 no longer followed); a follow tapped before it lands is overwritten by it
		Wait.until(() -> followed.getAdapter().getCount() == 1 && !followedNearby(1));
		RoadSupport.row(nearby, R.id.tv_location, "杨桥路").findViewById(R.id.attentionLayout).performClick();
		Wait.until(() -> followedNearby(2));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	/** Past the free limit the server asks for VIP; the VIP purchase through Alipay stays unpaid. */
	@Test
	public void followingPastTheFreeLimitOffersVipThatStaysUnpaid() {
		open("13900000002");
		RoadSupport.row(nearby, R.id.tv_location, "杨桥路").findViewById(R.id.attentionLayout).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!followedNearby(2));
		Dialog vip = ShadowDialog.getLatestDialog();
		vip.findViewById(R.id.openVip).performClick();
		OpenVIPActivity pay = RoadSupport.next(home, OpenVIPActivity.class);
		pay.findViewById(R.id.alipay_rl).performClick();
		pay.findViewById(R.id.payBtn).performClick();
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}
}
