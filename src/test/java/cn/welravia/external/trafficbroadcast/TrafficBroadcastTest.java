package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.widget.ListView;

import cn.welravia.external.trafficbroadcast.activity.OpenVIPActivity;
import cn.welravia.external.trafficbroadcast.activity.PaySureActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.road.RoadSupport;
import cn.welravia.wisdom.city.home.HomePageActivityTest;

import com.example.external_trafficbroadcast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import testsupport.Locating;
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

	/** Following past the free limit: the server asks for VIP, and the dialog opens the VIP purchase. */
	private OpenVIPActivity openVipPastTheFreeLimit(String mobile) {
		open(mobile);
		RoadSupport.row(nearby, R.id.tv_location, "杨桥路").findViewById(R.id.attentionLayout).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!followedNearby(2));
		Dialog vip = ShadowDialog.getLatestDialog();
		vip.findViewById(R.id.openVip).performClick();
		return RoadSupport.next(home, OpenVIPActivity.class);
	}

	/** Past the free limit the server asks for VIP; the VIP purchase through Alipay stays unpaid. */
	@Test
	public void followingPastTheFreeLimitOffersVipThatStaysUnpaid() {
		OpenVIPActivity pay = openVipPastTheFreeLimit("13900000002");
		pay.findViewById(R.id.alipay_rl).performClick();
		pay.findViewById(R.id.payBtn).performClick();
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}

	/** VIP by SMS: the order the server gives (number and text) is sent as a text message once confirmed. */
	@Test
	public void vipBySmsSendsTheOrderText() {
		OpenVIPActivity pay = openVipPastTheFreeLimit("13900000003");
		pay.findViewById(R.id.hf_pay_rl).performClick();
		pay.findViewById(R.id.payBtn).performClick();
		Wait.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PaySureActivity sure = RoadSupport.next(pay, PaySureActivity.class);
		sure.findViewById(R.id.sureTv).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10690000", sms.getDestinationAddress());
		assertEquals("LBSVIP", sms.getText());
	}

	/** Closed before its location has come, the broadcast leaves no callback on the shared location client. */
	@Test
	public void closedBeforeTheLocationLeavesNoCallback() throws Exception {
		Wait.server();
		RoadSupport.login("13900000001");
		Locating.closedBeforeTheLocationLeavesNoCallback(Robolectric.buildActivity(TrafficBroadcastActivityNew.class,
				HomePageActivityTest.tapped(3, "路况播报")).setup());
	}
}
