/*
 * Shows a full-screen WebView page and lets that page call into this activity under the name
 * "webmine" to store user data, show dialogs, start theme downloads and begin a photo upload. Page
 * URLs get user parameters from getWebUrl, which reads the ids saved in the "superaixiucsbase"
 * preferences. Theme tasks download a zip to a path from ContentData, unzip it, save the preview
 * paths in preferences and report progress to the page through themeHandler as
 * javascript:loading(n). The photo flow runs toPaiZhao, then paizhao or bendingSD, then
 * onActivityResult, which crops, writes thqm.jpg and uploads it; mHandler then calls the page's
 * refreshImage(). backFlag records whether the page has finished loading, and it drives both the
 * Back key and the reload overlay.
 */
package com.yl.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.android.sdk.adapter.CropOptionAdapter;
import com.yl.android.sdk.entity.CropOption;
import com.yl.android.sdk.utils.CodeBase64;
import com.yl.android.sdk.utils.ContentData;
import com.yl.android.sdk.utils.HttpMultipartPost;
import com.yl.android.sdk.utils.ImageUtils;
import com.yl.android.sdk.utils.MyDownFile;
import com.yl.android.sdk.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AiXiuIndexActivity extends Activity {
	// ---------------------主框架
	private WebView myWebView; // 主框架
	/**
	 * Overlay stacked above the WebView that holds the "tap to reload" text; it is hidden once
	 * load progress reaches 100.
	 */
	private LinearLayout ll;
	/**
	 * True only after the page reached 100% progress; the failure and reload handlers set it back
	 * to false. The Back key and the overlay click both read it.
	 */
	private boolean backFlag = false;

	// ----------------------缓冲框架图
	private TextView tv_belong;
	/**
	 * Preferences opened in onCreate; every bridge method and getWebUrl reads or writes it, so
	 * none of them may run before onCreate.
	 */
	private SharedPreferences share;
	/**
	 * Created lazily by initViewData or handlerUpdate and reused; cancelled when progress hits 100
	 * or a load error is reported.
	 */
	private ProgressDialog pd;// 等待进度条
	/**
	 * Full index URL after getWebUrl has appended the user parameters.
	 */
	private String urlPath = ""; // 访问网页保存地址

	// ---------------------拍照和裁切
	private static final int CROP_FROM_CAMERA = 2; // 裁切
	/**
	 * toPaiZhao passes this code for both the camera and the gallery choice, so onActivityResult
	 * treats both results the same way.
	 */
	private static final int START_PAIZHAO = 111; // 拍照上传
	private static final int START_PHONEIMG = 222; // 本地上传
	/**
	 * Assigned in toPaiZhao and read by paizhao to build a timestamped camera file name, so
	 * toPaiZhao must run first.
	 */
	private SimpleDateFormat df;
	private Bitmap showBitmap; // 头像
	private Uri mImageCaptureUri;
	// -----------------------------
	private int totalSize; // 总大小

	/**
	 * Avatar URL from the "headImg" intent extra; it is kept as an empty string when missing so
	 * the index URL never contains "null".
	 */
	private String headImg = ""; // 网络头像地址
	@SuppressLint("SdCardPath")
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	/**
	 * Set to true each time a ZhuTiYuLanActivity is started from this screen.
	 */
	private boolean firstFlag = true;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Load-failure path, posted from onReceivedError. It clears backFlag so that Back finishes
		// the activity and an overlay tap reloads, closes the dialog and shows a failure toast.
		public void handleMessage(android.os.Message msg) { // 失败
			backFlag = false;
			if (pd != null)
				pd.cancel();
			Toast.makeText(AiXiuIndexActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handlerUpdate = new Handler() {
		// Reload path, posted from updateMine's worker thread. It runs on the main thread, shows
		// the progress dialog (creating it if needed), clears backFlag and reloads the current
		// page.
		public void handleMessage(android.os.Message msg) {
			if (pd == null) {
				pd = new ProgressDialog(AiXiuIndexActivity.this);
				pd.setMessage("努力加载中...");
				pd.setCancelable(true);
			}
			pd.show();
			backFlag = false;
			myWebView.reload();
		};
	};

	@SuppressLint("HandlerLeak")
	Handler mHandler1 = new Handler() {
		// Fallback used when myDuiHuan or tozhuTi cannot start the external activity: it loads the
		// theme download page with the stored shareduserid plus the getWebUrl parameters.
		public void handleMessage(Message msg) {
			// 主题下载页面
			try {
				String url = getWebUrl("http://www.themeportal.example/iCity/jsp/themeDownload.html?userId="
						+ share.getString("shareduserid", ""));
				url = url.trim();
				myWebView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Camera output file created by paizhao; it is deleted after the crop result has been read.
	 */
	private File picCamero = null;
	/**
	 * Shared image target: the camera writes here, cropImageUri tells the crop activity to write
	 * here, and decodeUriAsBitmap reads it back.
	 */
	private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

	// ----------------------------------------------------------------
	private void cropImageUri(Uri uri, int requestCode) {
		// Asks the system crop action for a 10:16 crop scaled to 400x640 (400/640 = 10/16).
		// Because return-data is false, the JPEG is written to imageUri rather than returned in
		// the intent, and the result comes back under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 16);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Chrome client that treats 100% progress as the end of loading: it sets backFlag, hides the
	 * overlay, drops its click listener and cancels the dialog.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				backFlag = true;
				ll.setVisibility(android.view.View.GONE);
				ll.setOnClickListener(null);
				if (pd != null)
					pd.cancel();
			}
			super.onProgressChanged(view, newProgress);
		}

		private void onPageFinished() {
			backFlag = true;
			ll.setVisibility(android.view.View.GONE);
			ll.setOnClickListener(null);
			if (pd != null)
				pd.cancel();
		}
	}

	/**
	 * Runs on every resume. When ContentData.getIsAiXiu is true it clears sharedphoneclient, the
	 * flag shiyongUrl sets and isTelShow reports; the edit is committed even when nothing changed.
	 */
	public void updateView() {
		SharedPreferences.Editor edit = share.edit();
		if (ContentData.getIsAiXiu(this)) {
			edit.putBoolean("sharedphoneclient", false);
		}
		edit.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	};

	/**
	 * Only posts a message from a new thread; handlerUpdate was created on the main thread, so the
	 * reload itself runs there.
	 */
	public void updateMine() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handlerUpdate.obtainMessage().sendToTarget();
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences must be opened before downShiYongThemecon and initViewData, because both
		// read them.
		share = getSharedPreferences("superaixiucsbase",
				Context.MODE_PRIVATE);
		// 下载当前使用的主题
		downShiYongThemecon(share.getString(
				"sharedcszhutiyulanylthemeurl", ""));

		// Sets up the working directory through ContentData before any theme file is touched.
		ContentData.createMyfile();
		headImg = getIntent().getStringExtra("headImg");
		if (StringUtil.isEmpty(headImg)) {
			headImg = "";
		}
		// ---------------------------------主框架
		FrameLayout allLinr = new FrameLayout(this);
		allLinr.setBackgroundColor(Color.WHITE);
		myWebView = new WebView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// ----------------------------------框架主题
		tv_belong = new TextView(this);
		tv_belong.setText("轻触屏幕重新加载");
		tv_belong.setTextSize(ImageUtils.sp2px(this, 8.0F));
		tv_belong.setTextColor(Color.BLACK);
		tv_belong.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams updateLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		updateLP.gravity = Gravity.CENTER;
		// ---------------------------ScrollBar样式
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// --------------------------文本框
		ll = new LinearLayout(this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		ll.setGravity(Gravity.CENTER);
		llp.gravity = Gravity.CENTER;
		// ----------------------主框架添加子框
		ll.addView(tv_belong, updateLP);
		allLinr.addView(myWebView, lp);
		allLinr.addView(ll, llp);
		// Tapping the overlay reloads only while the page has not finished loading or has failed
		// (backFlag false).
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!backFlag) {
					updateMine();
				}
			}
		});
		setContentView(allLinr);
		// Called after setContentView; it configures the WebView and starts the first load.
		initViewData();
	}

	/**
	 * 
	 * 初始化数据
	 */

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initViewData() {
		// JavaScript must be on for the page to call the "webmine" bridge and for the javascript:
		// calls made by themeHandler, mHandler and back().
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		myWebView.setWebChromeClient(new WebChromeClient());

		// -----------------------------------要先加载地址
		try {
			// getSubscriberId throws SecurityException without the phone-state permission; that
			// case and a null or empty id all become an empty imsi value.
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imsiNum;
			try {
				imsiNum = tm.getSubscriberId();
			} catch (SecurityException e) {
				imsiNum = null;
			}
			if (StringUtil.isEmpty(imsiNum))
				imsiNum = "";
			else
				imsiNum = imsiNum.trim();
			// For example, imsi "123" and an empty headImg give
			// ".../showIndexPage?imsi=123&headImg=". Since that contains a '?' that is not the
			// last character, getWebUrl then appends "&userId=...".
			urlPath = "http://www.themeportal.example/iCity/v5/index/showIndexPage?imsi="
					+ imsiNum + "&headImg=" + headImg;
			urlPath = getWebUrl(urlPath);
			Log.e("xmf", "urlPath--" + urlPath);
			myWebView.loadUrl(urlPath);
			// ------------------------------------
			if (pd == null) {
				pd = new ProgressDialog(this);
				pd.setMessage("努力加载中...");
				pd.setCancelable(true);
			}
			// Shown after loadUrl has started; the chrome client cancels it at 100% and the
			// failure handler cancels it on error.
			pd.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}

			// Always returns true, so the WebView never navigates on its own. tel: links are
			// ignored; URLs containing "isDown" after index 0 open in an external viewer; URLs on
			// the portal host load in this WebView; everything else goes to ACTION_VIEW. An empty
			// URL does nothing.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!StringUtil.isEmpty(url)) {
					Log.e("xmf", "weburl--" + url);
					if (url.indexOf("tel:") > -1) {
						// tel: 链接不做处理
					} else {
						// indexOf > 0 means an "isDown" at position 0 does not match; such a URL
						// falls through to the host check.
						if (url.indexOf("isDown") > 0) {// 跳转到浏览器
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} else if ("www.themeportal.example".equals(Uri.parse(url).getHost()))
							view.loadUrl(url);
						else {// 外部地址交给浏览器打开
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}

				}

				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Reports the failure to the main-thread handler, then stops the load and blanks
				// the view so the overlay message is the only thing visible.
				handler.obtainMessage().sendToTarget();
				view.stopLoading();
				view.clearView();
			}
		});
		// Registers the whole activity, so each @JavascriptInterface method below can be called
		// from page script as webmine.<name>.
		myWebView.addJavascriptInterface(this, "webmine");
	}

	/**
	 * 主页回调
	 * 
	 */
	@JavascriptInterface
	public void closemine() {
		try {
			// Lets the page close this screen, for example after its own back() handling has
			// nothing left to go back to.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录识别到的信息
	 * 
	 */
	@JavascriptInterface
	public void insertInfo(String userId, String telPhone) {
		// These two keys are what getWebUrl reads, so every URL built after this call carries the
		// new userId and phone.
		Log.e("xmf", "---userId---" + userId + ";---telPhone--" + telPhone);
		SharedPreferences.Editor edit = share.edit();
		edit.putString("sharedcspersenid", userId);
		edit.putString("sharedcsphonenum", telPhone);
		edit.commit();
	}

	/**
	 * 打开赠送乐币
	 */

	@JavascriptInterface
	public void myDuiHuan() {
		// Starts an activity in an external package with an explicit component and the gift URL in
		// "urlWeb". setAction replaces the MAIN action set above, so the intent goes out as
		// ACTION_VIEW. If startActivity throws, for example when the package is missing, the theme
		// download page is loaded instead.
		try {
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName(
					"com.yl.signature",
					"com.yl.signature.UI.DuiHuanWebShowActivity");
			it.setComponent(comp);
			String url = "http://www.themeportal.example/iShow/api/gift2/queryAllGiftByPage";
			int launchFlags = Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
			it.putExtra("urlWeb", url);
			it.setFlags(launchFlags);
			it.setAction(Intent.ACTION_VIEW);
			startActivity(it);
		} catch (Exception e1) {
			// The worker thread only posts the message; mHandler1 does the loading on the main
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mHandler1.obtainMessage().sendToTarget();
				}
			}).start();
		}
	}

	/**
	 * 跳主题
	 * 
	 */
	@JavascriptInterface
	public void tozhuTi() {
		// Same pattern as myDuiHuan but without extras: opens the external subject screen, or
		// falls back to mHandler1's theme download page if that fails.
		try {
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName("com.yl.signature",
					"com.yl.signature.UI.SubjectActivity");
			it.setComponent(comp);
			int launchFlags = Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
			it.setFlags(launchFlags);
			it.setAction(Intent.ACTION_VIEW);
			startActivity(it);
		} catch (Exception e1) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					mHandler1.obtainMessage().sendToTarget();
				}
			}).start();
		}
	}

	/**
	 * 上传头像
	 * 
	 */
	@JavascriptInterface
	@SuppressLint("SimpleDateFormat")
	public void toPaiZhao(String userID) {
		// A null or empty id is saved as an empty string under shareduserid; the upload URL in
		// onActivityResult and the mHandler1 page both read this key.
		userID = StringUtil.isEmpty(userID) ? "" : userID;
		SharedPreferences.Editor edit = share.edit();
		edit.putString("shareduserid", userID);
		edit.commit();
		// The formatter must exist before the camera choice calls paizhao.
		df = new SimpleDateFormat("yyyyMMddHHmmss");
		new android.app.AlertDialog.Builder(this)
				.setTitle("图片上传").setMessage("请选择图片上传方式")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						paizhao(START_PAIZHAO);
						dialog.dismiss();
					}
				}).setNegativeButton("本地", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The gallery choice also uses START_PAIZHAO, so onActivityResult sends
						// the picked URI to cropping exactly as it does a camera result.
						bendingSD(START_PAIZHAO);
					}
				}).setCancelable(true).show();
	}

	/**
	 * 从相机取图片
	 * 
	 */
	public void paizhao(int num) {
		// The file name is the yyyyMMddHHmmss timestamp followed by "temp.jpg" at the external
		// storage root, so repeated captures do not overwrite each other.
		try {
			picCamero = new File(Environment.getExternalStorageDirectory()
					+ "/" + df.format(new Date()) + "temp.jpg");
			// Pointing imageUri at this file makes the camera write there; with no result data,
			// onActivityResult crops that same file.
			imageUri = Uri.fromFile(picCamero);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, num);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "你的手机不支持该功能！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从本地取图片(SD卡)
	 * 
	 */
	public void bendingSD(int num) {
		try {
			// ACTION_PICK with an image type returns the chosen image URI in the result intent's
			// data, which onActivityResult passes to cropping.
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_PICK这个Action */
			intent.setAction(Intent.ACTION_PICK);
			/* 取得相片后返回本画面 */
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, num);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "你的手机不支持该功能！", Toast.LENGTH_SHORT).show();
		}
	}

	// -----------------------------------------------

	// ---------------------------------主题开始
	public void yulanSet(String themeUrl) {
		// Stores the preview page path (the theme info directory plus "/theme.html") together with
		// its source URL; both are preview keys.
		SharedPreferences.Editor edit = share.edit();
		edit.putString("sharedcszhutiyulanyl",
				ContentData.getSubjectInfoFileName(themeUrl) + "/theme.html");
		edit.putString("sharedcszhutiyulanylthemeurl", themeUrl);
		edit.commit();
	}

	// 预览新的主题
	@JavascriptInterface
	public void yulanTheme(String signText) {
		// The signText argument is not used; the preview title comes from sharedcsnewstitle.
		// isExistTheme decides the route: 0 means the files are ready, 1 means the zip is present
		// but needs unzipping, and 2 means a download is needed. For code 2, DownZipSubjectTask
		// with type "1" opens the preview only after it succeeds.
		String subjectUlr = share.getString(
				"sharedcszhutiyulanylthemeurl", "");
		if (!StringUtil.isEmpty(subjectUlr)) {
			switch (ContentData.isExistTheme(subjectUlr)) {
			case 0: // 主题已经下载完毕并解压完毕
				// 这里主要是做跳转
				Intent intent = new Intent(this, ZhuTiYuLanActivity.class);
				intent.putExtra("signText", share.getString(
						"sharedcsnewstitle", ""));
				startActivity(intent);
				firstFlag = true;
				break;
			case 1: // 需要再次进行主题压缩包解压
				// The unzip runs on the calling thread and finishes before the preview activity is
				// started.
				ContentData.UnZipByFileName(
						ContentData.getSubjectZipsFileName(subjectUlr),
						ContentData.getSubjectInfoFileName(subjectUlr));
				Intent intent2 = new Intent(this,
						ZhuTiYuLanActivity.class);
				intent2.putExtra("signText", share.getString(
						"sharedcsnewstitle", ""));
				startActivity(intent2);
				firstFlag = true;
				break;
			case 2:// 需要进行主题下载
				if (!ContentData.isSD()) {
					Toast.makeText(this, "你的手机没有SD卡，不支持该功能！", Toast.LENGTH_SHORT).show();
				} else {
					new DownZipSubjectTask(subjectUlr, "1").execute();
				}
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(this, "您还没有下载任何一款主题，请下载后再预览!", Toast.LENGTH_SHORT).show();
		}
	}

	// 保存Sd卡头像
	@JavascriptInterface
	public void downUserImg(String downUrl) {
		// Only runs when ContentData reports an SD card; without one the call does nothing and
		// shows no message.
		if (ContentData.isSD()) {
			MyDownFile.downFile(downUrl, share);
		}

	}

	// 提示信息
	@JavascriptInterface
	public void androidAlart(String tile, String content, String btntext) {
		// Three-argument variant: the page supplies the title, the body and the text of the single
		// dismiss button.
		new android.app.AlertDialog.Builder(this).setTitle(tile)
				.setMessage(content)
				.setNegativeButton(btntext, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(true).show();
	}

	// 提示信息
	@JavascriptInterface
	public void androidAlart(String tile, String content) {
		// Two-argument variant: same dialog, with a fixed confirm button text.
		new android.app.AlertDialog.Builder(this).setTitle(tile)
				.setMessage(content)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(true).show();
	}

	// 提示Toast
	@JavascriptInterface
	public void androidToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	// 返回电话客户端标记
	@JavascriptInterface
	public String isTelShow() {
		// Returns "1" or "0" from sharedphoneclient, which shiyongUrl sets to true and updateView
		// clears on resume when ContentData.getIsAiXiu is true.
		return (share.getBoolean("sharedphoneclient", false) ? "1"
				: "0");
	}

	/**
	 * 使用主题
	 */
	@JavascriptInterface
	public void shiyongUrl(String themeUrl, String themeType) {
		// Writes the "in use" keys and the preview keys before checking the files, so the
		// preferences point at this theme even if the later download fails. It also sets
		// sharedphoneclient so isTelShow reports "1".
		SharedPreferences.Editor edit = share.edit();
		edit.putString("sharedcszhutiyulan",
				ContentData.getSubjectInfoFileName(themeUrl) + "/theme.html");
		edit.putString("sharedcszhutiyulanthemeurl", themeUrl);
		edit.putString("sharedcszhutitype", themeType);
		edit.putString("sharedcszhutiyulanyl",
				ContentData.getSubjectInfoFileName(themeUrl) + "/theme.html");
		edit.putString("sharedcszhutiyulanylthemeurl", themeUrl);
		edit.putBoolean("sharedphoneclient", true);
		edit.commit();
		if (!StringUtil.isEmpty(themeUrl)) {
			switch (ContentData.isExistTheme(themeUrl)) {
			case 0: // 主题已经下载完毕并解压完毕
				break;
			case 1: // 需要再次进行主题压缩包解压
				ContentData.UnZipByFileName(
						ContentData.getSubjectZipsFileName(themeUrl),
						ContentData.getSubjectInfoFileName(themeUrl));
				break;
			case 2:// 需要进行主题下载
				if (!ContentData.isSD()) {
					Toast.makeText(this, "你的手机没有SD卡，不支持该功能！", Toast.LENGTH_SHORT).show();
				} else {
					// DownZipSubjectTask2 downloads and unzips without progress or a result
					// message.
					new DownZipSubjectTask2(themeUrl, "0").execute();
				}
				break;
			default:
				break;
			}
		}
	}

	@JavascriptInterface
	public void checkTheme(String themeUrl, String themeType, String showTime) {
		// Unlike shiyongUrl, it does nothing for an empty themeUrl, leaves sharedphoneclient alone
		// and gives no message when there is no SD card.
		if (!StringUtil.isEmpty(themeUrl)) {
			SharedPreferences.Editor edit = share.edit();
			// An empty showTime stores 7; a non-numeric value makes parseInt throw before anything
			// is committed.
			edit.putInt("sharedcsshowtime",
					Integer.parseInt(StringUtil.isEmpty(showTime) ? "7"
							: showTime));
			edit.putString("sharedcszhutiyulan",
					ContentData.getSubjectInfoFileName(themeUrl)
							+ "/theme.html");
			edit.putString("sharedcszhutiyulanthemeurl", themeUrl);
			edit.putString("sharedcszhutiyulanyl",
					ContentData.getSubjectInfoFileName(themeUrl)
							+ "/theme.html");
			edit.putString("sharedcszhutiyulanylthemeurl", themeUrl);
			edit.putString("sharedcszhutitype", themeType);
			edit.commit();
			switch (ContentData.isExistTheme(themeUrl)) {
			case 0: // 主题已经下载完毕并解压完毕
				break;
			case 1: // 需要再次进行主题压缩包解压
				ContentData.UnZipByFileName(
						ContentData.getSubjectZipsFileName(themeUrl),
						ContentData.getSubjectInfoFileName(themeUrl));
				break;
			case 2:// 需要进行主题下载
				if (ContentData.isSD()) {
					new DownZipSubjectTask2(themeUrl, "0").execute();
				}
				break;
			default:
				break;
			}

		}
	}

	@JavascriptInterface
	public void downTheme(String themeUrl, String Type) {
		// Two-argument form: downloads with progress; the Type string is passed to DownThemeTask,
		// where "1" opens the preview afterwards.
		if (!ContentData.isSD()) {
			Toast.makeText(this, "你的手机没有SD卡，不支持该功能！", Toast.LENGTH_SHORT).show();
		} else {
			new DownThemeTask(themeUrl, Type).execute();
		}
	}

	// 下载主题
	@JavascriptInterface
	public void downTheme(String themeUrl, String Type, String isUpdateTheme) {
		if (!ContentData.isSD()) {
			Toast.makeText(this, "你的手机没有SD卡，不支持该功能！", Toast.LENGTH_SHORT).show();
		} else {
			// The tasks skip the download whenever the zip file already exists, so an update first
			// deletes the cached zip and the extracted path to force a fresh fetch.
			if ("1".equals(isUpdateTheme)) {
				try {
					String zipFile = ContentData
							.getSubjectZipsFileName(themeUrl);
					File files = new File(zipFile);
					if (files.exists()) {
						files.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					String theme1FileDir = ContentData
							.getSubjectInfoFileName(themeUrl);
					File files = new File(theme1FileDir);
					if (files.exists())
						files.delete();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			new DownThemeTask(themeUrl, Type).execute();
		}
	}

	// 下载主题
	class DownThemeTask extends AsyncTask<String, Integer, String> {
		/**
		 * Task used by downTheme. It reports progress to the page, and when type is "1" it opens
		 * the preview after success.
		 */
		private String type;
		private String subjectUlr;
		/**
		 * Bytes written so far; the progress threads started inside the loop read it.
		 */
		private int num = 0;

		public DownThemeTask(String subjectUlr, String type) {
			this.type = type;
			this.subjectUlr = subjectUlr;
			// totalSize is shared by all download tasks, so starting any task resets the progress
			// base.
			totalSize = 0;
		}

		@Override
		protected String doInBackground(String... params) {
			// Resetting lastNum makes themeHandler forward the first percentage of this download
			// even if it equals the last one sent.
			lastNum = -1;
			String result = "1";
			File zipFile = null;
			try {
				String fName = ContentData.getSubjectZipsFileName(subjectUlr);
				zipFile = new File(fName);
				// An existing zip skips the network entirely and goes straight to unzipping.
				if (!zipFile.exists()) {
					Log.e("xmf", "-----zhuti---" + subjectUlr);
					URL u = new URL(subjectUlr);
					HttpURLConnection conn = (HttpURLConnection) u
							.openConnection();
					conn.setConnectTimeout(1000 * 30);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						// getContentLength returns -1 when the server sends no length.
						totalSize = conn.getContentLength();
						FileOutputStream fos = new FileOutputStream(zipFile);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							num += len;
							// Keeps num at or below totalSize so the percentage cannot exceed 100.
							if (num > totalSize)
								num = totalSize;
							// Each 1 KB chunk posts one progress message. For example, num 51200
							// of totalSize 102400 gives 50; any value of 100 or more is sent as
							// 99, so only the final success message reports 100.
							new Thread(new Runnable() {
								@Override
								public void run() {
									themeHandler
											.sendMessage(themeHandler
													.obtainMessage(
															1,
															(int) (((float) num / totalSize) * 100) >= 100 ? 99
																	: (int) (((float) num / totalSize) * 100),
															0));
								}
							}).start();
						}
						is.close();
						fos.close();
					} else {
						result = "0";
					}
				}
				// 解压
				if (zipFile.exists()) {
					// Opening and closing the stream checks that the zip can be read; a failure
					// goes to the catch block, which deletes the zip and returns "0".
					FileInputStream fis = new FileInputStream(zipFile);
					fis.close();
					if (!ContentData.UnZipByFileName(
							ContentData.getSubjectZipsFileName(subjectUlr),
							ContentData.getSubjectInfoFileName(subjectUlr))) {
						result = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				zipFile.delete();
				result = "0";
			}
			// 100% is sent only when both the download and the unzip succeeded.
			if ("1".equals(result)) {
				themeHandler.sendMessage(themeHandler
						.obtainMessage(1, 100, 0));
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Runs on the main thread. On success it saves the preview keys and, for type "1",
				// opens the preview; on failure it shows a toast.
				if ("1".equals(result)) {
					SharedPreferences.Editor edit = share.edit();
					edit.putString("sharedcszhutiyulanyl",
							ContentData.getSubjectInfoFileName(subjectUlr)
									+ "/theme.html");
					edit.putString("sharedcszhutiyulanylthemeurl",
							subjectUlr);
					edit.commit();
					if ("1".equals(type)) {
						Intent intent = new Intent(AiXiuIndexActivity.this,
								ZhuTiYuLanActivity.class);
						startActivity(intent);
						firstFlag = true;
					}
				} else {
					Toast.makeText(AiXiuIndexActivity.this, "主题下载失败", Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class DownZipSubjectTask2 extends AsyncTask<String, Integer, String> {
		/**
		 * Silent variant used by shiyongUrl, checkTheme and onCreate. It sends no progress and
		 * does nothing after finishing. A non-200 response leaves no zip, so the unzip step is
		 * skipped and "1" is still returned.
		 */
		private String type;
		private String subjectUlr;

		public DownZipSubjectTask2(String subjectUlr, String type) {
			this.type = type;
			this.subjectUlr = subjectUlr;
			totalSize = 0;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "1";
			File zipFile = null;
			try {
				String fName = ContentData.getSubjectZipsFileName(subjectUlr);
				zipFile = new File(fName);
				if (!zipFile.exists()) {
					Log.e("xmf", "-----zhuti---" + subjectUlr);
					URL u = new URL(subjectUlr);
					HttpURLConnection conn = (HttpURLConnection) u
							.openConnection();
					conn.setConnectTimeout(1000 * 30);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(zipFile);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						is.close();
						fos.close();
					}
				}
				// 解压
				if (zipFile.exists()) {
					FileInputStream fis = new FileInputStream(zipFile);
					fis.close();
					if (!ContentData.UnZipByFileName(
							ContentData.getSubjectZipsFileName(subjectUlr),
							ContentData.getSubjectInfoFileName(subjectUlr))) {
						result = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				zipFile.delete();
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	class DownZipSubjectTask extends AsyncTask<String, Integer, String> {
		/**
		 * Variant used by yulanTheme. It sends no progress messages, a non-200 response returns
		 * "0", and on success onPostExecute saves the preview keys and opens the preview for type
		 * "1".
		 */
		private String type;
		private String subjectUlr;

		public DownZipSubjectTask(String subjectUlr, String type) {
			this.type = type;
			this.subjectUlr = subjectUlr;
			totalSize = 0;
		}

		@Override
		protected String doInBackground(String... params) {
			// Resets lastNum like DownThemeTask, although this task never posts progress.
			lastNum = -1;
			String result = "1";
			File zipFile = null;
			try {
				String fName = ContentData.getSubjectZipsFileName(subjectUlr);
				zipFile = new File(fName);
				if (!zipFile.exists()) {
					Log.e("xmf", "-----zhuti---" + subjectUlr);
					URL u = new URL(subjectUlr);
					HttpURLConnection conn = (HttpURLConnection) u
							.openConnection();
					conn.setConnectTimeout(1000 * 30);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(zipFile);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						is.close();
						fos.close();
					} else {
						result = "0";
					}
				}
				// 解压
				if (zipFile.exists()) {
					FileInputStream fis = new FileInputStream(zipFile);
					fis.close();
					if (!ContentData.UnZipByFileName(
							ContentData.getSubjectZipsFileName(subjectUlr),
							ContentData.getSubjectInfoFileName(subjectUlr))) {
						result = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				zipFile.delete();
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if ("1".equals(result)) {
					SharedPreferences.Editor edit = share.edit();
					edit.putString("sharedcszhutiyulanyl",
							ContentData.getSubjectInfoFileName(subjectUlr)
									+ "/theme.html");
					edit.putString("sharedcszhutiyulanylthemeurl",
							subjectUlr);
					edit.commit();
					if ("1".equals(type)) {
						Intent intent = new Intent(AiXiuIndexActivity.this,
								ZhuTiYuLanActivity.class);
						startActivity(intent);
						firstFlag = true;
					}
				} else {
					Toast.makeText(AiXiuIndexActivity.this, "主题下载失败", Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// --------------------------------主题结束

	@JavascriptInterface
	public String getIsAiXiu() {
		// Walks every installed package and returns "1" when the external package named in the
		// code is found with a non-null versionName; otherwise it returns "0".
		String typeNum = "0";
		List<PackageInfo> packs = getPackageManager()
				.getInstalledPackages(0);
		int count = packs.size();
		for (int i = 0; i < count; i++) {
			PackageInfo p = packs.get(i);
			if (p.versionName != null) {
				String name = p.packageName;
				if ("com.yl.signature".equals(name)) {
					return "1";
				}
			}
		}
		return typeNum;
	}

	/**
	 * Appends userId, userPhone, time (current milliseconds) and code. code is the Base64 form of
	 * "id@phone@" plus a fixed text segment and a yyyyMMddHH hour stamp, so it changes every hour.
	 * The joiner depends on the '?' position: "a/b" becomes "a/b?userId=...", "a/b?x=1" becomes
	 * "a/b?x=1&userId=..." and "a/b?" becomes "a/b?userId=...". On any exception the URL is
	 * returned unchanged.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getWebUrl(String webUrl) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
			String s = sdf.format(new Date());
			String code = CodeBase64.encryptBASE64((share.getString(
					"sharedcspersenid", "")
					+ "@"
					+ share.getString("sharedcsphonenum", "")
					+ "@YOUR_SECRET_SALT@" + s).getBytes());
			String addConfig = "userId="
					+ share.getString("sharedcspersenid", "")
							.toString() + "&userPhone="
					+ share.getString("sharedcsphonenum", "")
					+ "&time=" + String.valueOf(System.currentTimeMillis())
					+ "&code=" + code;
			// A '?' at index 0 fails the > 0 test, so that URL gets a second '?' joiner.
			if (webUrl.indexOf("?") > 0) {
				if (webUrl.lastIndexOf("?") == (webUrl.length() - 1)) {
					webUrl += addConfig;
				} else {
					webUrl += ("&" + addConfig);
				}
			} else {
				webUrl += ("?" + addConfig);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return webUrl;
	}

	/**
	 * Called from onCreate with the stored preview URL. Code 0 (ready) does nothing, code 1 unzips
	 * synchronously, and code 2 downloads silently only when an SD card is present.
	 */
	public void downShiYongThemecon(String subjectUlr) {
		if (!StringUtil.isEmpty(subjectUlr)) {
			switch (ContentData.isExistTheme(subjectUlr)) {
			case 1: // 需要再次进行主题压缩包解压
				ContentData.UnZipByFileName(
						ContentData.getSubjectZipsFileName(subjectUlr),
						ContentData.getSubjectInfoFileName(subjectUlr));
				break;
			case 2:// 需要进行主题下载
				if (ContentData.isSD()) {
					new DownZipSubjectTask2(subjectUlr, "0").execute();
				}
				break;
			default:
				break;
			}
		}
	}

	private Handler mHandler = new Handler() {
		// Receives results from HttpMultipartPost. Only what == 7 is handled: it asks the page to
		// refresh its image and shows a success toast, and only while the activity is not
		// finishing.
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 7:
					if (AiXiuIndexActivity.this != null
							&& !AiXiuIndexActivity.this.isFinishing()) {
						myWebView.loadUrl("javascript:refreshImage()");
						Toast.makeText(AiXiuIndexActivity.this, "图片上传成功", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * The last percentage forwarded to the page; themeHandler drops repeats, and the tasks reset
	 * it to -1 when they start.
	 */
	private int lastNum = -1;

	@SuppressLint("HandlerLeak")
	private Handler themeHandler = new Handler() {
		// Forwards msg.arg1 as javascript:loading(n) only when it differs from the last value. For
		// example, the sequence 12, 12, 13 produces two page calls.
		public void handleMessage(android.os.Message msg) {
			try {
				int arg = msg.arg1;
				if (lastNum != arg) {
					Log.e("xmf", "jindu--" + arg + "--lasetNum--" + lastNum);
					lastNum = arg;
					if (myWebView != null) {
						myWebView.loadUrl("javascript:loading(" + arg + ")");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * Two-step pipeline. The pick or capture result is sent to cropping; the crop result is
	 * decoded, saved as thqm.jpg in internal storage and uploaded. Results other than RESULT_OK
	 * are ignored, and any exception is caught and logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case START_PAIZHAO:
					// A gallery pick returns its URI in data; when data is null, the crop reads
					// imageUri, the camera output file.
					if (data != null) {
						Uri uri = data.getData();
						cropImageUri(uri, CROP_FROM_CAMERA);
					} else {
						cropImageUri(imageUri, CROP_FROM_CAMERA);
					}
					break;
				case CROP_FROM_CAMERA:
					if (data != null) {
						// The crop was asked not to return data, so the bitmap is normally decoded
						// from imageUri, with this extra used only when present.
						showBitmap = (Bitmap) data.getParcelableExtra("data");
						if (showBitmap == null) {
							showBitmap = decodeUriAsBitmap(imageUri);
						}
					} else {
						showBitmap = decodeUriAsBitmap(imageUri);
					}
					if (picCamero != null && picCamero.exists())
						picCamero.delete();
					if (showBitmap != null) {
						try {
							// Written at JPEG quality 100 to the app's internal files directory;
							// the upload then reads the same path back.
							File picture = new File(getFilesDir().getPath(),
									"/thqm.jpg");
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(picture));
							showBitmap.compress(Bitmap.CompressFormat.JPEG,
									100, bos);
							bos.flush();
							bos.close();
							File file = new File(getFilesDir() + "/thqm.jpg");
							if (file.exists()) {
								Log.e("xmf", "上传所有人的图片");
								// The upload URL carries the stored phone number and shareduserid
								// with an empty content value; the outcome arrives in mHandler,
								// where code 7 means success.
								String url = "http://www.themeportal.example/s/interfaceV4/upload"
										+ "?phoneNum="
										+ share.getString(
												"sharedcsphonenum",
												"")
										+ "&userId="
										+ share.getString(
												"shareduserid",
												"") + "&content=";
								Log.e("xmf", "图片签名URL：" + url);
								HttpMultipartPost post = new HttpMultipartPost(
										this, getFilesDir() + "/thqm.jpg", url,
										mHandler);
								post.execute();
							} else {
								Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Also removes temp.jpg at the external storage root once a bitmap was
						// obtained.
						File picture = new File(
								Environment.getExternalStorageDirectory()
										+ "/temp.jpg");
						if (picture.exists())
							picture.delete();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the URI cannot be opened; BitmapFactory also returns null for data it
	 * cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Crop helper built on mImageCaptureUri. With no crop activity it saves a downscaled copy
	 * directly; with one it starts that activity; with several it lets the user pick one from a
	 * dialog.
	 */
	private void doCrop2(Bitmap bitPic) {
		if (null != bitPic) {
			Log.e("xmf", "  null != bitPic ");
		}
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		Bitmap bitmap;
		if (null != bitPic) {
			bitmap = bitPic;
		} else {
			bitmap = intent.getParcelableExtra("data");
		}
		if (null != bitmap) {
			intent.setType("image/*");
			intent.putExtra("data", bitmap);
		} else {
			intent.setDataAndType(intent.getData(), "image/*");
		}
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		int size = list.size();
		if (size == 0) {
			// --------------------不支持裁剪，则保存到本地
			final ContentResolver cr = this.getContentResolver();
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				// Asks the decoder for a reduced sample (about one third per side) in RGB_565 to
				// limit memory before resizing.
				opt.inSampleSize = 3;
				InputStream is2 = cr.openInputStream(mImageCaptureUri);
				Bitmap photo = BitmapFactory.decodeStream(is2, null, opt);
				// 190x304 keeps the same 10:16 ratio as the 400x640 crop output (190/304 = 0.625).
				photo = ImageUtils.resizeImage(photo, 190, 304);
				if (null != photo) {
					try {
						File picture = new File(getFilesDir().getPath(),
								"/thqm.jpg");
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(picture));
						photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					File picture = new File(
							Environment.getExternalStorageDirectory()
									+ "/temp.jpg");
					if (picture.exists())
						picture.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// -------------------------------------
		} else {
			intent.setData(mImageCaptureUri);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 10);
			intent.putExtra("aspectY", 16);
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 640);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
					.toString());
			intent.putExtra("noFaceDetection", true);
			// With one crop handler, that handler is targeted explicitly so no chooser appears.
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));

				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				// Each option keeps its own copy of the crop intent, bound to one handler's
				// component; the dialog starts the chosen copy under CROP_FROM_CAMERA.
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);
					co.appIntent
							.setComponent(new ComponentName(
									res.activityInfo.packageName,
									res.activityInfo.name));
					cropOptions.add(co);
				}
				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择裁剪工具");
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								startActivityForResult(
										cropOptions.get(item).appIntent,
										CROP_FROM_CAMERA);
							}
						});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// Cancelling the chooser deletes the source image through the content
						// resolver and forgets its URI.
						if (mImageCaptureUri != null) {
							getContentResolver().delete(mImageCaptureUri,
									null, null);
							mImageCaptureUri = null;
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Once the page has loaded, navigation goes to the page's back();
		// before loading or after an error, the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backFlag)
				back();
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// Navigation is left to the page's own back() function, which may in turn call
		// webmine.closemine() to exit.
		myWebView.loadUrl("javascript:back()");

	}
}
