package com.yl.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.welravia.wisdom.city.aixiu.AixiuActivity;
import com.yl.android.sdk.adapter.CropOptionAdapter;
import com.yl.android.sdk.db.DBService;
import com.yl.android.sdk.entity.CropOption;
import com.yl.android.sdk.entity.SignAll;
import com.yl.android.sdk.myimp.AiXiuimplement;
import com.yl.android.sdk.service.PhoneStateService;
import com.yl.android.sdk.ui.AiXiuIndexActivity;
import com.yl.android.sdk.ui.ZhuTiYuLanActivity;
import com.yl.android.sdk.utils.AiXiuAddView;
import com.yl.android.sdk.utils.ContentData;
import com.yl.android.sdk.utils.HttpConnect;
import stubserver.LibsHandler;
import testsupport.Sandbox;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AiXiuTest {
	static final String THEME = "http://www.themeportal.example/iCity/themes/summer.zip";

	private Context app;
	private SharedPreferences share;

	@Before
	public void setUp() {
		Wait.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		share = app.getSharedPreferences("superaixiucsbase", Context.MODE_PRIVATE);
	}

	/** The call-show screen hosts the portal page, which stores the user, previews a downloaded theme and uploads a cropped photo. */
	@Test
	public void portalStoresUserPreviewsThemeAndUploadsPhoto() throws Exception {
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		AixiuActivity screen = Robolectric.buildActivity(AixiuActivity.class).setup().get();
		assertEquals("来电秀", ((TextView) screen.findViewById(cn.welravia.wisdom.city.v6.R.id.top_title)).getText().toString());
		AiXiuIndexActivity portal = (AiXiuIndexActivity) screen.getLocalActivityManager().getActivity("aixiu");
		WebView page = (WebView) find(screen.getWindow().getDecorView(), WebView.class).get(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.themeportal.example/iCity/v5/index/showIndexPage?imsi="));

		portal.insertInfo("u1001", "13800000001");
		assertEquals("13800000001", share.getString("sharedcsphonenum", ""));

		portal.downTheme(THEME, "1");
		Wait.until(() -> ContentData.isExistTheme(THEME) == 0);
		Intent preview = waitForActivity(screen);
		assertEquals(ZhuTiYuLanActivity.class.getName(), preview.getComponent().getClassName());
		assertTrue(share.getString("sharedcszhutiyulanyl", "").endsWith("/info/summer/theme.html"));
		ZhuTiYuLanActivity shown = Robolectric.buildActivity(ZhuTiYuLanActivity.class, preview).setup().get();
		WebView theme = (WebView) find(shown.getWindow().getDecorView(), WebView.class).get(0);
		assertTrue(shadowOf(theme).getLastLoadedUrl().endsWith("/info/summer/theme.html"));

		portal.toPaiZhao("u1001");
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(portal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(portal).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 64, Bitmap.Config.ARGB_8888)));
		Wait.until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(LibsHandler.uploads.get("u1001").length > 0);
	}

	/** The profile header shows the server's text and its switch turns the call show on and, after a confirm, off. */
	@Test
	public void headerShowsServerTextAndSwitches() {
		share.edit().putString("sharedcspersenid", "u1001").putString("sharedcsphonenum", "13800000001").commit();
		Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
		new AiXiuAddView(profile, "13800000001", "6", "新消息", null, logo());
		Wait.until(() -> "您的来电秀正在使用主题：夏日".equals(share.getString("shared_text1", "")));

		AiXiuAddView header = new AiXiuAddView(profile, "13800000001", "6", "新消息", null, logo());
		assertNotNull(findText(header, "您的来电秀正在使用主题：夏日"));
		TextView state = findText(header, "已关闭");
		View switcher = clickables(header).get(1);
		switcher.performClick();
		assertTrue(share.getBoolean("sharedphoneclient", false));
		assertEquals("已开启", state.getText().toString());
		switcher.performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(share.getBoolean("sharedphoneclient", false));
		assertEquals("已关闭", state.getText().toString());
	}

	/** With the call-show client installed, the switch stays off and says why. */
	@Test
	public void switchRefusesWhenClientInstalled() {
		PackageInfo client = new PackageInfo();
		client.packageName = "com.yl.signature";
		client.versionName = "1.0";
		shadowOf(app.getPackageManager()).installPackage(client);
		AiXiuAddView header = new AiXiuAddView(Robolectric.buildActivity(Activity.class).setup().get(),
				"13800000001", "6", "", null, logo());
		clickables(header).get(1).performClick();
		assertFalse(share.getBoolean("sharedphoneclient", false));
		assertEquals("信息提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** A ringing call with the show on: the overlay opens and the caller's sign is fetched, stored and its image saved. */
	@Test
	public void incomingCallShowsOverlayAndStoresCallerSign() {
		AiXiuIndexActivity portal = Robolectric.buildActivity(AiXiuIndexActivity.class).setup().get();
		portal.insertInfo("u1001", "13800000001");
		portal.shiyongUrl(THEME, "0");
		Wait.until(() -> ContentData.isExistTheme(THEME) == 0);

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra("incoming_number", "+86 138-0000-0002"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("13800000002", start.getStringExtra("callOutPhoneNum"));

		Robolectric.buildService(PhoneStateService.class, start).create().startCommand(0, 1);
		WebView overlay = null;
		for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View view = WindowManagerGlobal.getInstance().getRootView(root);
			if (view instanceof android.widget.LinearLayout) {
				overlay = (WebView) find(view, WebView.class).get(0);
			}
		}
		assertNotNull(shadowOf(overlay).getJavascriptInterface("webmine"));
		DBService db = new DBService(app);
		Wait.until(() -> {
			SignAll s = db.findSignByTargetPhone("13800000002");
			return s != null && s.getImgsignsd() != null && new File(s.getImgsignsd()).exists();
		});
		assertEquals("忙碌中，稍后回电", db.findSignByTargetPhone("13800000002").getUsersigntext());
		assertTrue(shadowOf(overlay).getLastLoadedUrl().startsWith("javascript:init('"));
		assertTrue(LibsHandler.signRequests.contains("13800000001<-13800000002"));
	}

	/** Without the phone-state permission the header is still built and the portal still loads. */
	@Test
	public void headerAndPortalWorkWithoutPhoneStatePermission() throws Exception {
		Sandbox.embeddedActivitiesWithoutSdkSandbox();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		AiXiuAddView header = new AiXiuAddView(Robolectric.buildActivity(Activity.class).setup().get(),
				"13800000001", "6", "", null, logo());
		assertNotNull(findText(header, "已关闭"));
		AixiuActivity screen = Robolectric.buildActivity(AixiuActivity.class).setup().get();
		WebView page = (WebView) find(screen.getWindow().getDecorView(), WebView.class).get(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.themeportal.example/iCity/v5/index/showIndexPage?imsi=&"));
	}

	/** A ringing call from a number that holds 17951 further on reaches the service whole. */
	@Test
	public void ringingNumberWith17951InsideIsKeptWhole() {
		share.edit().putBoolean("sharedphoneclient", true).commit();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra("incoming_number", "13917951000"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("13917951000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
				.getStringExtra("callOutPhoneNum"));
	}

	/** The sign fetch's fields are sent form-encoded: a number written with its country code reaches the server whole. */
	@Test
	public void signFetchSendsNumberWithCountryCodeWhole() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("CALLPHONE", "+8613800000001");
		parmas.put("USERPHONE", "13800000002");
		HttpConnect.MyPost("http://signs.example/s/interfaceV4/getUserSigns", parmas);
		assertTrue(LibsHandler.signRequests.contains("+8613800000001<-13800000002"));
	}

	/** A second ringing event for the same call leaves one overlay window. */
	@Test
	public void repeatedRingingShowsOneOverlay() {
		AiXiuIndexActivity portal = Robolectric.buildActivity(AiXiuIndexActivity.class).setup().get();
		portal.shiyongUrl(THEME, "0");
		Wait.until(() -> ContentData.isExistTheme(THEME) == 0);
		Intent ring = new Intent(app, PhoneStateService.class).putExtra("numtype", 1002)
				.putExtra("callOutPhoneNum", "13800000002");
		Robolectric.buildService(PhoneStateService.class, ring).create().startCommand(0, 1).startCommand(0, 2);
		int overlays = 0;
		for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
			if (WindowManagerGlobal.getInstance().getRootView(root) instanceof android.widget.LinearLayout) {
				overlays++;
			}
		}
		assertEquals(1, overlays);
	}

	/** Each crop choice's row shows its app's icon and name. */
	@Test
	public void cropChoiceRowShowsIconAndName() {
		CropOption option = new CropOption();
		option.title = "裁剪";
		option.icon = new ColorDrawable(Color.RED);
		ArrayList<CropOption> options = new ArrayList<CropOption>();
		options.add(option);
		View row = new CropOptionAdapter(app, options).getView(0, null, null);
		assertNotNull(findText(row, "裁剪"));
		assertEquals(option.icon, ((ImageView) find(row, ImageView.class).get(0)).getDrawable());
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** With the call show switched off, a ringing call starts nothing. */
	@Test
	public void callsAreIgnoredWhileTheShowIsOff() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra("incoming_number", "13800000002"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	private static AiXiuimplement logo() {
		return new AiXiuimplement() {
			@Override
			public void logoOnclick() {
			}
		};
	}

	private static Intent waitForActivity(Activity a) {
		Intent[] got = new Intent[1];
		Wait.until(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}

	private static TextView findText(View v, String text) {
		for (View t : find(v, TextView.class)) {
			if (text.equals(((TextView) t).getText().toString())) {
				return (TextView) t;
			}
		}
		return null;
	}

	private static List<View> clickables(View v) {
		List<View> out = new ArrayList<View>();
		for (View c : find(v, View.class)) {
			if (c.hasOnClickListeners()) {
				out.add(c);
			}
		}
		return out;
	}

	private static List<View> find(View v, Class<?> type) {
		List<View> out = new ArrayList<View>();
		if (type.isInstance(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return out;
	}
}
