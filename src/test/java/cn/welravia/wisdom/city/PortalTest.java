package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.welravia.config.MenuType;
import cn.welravia.download.DownloadUtil;
import cn.welravia.tools.SharedPreferencesUtil;
import com.android.internal.telephony.ISms;
import com.sun.net.httpserver.HttpServer;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.bo.VersionAutoCheckBo;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.VersionResp;
import cn.welravia.wisdom.receiver.NotificationReceiver;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.service.NotificationService;
import cn.welravia.wisdom.sx.SxMPlayerActivity;
import cn.welravia.wisdom.utils.AppMgrUtils;
import cn.welravia.wisdom.utils.MenuUtil;
import testsupport.Sandbox;
import testsupport.Wait;

/** The old portal generation's screens, opened as the shell's tabs (More, search), the top bar and the alarm open them. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

	@Before
	public void server() {
		Wait.server();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A stored user logs in: a wrong password is refused; then the account is kept, the login flag set, and the screen closes. */
	@Test
	public void logsIn() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_mobile, "13800000001");
		type(a, R.id.login_password, "wrong1");
		a.findViewById(R.id.login_btn_login).performClick();
		Wait.until(() -> a.getString(R.string.login_login_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_btn_login).performClick();
		Wait.until(a::isFinishing);
		assertEquals("true", SharedPreferencesUtil.getValue(a, "k_is_login"));
		assertEquals("林晓", AccountMgr.getInstance().getAccount(a).getUsername());
	}

	/** A logged-in user sends an advice; the reply list then shows it. */
	@Test
	public void sendsFeedback() {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		SharedPreferencesUtil.setValue(a, "k_is_login", "true");
		type(a, R.id.feedback_content, "公交查询希望加上末班车时间");
		a.findViewById(R.id.feedback_submit).performClick();
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FeedbackResultActivity.class.getName(), next.getComponent().getClassName());
		FeedbackResultActivity r = Robolectric.buildActivity(FeedbackResultActivity.class, next).setup().get();
		ListView list = (ListView) r.findViewById(R.id.feedback_listview);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent started(android.app.Activity a) {
		Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The weather screen shows today and the next two days of the saved city. */
	@Test
	public void showsWeather() {
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Wait.until(() -> "多云".equals(text(a, R.id.today_weather_type)));
		assertEquals("小雨", text(a, R.id.tomorrow_weather_type));
		assertEquals("晴", text(a, R.id.acquiredWeatherType));
	}

	/** The notification alarm fetches the city's messages; the list shows them and a plain one opens its detail. */
	@Test
	public void notificationsListAndDetail() {
		Application app = RuntimeEnvironment.getApplication();
		new NotificationReceiver().onReceive(app, new Intent());
		Wait.until(() -> NotificationService.getInstance(app).findAll(app).size() == 2);
		NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.notification_listview);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			NotificationEntity.Message m = JsonUtil.toObject(((NotificationTable) list.getAdapter().getItem(i)).getNoticeInfo(), NotificationEntity.Message.class);
			if ("停水通知".equals(m.getTitle())) {
				list.performItemClick(list, i, i);
			}
		}
		Intent next = shadowOf(a).getNextStartedActivity();
		NotificationDetailActivity d = Robolectric.buildActivity(NotificationDetailActivity.class, next).setup().get();
		assertEquals(true, text(d, R.id.notice_title).contains("停水通知"));
	}

	/** A notice that opens an app the phone lacks: the tap leaves the list open and the notice unread. */
	@Test
	public void notificationOfMissingAppKeepsList() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationService.getInstance(app).save("3501", JsonUtil.toObject("{\"id\":\"9\",\"title\":\"缴费助手\",\"category\":\"external_app\",\"pkg\":\"com.example.absent\",\"cls\":\"com.example.absent.Main\",\"msgType\":\"1\",\"isnew\":\"1\"}", NotificationEntity.Message.class));
		shadowOf(app).checkActivities(true);
		NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.notification_listview);
		int unread = NotificationService.getInstance(app).findAllByNew(app).size();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((NotificationTable) list.getAdapter().getItem(i)).getNoticeInfo().contains("com.example.absent")) {
				list.performItemClick(list, i, i);
			}
		}
		assertEquals(false, a.isFinishing());
		assertEquals(unread, NotificationService.getInstance(app).findAllByNew(app).size());
	}

	/** More's version check offers the newer version; its download ends in the install of the whole APK. */
	@Test
	public void updatesVersion() {
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		m.findViewById(R.id.version).performClick();
		VersionUpdateActivity v = Robolectric.buildActivity(VersionUpdateActivity.class, started(m)).setup().get();
		assertEquals(true, text(v, R.id.version_name_new).contains("icity_ver_7.1.6.0"));
		v.findViewById(R.id.download_button).performClick();
		Intent install = started(v);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(20480, new File(install.getData().getPath()).length());
	}

	/** A server that answers the package's size (16 bytes) only after the test's call has returned, or after 3 s. */
	private static HttpServer sizeServer(CountDownLatch returned, boolean[] answeredAfterReturn) throws Exception {
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", ex -> {
			try {
				answeredAfterReturn[0] = returned.await(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(200, 16);
			ex.getResponseBody().write(new byte[16]);
			ex.close();
		});
		slow.start();
		return slow;
	}

	/** The package of url as an earlier download left it. */
	private static File downloaded(String url) throws Exception {
		File apk = new File(DownloadUtil.getFileDir() + DownloadUtil.getDownloadKey(url));
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[16]);
		return apk;
	}

	/**
	 * An urgent update whose package was downloaded before: its size is asked of the server off the main
	 * thread, so a slow server keeps the screen free, and the install opens.
	 */
	@Test
	public void urgentUpdateOfADownloadedPackageAsksItsSizeInTheBackground() throws Exception {
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		CountDownLatch returned = new CountDownLatch(1);
		boolean[] answeredAfterReturn = { false };
		HttpServer slow = sizeServer(returned, answeredAfterReturn);
		try {
			String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/icity.apk";
			File apk = downloaded(url);
			VersionResp v = new VersionResp();
			v.setDownload_url(url);
			v.setUpdate_type(VersionAutoCheckBo.EXIGENCE);
			new VersionAutoCheckBo(m).updateCheck(v);
			returned.countDown();
			assertEquals(Uri.fromFile(apk), started(m).getData());
			assertTrue(answeredAfterReturn[0]);
		} finally {
			slow.stop(0);
		}
	}

	/** The update screen's download of a package downloaded before: its size is asked off the main thread, then it installs. */
	@Test
	public void updateScreenAsksTheDownloadedPackagesSizeInTheBackground() throws Exception {
		CountDownLatch returned = new CountDownLatch(1);
		boolean[] answeredAfterReturn = { false };
		HttpServer slow = sizeServer(returned, answeredAfterReturn);
		try {
			String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/icity.apk";
			File apk = downloaded(url);
			VersionResp v = new VersionResp();
			v.setDownload_url(url);
			v.setVersion_name("icity_ver_7.1.6.0");
			VersionUpdateActivity u = Robolectric.buildActivity(VersionUpdateActivity.class,
					new Intent().putExtra("version", v)).setup().get();
			u.findViewById(R.id.download_button).performClick();
			returned.countDown();
			assertEquals(Uri.fromFile(apk), started(u).getData());
			assertTrue(answeredAfterReturn[0]);
		} finally {
			slow.stop(0);
		}
	}

	/** More's skin row opens the skin screen, which lists the server's skins. */
	@Test
	public void listsSkins() {
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		m.findViewById(R.id.skin).performClick();
		Intent skin = started(m);
		assertEquals(SkinManagerActivity.class.getName(), skin.getComponent().getClassName());
		SkinManagerActivity a = Robolectric.buildActivity(SkinManagerActivity.class, skin).setup().get();
		ListView list = (ListView) a.findViewById(cn.welravia.config.R.id.skin_listview);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	/** A logged-in user shares by SMS from More: the server gives each number its share id and the phone sends the text. */
	@Test
	public void sharesBySms() {
		// the phone's SMS service: it names the preferred subscription (Robolectric has none)
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				(p, m, args) -> m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
		boolean cached = ReflectionHelpers.getStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled");
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", sms);
		try {
			share();
		} finally {
			ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", null);
			ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", cached);
		}
	}

	private static void share() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setValue(app, "k_is_login", "true");
		MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
		m.findViewById(R.id.share).performClick();
		OlympicShareActivity a = Robolectric.buildActivity(OlympicShareActivity.class, started(m)).setup().get();
		type(a, R.id.contacts, "王芳 13800000002;");
		type(a, R.id.content, "城市服务很好用");
		a.findViewById(R.id.olympic_send).performClick();
		Wait.until(a::isFinishing);
		assertEquals("13800000002", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
	}

	/** Adding a car queries its violations: a wrong frame number is refused, the right one stores the car with its two violations. */
	@Test
	public void addsCarWithViolations() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BreakRulesActivity.class).putExtra(BreakRulesActivity.ADD_NEW_CAR, true);
		BreakRulesActivity a = Robolectric.buildActivity(BreakRulesActivity.class, i).setup().get();
		ViewGroup tab = (ViewGroup) ((ViewGroup) a.findViewById(R.id.add_new_car)).getChildAt(0);
		((EditText) tab.getChildAt(0)).setText("闽A12345");
		((EditText) tab.getChildAt(2)).setText("0000");
		tab.getChildAt(3).performClick();
		Wait.until(() -> "车辆信息不符".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		((EditText) tab.getChildAt(2)).setText("6789");
		tab.getChildAt(3).performClick();
		Wait.until(() -> a.getString(R.string.wz_car_number, 1).equals(text(a, R.id.car_numbers)));
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.wz_expandlistview);
		View car = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		assertEquals(a.getString(cn.welravia.config.R.string.wz_car_times, 2), text(car, cn.welravia.config.R.id.break_rules_number));
	}

	/** The search tab shows the city's keywords; a tapped keyword, and each typed one in turn, lists the city's apps that match it. */
	/** Robolectric's Activity.getParent gives only a parent it set itself; an embedded activity gets the one its group attached. */
	@Implements(android.app.Activity.class)
	public static class ShadowEmbeddedActivity extends ShadowActivity {
		@Implementation
		protected android.app.Activity getParent() {
			android.app.Activity p = super.getParent();
			return p != null ? p : ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Test
	@Config(shadows = ShadowEmbeddedActivity.class)
	public void searchesByKeyword() throws Exception {
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		MenuUtil.setCityCode(RuntimeEnvironment.getApplication(), "3501"); // the city chosen before the portal opens
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup words = (ViewGroup) s.getLocalActivityManager().getActivity("keywords").findViewById(R.id.keyword_container);
		Wait.until(() -> "公交".equals(((TextView) words.getChildAt(0)).getText().toString()));
		words.getChildAt(0).performClick();
		ListView list = (ListView) s.getLocalActivityManager().getActivity("test").findViewById(R.id.list_view);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// each typed keyword shows its own results, the second as well as the first
		for (String word : new String[] { "公交", "天气" }) {
			type(s, R.id.search_keyword, word);
			s.findViewById(R.id.btn_search).performClick();
			ListView found = (ListView) s.getLocalActivityManager().getActivity("keyWorkListActivity").findViewById(R.id.list_view);
			Wait.until(() -> found.getCount() == ("公交".equals(word) ? 2 : 1));
		}
	}

	/** A wap menu item opens the browser on its page; the page's api: links reach the bridges. */
	@Test
	public void browserPassesPageCallsToTheBridges() {
		SubMenuItemEntity item = new SubMenuItemEntity();
		item.setItem_id("112");
		item.setItem_type(MenuType.WAP);
		item.setItem_name("天气网");
		item.setUrl_wap("http://www.icity-api.example:8081/wap/weather.html");
		Application app = RuntimeEnvironment.getApplication();
		AppMgrUtils.launchAPP(app, item);
		BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		WebView web = (WebView) b.findViewById(R.id.browser_view);
		assertEquals(item.getUrl_wap(), shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "api:" + Uri.encode("{\"func_id\":\"5\",\"pack_name\":\"cn.welravia.wisdom.city\",\"pack_mainfunc\":\"FfcsAbout\"}"));
		assertEquals(FfcsAbout.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		client.shouldOverrideUrlLoading(web, "api:{\"func_id\":\"2\"}");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:icity_func('{\"func_id\":\"2\""));
	}

	/** A page's rtsp link opens the player; after a pause the video plays again when the screen resumes. */
	@Test
	public void browserVideoPlaysAgainAfterPause() {
		BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", "http://www.icity-api.example:8081/wap/weather.html")).setup().get();
		WebView web = (WebView) b.findViewById(R.id.browser_view);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rtsp://203.0.113.10:554/live/1");
		ActivityController<SxMPlayerActivity> player = Robolectric.buildActivity(SxMPlayerActivity.class, shadowOf(b).getNextStartedActivity()).setup();
		player.pause().resume();
		assertTrue(((VideoView) player.get().findViewById(cn.welravia.config.R.id.videoView)).isPlaying());
	}
}
