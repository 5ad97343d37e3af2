/*
 * Robolectric tests that book a commute route and that change the broadcast voice after a paid VIP
 * offer, plus one search on the place screen before any location fix. home() logs a user in, opens
 * the menu item and feeds a GPS fix until the nearby list holds three rows. openRoutes() then
 * opens the booked-route list and waits for the one route the user already has. pick() drives the
 * place screen and hands its result back to the form by hand. PayTask.answer is static state
 * shared by every test, so UNPAID keeps its starting value and the @After method puts it back.
 */
package cn.welravia.external.trafficbroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.welravia.external.trafficbroadcast.activity.CustomDetailActivity;
import cn.welravia.external.trafficbroadcast.activity.CustomLocationActivity;
import cn.welravia.external.trafficbroadcast.activity.CustomRoadMangerActivity;
import cn.welravia.external.trafficbroadcast.activity.CustomTrafficActivity;
import cn.welravia.external.trafficbroadcast.activity.OpenVIPActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.road.RoadSupport;
import cn.welravia.wisdom.city.utils.CommonConstants;

import com.alipay.sdk.app.PayTask;
import com.example.external_trafficbroadcast.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Wait;

/** The traffic broadcast (路况播报): booking a commute route (定制路况); the broadcast preferences after a paid VIP offer. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRoutesTest {

	/** The broadcast's main screen for a logged-in user, once located and its lists are in. */
	private TrafficBroadcastActivityNew home(String mobile) {
		// Every test here calls Wait.server() first, before anything reaches the network.
		Wait.server();
		RoadSupport.login(mobile);
		TrafficBroadcastActivityNew home = RoadSupport.openMenu(TrafficBroadcastActivityNew.class, "路况播报");
		ListView nearby = (ListView) home.findViewById(R.id.lv_all);
		// The adapter is checked for null because the list has none until its first load lands;
		// the fix is fed until the count reaches 3.
		RoadSupport.gps(home, 26.0900, 119.3040, () -> nearby.getAdapter() != null && nearby.getAdapter().getCount() == 3);
		return home;
	}

	private CustomRoadMangerActivity openRoutes(TrafficBroadcastActivityNew home) {
		home.findViewById(R.id.f_traffic_custom_traffic).performClick();
		CustomRoadMangerActivity routes = RoadSupport.next(home, CustomRoadMangerActivity.class);
		// This user starts with exactly one booked route, so a later count of 2 shows that the new
		// booking came in.
		Wait.until(() -> RoadSupport.rows((ListView) routes.findViewById(R.id.lv)) == 1);
		return routes;
	}

	/** Picks the row titled title on the place screen that form opened: among the places searched for by keyword, or (null) those picked before. */
	private void pick(CustomTrafficActivity form, int field, String keyword, String title) {
		form.findViewById(field).performClick();
		// The request intent is peeked before next() takes the started screen, because
		// receiveResult must get that same intent to match the form's request.
		Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
		CustomLocationActivity places = RoadSupport.next(form, CustomLocationActivity.class);
		ListView list = (ListView) places.findViewById(R.id.listView);
		// The place screen locates itself as well; it is usable once at least two places are
		// listed.
		RoadSupport.gps(places, 26.0900, 119.3040, () -> RoadSupport.rows(list) >= 2);
		if (keyword != null) {
			((TextView) places.findViewById(R.id.searchEd)).setText(keyword);
			places.findViewById(R.id.searchBn).performClick();
			// Search results arrive asynchronously, so the row is looked up only after the titled
			// place appears.
			Wait.until(() -> RoadSupport.indexOf(list, R.id.address, title) >= 0);
		}
		// With no keyword, the title must already be among the places picked before, which the
		// history file supplies; the row index is passed as both position and id.
		int row = RoadSupport.indexOf(list, R.id.address, title);
		list.performItemClick(null, row, row);
		// Robolectric does not deliver a finished screen's result by itself, so its result code
		// and intent are forwarded to the form, which fills the field from them.
		shadowOf(form).receiveResult(asked, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
	}

	/** A route is booked from a place searched for to a place picked before, on Mondays; the list then holds it. */
	@Test
	public void booksACommuteRoute() throws Exception {
		CustomRoadMangerActivity routes = openRoutes(home("13900000051"));
		// The history file is written before the form opens, so the place screen lists this one
		// place as picked before; mkdirs covers a fresh sandbox that has no cache directory yet.
		File history = new File(CommonConstants.CACHE_DIR + "his_locaton");
		history.getParentFile().mkdirs();
		Files.write(history.toPath(), "[{\"title\":\"五一广场\",\"lat\":\"26.0734\",\"lon\":\"119.3044\",\"time\":\"1\"}]"
				.getBytes(StandardCharsets.UTF_8));
		routes.findViewById(R.id.add_custom_road).performClick();
		CustomTrafficActivity form = RoadSupport.next(routes, CustomTrafficActivity.class);
		pick(form, R.id.myLocation, "五四", "五四路口");
		pick(form, R.id.stopLocation, null, "五一广场");
		assertEquals("五四路口", ((TextView) form.findViewById(R.id.myLocation)).getText().toString());
		assertEquals("五一广场", ((TextView) form.findViewById(R.id.stopLocation)).getText().toString());
		GridView week = (GridView) form.findViewById(R.id.gridView);
		// Building the first day cell and clicking it runs that cell's own listener; the booked
		// route later shows 周一, so cell 0 is Monday.
		week.getAdapter().getView(0, null, week).performClick();
		form.findViewById(R.id.sure).performClick();
		// The form finishes only after the booking is answered, and that answer also raises the
		// 订制成功 toast.
		Wait.until(form::isFinishing);
		assertEquals("订制成功", ShadowToast.getTextOfLatestToast());
		// Resuming the route list by hand makes it reload, as it would on returning from the form;
		// without this it keeps showing one row.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(routes);
		ListView list = (ListView) routes.findViewById(R.id.lv);
		Wait.until(() -> RoadSupport.rows(list) == 2);
		// The new route is found by its day text 周一, and its name joins the two places with a
		// dash: 五四路口-五一广场.
		TextView name = (TextView) RoadSupport.row(list, R.id.tv_time_desc, "周一").findViewById(R.id.tv_road_name);
		assertEquals("五四路口-五一广场", name.getText().toString());
		// the route's edit dialog deletes it
		RoadSupport.row(list, R.id.tv_time_desc, "周一").findViewById(R.id.rl_edit).performClick();
		// The edit tap opens a dialog, and its backTv view carries the delete action.
		TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.backTv);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		// The count falling back to 1 shows that the deletion reached the server and the list
		// reloaded.
		Wait.until(() -> RoadSupport.rows(list) == 1);
	}

	/** Leaves the payment answer unpaid, as the next test expects. */
	@After
	public void unpaid() {
		// A test that sets a paid answer would otherwise leave it set for the tests that run after
		// it.
		PayTask.answer = UNPAID;
	}

	/**
	 * This static final field is set when the class loads, before any test changes PayTask.answer,
	 * so it keeps the starting unpaid answer.
	 */
	private static final String UNPAID = PayTask.answer;

	/** Once the VIP offer is paid (the test's own payment answer), the broadcast preferences open and save another voice. */
	@Test
	public void paidVipSavesTheBroadcastVoice() {
		TrafficBroadcastActivityNew home = home("13900000053");
		ListView nearby = (ListView) home.findViewById(R.id.lv_all);
		RoadSupport.row(nearby, R.id.tv_location, "杨桥路").findViewById(R.id.attentionLayout).performClick();
		// Following 杨桥路 puts this user past the free limit, so a VIP dialog shows instead of a
		// follow.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.openVip).performClick();
		OpenVIPActivity pay = RoadSupport.next(home, OpenVIPActivity.class);
		// The answer is set after the pay screen opens and before the pay tap; with it the screen
		// reports 支付成功 and moves on to the preferences.
		PayTask.answer = "resultStatus={9000};memo={};result={}";
		pay.findViewById(R.id.alipay_rl).performClick();
		pay.findViewById(R.id.payBtn).performClick();
		Wait.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		CustomDetailActivity prefs = RoadSupport.next(pay, CustomDetailActivity.class);
		TextView voice = (TextView) prefs.findViewById(R.id.voiceTv);
		// The preferences come from the server; 普通话（女） is the voice shown once they have loaded.
		Wait.until(() -> "普通话（女）".equals(voice.getText().toString()));
		prefs.findViewById(R.id.voiceLayout).performClick();
		ListView voices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
		RoadSupport.row(voices, R.id.dialog_select_item_desc, "粤语").performClick();
		// Picking a row in the voice dialog updates the label straight away, with no wait needed.
		assertEquals("粤语", voice.getText().toString());
		prefs.findViewById(R.id.sure).performClick();
		Wait.until(prefs::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	/** A place searched for before the device is located: the places found are listed; another search lists only its own. */
	@Test
	public void searchesAPlaceBeforeTheFix() {
		Wait.server();
		// The place screen is built directly and no fix is fed, so both searches run while it has
		// no position.
		CustomLocationActivity places = org.robolectric.Robolectric.buildActivity(CustomLocationActivity.class).setup().get();
		ListView list = (ListView) places.findViewById(R.id.listView);
		((TextView) places.findViewById(R.id.searchEd)).setText("五四");
		places.findViewById(R.id.searchBn).performClick();
		Wait.until(() -> RoadSupport.indexOf(list, R.id.address, "五四路口") >= 0);
		((TextView) places.findViewById(R.id.searchEd)).setText("火车站");
		places.findViewById(R.id.searchBn).performClick();
		Wait.until(() -> RoadSupport.indexOf(list, R.id.address, "福州火车站") >= 0);
		// The second search replaces the earlier results rather than adding to them.
		assertEquals(-1, RoadSupport.indexOf(list, R.id.address, "五四路口"));
	}
}
